/*
 * Passes the intent straight to the activity, and AndromoActivity's Up navigation goes through it.
 */
package com.myapp.Chihuahua.Dog.WallpapersHd;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class Navigator {
    public static void startActivity(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
    }
}
