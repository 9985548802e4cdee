/*
 * Exposes files bundled in the app's assets to other apps through content URIs: the path of each
 * URI, minus its leading slash, names an asset. openAssetFile and openTypedAssetFile return a
 * descriptor for that asset, and query returns one metadata row for it. getType answers JPEG
 * whatever the file is. The asset manager is fetched once in onCreate and shared by the open and
 * query methods, so the system must create the provider before any of them runs. Delete, insert
 * and update change nothing and report zero or null, and openFile returns null.
 */
package com.myapp.Chihuahua.Dog.WallpapersHd;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.MediaColumns;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Content provider that serves files from the assets folder.
 */

public class FileAssetProvider extends ContentProvider {

    /**
     * Reported by getType and written into every query row, whatever the asset's real format.
     */
    private static final String MIME_TYPE_JPEG = "image/jpeg";

    /**
     * Set in onCreate; the open and query methods all read assets through it.
     */
    private AssetManager assets;

    /**
     * Builds the message of the FileNotFoundException thrown when an asset cannot be opened,
     * inserting the URI into a string resource; the context comes from AndromoApplication, not
     * from this provider.
     */
    private static String buildErrorMessage(final Uri uri) {
    	Context ctx = AndromoApplication.getAppContext();
        return ctx.getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        return MIME_TYPE_JPEG;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        // A URI with the path /Gallery94856/gallery_0/a.jpg loses its first character, leaving
        // Gallery94856/gallery_0/a.jpg, the asset-relative name openFd expects; an IOException
        // from openFd, such as for a missing or compressed asset, ends up as the
        // FileNotFoundException below.
        final String filename = uri.getPath().substring(1);
        if (filename != null) {
            try {
                return assets.openFd(filename);
            }
            catch (final IOException e) {
                // reported below as FileNotFoundException
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
        // mimeTypeFilter and opts are ignored; the same asset is opened as in openAssetFile.
        final String filename = uri.getPath().substring(1);
        if (filename != null) {
            try {
                return assets.openFd(filename);
            }
            catch (final IOException e) {
                // reported below as FileNotFoundException
            }
        }
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        // Builds a one-row cursor describing the asset so a receiver of a shared URI can read its
        // name and size; projection, selection and sort arguments are ignored.
        final String filename = uri.getPath().substring(1);
        long fileSize = 0;
        if (filename != null) {
            AssetFileDescriptor afd = null;
            try {
                // The descriptor is opened only to learn the asset's length; the finally block
                // closes it either way, and any failure leaves fileSize at 0.
                afd = assets.openFd(filename);
                if (afd != null) {
                    fileSize = afd.getLength();
                }
            }
            catch (final IOException e) {
                // ignore
            }
            finally {
                if (afd != null) {
                    try {
                        afd.close();
                    }
                    catch (final IOException e) {
                        // ignore
                    }
                }
            }
        }

        final MatrixCursor cursor;

        // The size column is only reported when the size is known
        if (fileSize == 0) {
            cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME,
                        MediaColumns.MIME_TYPE,
                        MediaColumns.DATA});
        }
        else {
            cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME,
                        OpenableColumns.SIZE,
                        MediaColumns.MIME_TYPE,
                        MediaColumns.DATA});
        }

        // Row values must line up with the columns chosen above: three values without SIZE, four
        // with it.
        if (fileSize == 0) {
            // The last path segment, for example a.jpg, fills both the display name and the DATA
            // column.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), MIME_TYPE_JPEG, uri.getLastPathSegment()});
        }
        else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), fileSize, MIME_TYPE_JPEG, uri.getLastPathSegment()});
        }

        return cursor;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }
}
