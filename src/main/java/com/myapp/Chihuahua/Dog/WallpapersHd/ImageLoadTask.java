/*
 * Decodes one photo asset on a worker thread in two passes. The first pass reads only the
 * dimensions, and the second decodes the image with a power-of-two sample size that keeps both
 * sides at or above the target. On the main thread the result goes into the shared ImageCache, and
 * into the view only if the view's tag still equals the path, so a view reused for another photo
 * keeps that photo.
 */
package com.myapp.Chihuahua.Dog.WallpapersHd;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo asset off the main thread, sampled down to the view's size, caches it and
 * shows it in the view while the view's tag still names that asset.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView view;
    private final String path;
    private final Resources resources;
    private final int targetSize;

    public ImageLoadTask(final ImageView view, final String path) {
        this.view = view;
        this.path = path;
        this.resources = view.getResources();
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // A fixed layout width is the target. Match-parent and wrap-content widths are negative,
        // so they fall back to the display width, as a missing LayoutParams does.
        this.targetSize = params != null && params.width > 0 ? params.width : resources.getDisplayMetrics().widthPixels;
    }

    @Override
    protected BitmapDrawable doInBackground(final Void... unused) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);

            // Halves the size while both sides stay at least the target size.
            options.inSampleSize = 1;
            // For example, a 4000 by 3000 photo with a target of 1000 moves to a sample size of 2
            // (2000 by 1500). It stops there because a size of 4 would give a height of 750, which
            // is below 1000.
            while (options.outWidth / (options.inSampleSize * 2) >= targetSize
                    && options.outHeight / (options.inSampleSize * 2) >= targetSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            final Bitmap bitmap = decode(options);
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        }
        catch (final IOException e) {
            // A missing or unreadable asset yields null, and onPostExecute then leaves the view
            // and the cache alone.
            return null;
        }
    }

    private Bitmap decode(final BitmapFactory.Options options) throws IOException {
        // Each pass opens its own stream because the bounds pass has already read the first one.
        // The finally block closes the stream even when decoding throws.
        final InputStream in = resources.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        }
        finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(final BitmapDrawable drawable) {
        if (drawable != null) {
            ImageCache.getInstance(view.getContext()).put(path, drawable);
            // The drawable is cached even when the view has moved on to another path, so a later
            // request for this path finds it.
            if (path.equals(view.getTag())) {
                view.setImageDrawable(drawable);
            }
        }
    }
}
