package com.myapp.Chihuahua.Dog.WallpapersHd;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * Tells whether this device keeps the app from setting the wallpaper.
 */
public final class DeviceCheck {
    public static boolean isRestricted() {
        final WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getAppContext());
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !manager.isWallpaperSupported())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed());
    }
}
