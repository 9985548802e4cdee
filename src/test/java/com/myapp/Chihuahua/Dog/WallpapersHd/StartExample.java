/*
 * Acts as the app's entry point. The package manager's launch intent names the first screen, whose
 * class is loaded by name and built through setup to the resumed state, with the main looper
 * drained after setup. It then prints that screen's title, photo count and column count, and draws
 * the whole window into a PNG for viewing.
 */
package com.myapp.Chihuahua.Dog.WallpapersHd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command. Robolectric, the app's host here, creates the app and the activity
 * that its launch intent names, as a launcher would; this prints what the screen shows and saves
 * it as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the next line would
        // then fail.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work posted to the main thread during setup before anything is read or drawn.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.recycler);
        System.out.println("Screen:  " + launcher.getSimpleName());
        System.out.println("Title:   " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Photos:  " + grid.getAdapter().getItemCount());
        System.out.println("Columns: " + ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which at the 360 by 640 dp xhdpi
        // qualifiers is 720 by 1280 pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and the stream fails if the target folder
        // does not exist.
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
