package com.myapp.Chihuahua.Dog.WallpapersHd;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Finds the theme resource an activity runs with: its own from the manifest, else the app's.
 */
public final class ThemeResolver {
    public static int getThemeId(final Context context) {
        if (context instanceof Activity) {
            try {
                return context.getPackageManager()
                        .getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
            }
            catch (final PackageManager.NameNotFoundException e) {
                // falls back to the application's theme
            }
        }
        return context.getApplicationInfo().theme;
    }
}
