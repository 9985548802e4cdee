/*
 * Tests sharing a photo and the two providers behind it. The asset provider serves packaged photos
 * under its authority followed by an asset path, and the FileProvider gives content URIs to
 * exported pictures. Expected bytes come from GalleryTest.asset, so provider output is compared
 * with the packaged file exactly.
 */
package com.myapp.Chihuahua.Dog.WallpapersHd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The authority is followed by the asset path, and index 2 of the photo list is photo_3.jpg in
     * the checks below.
     */
    static final String ASSETS = "content://com.myapp.Chihuahua.Dog.WallpapersHd.provider.FileAssetProvider/";
    final Application app = RuntimeEnvironment.getApplication();
    final ContentResolver resolver = app.getContentResolver();

    @Test
    public void shareSendsThePhotosAssetUri() {
        Gallery94856 activity = GalleryTest.start(Gallery94856.class, null);
        // Long-presses the third cell and picks the menu's second item, which WallpaperTest shows
        // to be share.
        WallpaperTest.choose(activity, 2, 1);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_using), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // The send intent arrives wrapped in a chooser titled share_using. Its stream must be the
        // asset URI itself, with the JPEG type.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse(ASSETS + "Gallery94856/gallery_0/photo_3.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void assetProviderServesTheAssetAndNamesAUriItCannotOpen() throws IOException {
        Uri photo = Uri.parse(ASSETS + "Gallery94856/gallery_0/photo_3.jpg");
        byte[] bytes = GalleryTest.asset(app, 2);
        assertEquals("image/jpeg", resolver.getType(photo));
        // The query must return one row with the display name and byte size that receiving apps
        // read through OpenableColumns.
        try (Cursor row = resolver.query(photo, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("photo_3.jpg", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
        try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(photo, "r");
             InputStream in = file.createInputStream()) {
            // Reading through the descriptor must yield exactly the packaged bytes.
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // Opening by the image wildcard type must give the same length as the plain open.
        try (AssetFileDescriptor file = resolver.openTypedAssetFileDescriptor(photo, "image/*", null)) {
            assertEquals(bytes.length, file.getLength());
        }

        // For an absent asset the query still returns a row, but without a size column. Opening it
        // throws with the unable_to_open_file message holding the URI.
        Uri missing = Uri.parse(ASSETS + "Gallery94856/gallery_0/missing.jpg");
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        }
        catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void exportedPicturesGetContentUrisFromTheFileProvider() throws IOException {
        // As on a device, Pictures lies in the external storage that external-path names.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Writes a real file into the app's export folder so the FileProvider has a file to map
        // and serve.
        File folder = WallpaperTest.exportFolder();
        File picture = new File(folder, "wallpaper.jpg");
        folder.mkdirs();
        Files.write(picture.toPath(), GalleryTest.asset(app, 0));

        // The authority must match the app's FileProvider, and the resulting URI must use the
        // content scheme and read back the written bytes.
        Uri uri = FileProvider.getUriForFile(app, "com.myapp.Chihuahua.Dog.WallpapersHd.provider.FileProviderWrapper", picture);
        assertEquals(ContentResolver.SCHEME_CONTENT, uri.getScheme());
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }
}
