package android.app.wallpaper;

/**
 * Empty stand-in for an Android 16 class that Robolectric's WallpaperManager shadow names in its
 * method signatures; without it the shadow cannot load on SDK 35. Nothing calls it at SDK 35.
 */
public final class WallpaperDescription {
}
