/*
 * Shows one photo at screen size. It reads the grid position from the intent, builds that photo's
 * asset path from the photo file list, and starts a background decode that fills the photo view.
 * The base onCreate runs first because it sets the layout and the toolbar that the lookups and the
 * title here depend on. The overrides below give the base class its layout, its toolbar and the
 * parent it uses for Up.
 */
package com.myapp.Chihuahua.Dog.WallpapersHd;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Detail screen: the photo at the position the grid hands over under "index_position".
 */
public class Gallery94856_Content extends AndromoActivity {
    private static ActivityHelper helper = new ActivityHelper();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery94856_activity_title);

        // A missing extra falls back to position 0, and a position past the end of the file array
        // throws.
        final int position = getIntent().getIntExtra("index_position", 0);
        final String path = "Gallery94856/gallery_0/"
                + getResources().getStringArray(R.array.Gallery94856_photo_files)[position];

        // Decoded at screen size rather than taken from the grid's cached thumbnail.
        final ImageView photo = findViewById(R.id.photo);
        // The tag lets ImageLoadTask show its result only while the view still names this path.
        photo.setTag(path);
        new ImageLoadTask(photo, path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery94856_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_001_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Up is enabled only when a class named in activity_001_classes can be loaded.
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }
}
