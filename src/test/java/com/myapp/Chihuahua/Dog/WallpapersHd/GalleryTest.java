/*
 * Tests the grid and detail screens with native graphics, so decoded bitmaps hold real pixels.
 * Each test launches through start, which runs image tasks inline and drains the main looper so
 * photos and delayed ad loads are finished before any assertion. Photos are matched by the colour
 * at their centre, not byte for byte, because thumbnails and detail images are resampled.
 */
package com.myapp.Chihuahua.Dog.WallpapersHd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    static <T extends AppCompatActivity> T start(Class<T> type, Intent intent) {
        // ImageLoadTask's executeOnExecutor calls then finish inside setup, before start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // photos decode on the test's thread
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted during setup, such as the decor view's delayed ad load and each task's
        // onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the same asset path the app builds, so tests compare against the packaged bytes.
     */
    static byte[] asset(Context context, int index) throws IOException {
        String name = context.getResources().getStringArray(R.array.Gallery94856_photo_files)[index];
        try (InputStream in = context.getAssets().open("Gallery94856/gallery_0/" + name)) {
            return in.readAllBytes();
        }
    }

    static Bitmap decode(Context context, int index) throws IOException {
        byte[] bytes = asset(context, index);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Each placeholder photo is one shape of its own colour at its centre. */
    static boolean sameCentreColour(Bitmap a, Bitmap b) {
        // The three channel differences are summed and must stay under 30. For example, centres of
        // (200,40,40) and (190,45,40) differ by 15 and count as the same.
        int x = a.getPixel(a.getWidth() / 2, a.getHeight() / 2), y = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(x) - Color.red(y)) + Math.abs(Color.green(x) - Color.green(y))
                + Math.abs(Color.blue(x) - Color.blue(y)) < 30;
    }

    @Test
    public void launcherShowsEveryPhotoInASpacedGrid() throws IOException {
        // The counter is read before launch so the final check counts only this launch's requests.
        int adLoads = AdManager.loadRequests;
        Gallery94856 activity = start(Gallery94856.class, null);

        assertEquals(activity.getString(R.string.Gallery94856_activity_title), activity.getSupportActionBar().getTitle());
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // RecyclerView lays out only visible items, so an equal count also requires every
        // thumbnail to be on screen.
        assertEquals(activity.getResources().getStringArray(R.array.Gallery94856_photo_index_files).length,
                grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertTrue("photo " + i, sameCentreColour(shown(thumbnail), decode(activity, i)));
        }
        // Confirms that the colour check can tell photos apart, otherwise the loop above would
        // prove nothing.
        assertFalse(sameCentreColour(decode(activity, 0), decode(activity, 1)));
        // The 4 dp spacing in pixels must separate the first two cells.
        int spacing = Math.round(4 * activity.getResources().getDisplayMetrics().density);
        assertEquals(spacing, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());
        assertEquals(adLoads + 2, AdManager.loadRequests);
    }

    @Test
    public void columnsFillTheDisplayWidth() {
        // At mdpi one dp is one pixel. A width of 1080 is expected to give 3 columns of 360, and
        // 1000 is expected to give 4 columns of 250.
        RuntimeEnvironment.setQualifiers("w1080dp-h1920dp-mdpi");
        RecyclerView grid = start(Gallery94856.class, null).findViewById(R.id.recycler);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(360, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);

        RuntimeEnvironment.setQualifiers("w1000dp-h1920dp-mdpi");
        grid = start(Gallery94856.class, null).findViewById(R.id.recycler);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(250, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }

    @Test
    public void tapOpensThatPhotoAndUpLeadsBackToTheGrid() throws IOException {
        Gallery94856 activity = start(Gallery94856.class, null);
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Tapping the second cell must start the detail screen with position 1.
        grid.getChildAt(1).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery94856_Content.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("index_position", -1));

        // The recorded intent is launched as a new detail activity, as the system would launch it.
        Gallery94856_Content detail = start(Gallery94856_Content.class, opened);
        assertTrue(sameCentreColour(shown(detail.findViewById(R.id.photo)), decode(detail, 1)));
        assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // The home item stands for the toolbar's Up button. Pressing it must start the grid screen
        // and finish the detail screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertEquals(Gallery94856.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }
}
