package com.myapp.Chihuahua.Dog.WallpapersHd;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The system's own wallpaper picker, used when the image cannot be handed to a "set as" activity.
 */
public final class WallpaperFallback {
    private static final String SET_WALLPAPER = "android.permission.SET_WALLPAPER";

    /**
     * True when the app itself may not set the wallpaper.
     */
    public static boolean isPreferred() {
        return AndromoApplication.getAppContext().checkCallingOrSelfPermission(SET_WALLPAPER)
                != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAvailable() {
        final Context context = AndromoApplication.getAppContext();
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(context.getPackageManager()) != null;
    }

    public static void start(final Context context) {
        context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
