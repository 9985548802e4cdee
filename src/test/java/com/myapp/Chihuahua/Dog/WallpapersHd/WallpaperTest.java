/*
 * Tests the long-press menu's wallpaper item: the storage permission flow, export of the photo
 * into a public pictures folder, the media-scanner broadcast, and what follows. That is a set-as
 * chooser, the system picker, or setting the wallpaper directly when no set-as activity exists. A
 * media store provider registered before each test answers path lookups and inserts. choose drives
 * the menu the way a user's long press does.
 */
package com.myapp.Chihuahua.Dog.WallpapersHd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * Tests grant, deny or withhold this permission to steer the export.
     */
    static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    final Application app = RuntimeEnvironment.getApplication();
    final File folder = exportFolder();

    /** Where the app exports wallpapers. */
    static File exportFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Chihuahua Dog Wallpapers Hd");
    }

    /**
     * The MediaStore as a targetSdk 28 app sees it on a device: rows keyed by their file path.
     * Robolectric's own media provider models only scoped storage and refuses a path.
     */
    static class LegacyMediaStore extends ContentProvider {
        /**
         * Inserted file paths in order, where a path's list position plus one is its row id.
         */
        final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[]{BaseColumns._ID});
            // The first selection argument is taken as the file path. A known path returns one row
            // with its id, and an unknown one returns an empty cursor.
            int row = paths.indexOf(args[0]);
            if (row >= 0) {
                rows.addRow(new Object[]{row + 1});
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // Ids start at 1 and follow insertion order, so the first export gets id 1 and the
            // second gets id 2, as assertSetAsOffered expects.
            return ContentUris.withAppendedId(uri, paths.size());
        }
    }

    /** The gallery whose resources the test may replace, to list other photo files. */
    public static class ListedGallery extends Gallery94856 {
        /**
         * Stays null to use the real resources. A test sets it after launch so that later lookups
         * see a changed photo list.
         */
        Resources resources;

        @Override
        public Resources getResources() {
            return resources != null ? resources : super.getResources();
        }
    }

    @Before
    public void legacyMediaStore() {
        // Registered before each test, so the app's media store calls reach a provider whose path
        // list starts empty.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
    }

    /** Long-presses the photo and picks the context menu's item; returns the menu's item titles. */
    static String[] choose(Gallery94856 activity, int position, int item) {
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // The long press must be handled and must open a dialog titled with the context menu
        // title.
        assertTrue(grid.getChildAt(position).performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
        ListView items = menu.getListView();
        String[] titles = new String[items.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.getItemAtPosition(i).toString();
        }
        // Clicks by position, then drains the looper so the chosen action's posted work has run
        // before the caller checks.
        items.performItemClick(null, item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return titles;
    }

    /** Checks that the photo was exported under the name and handed to a "set as" chooser. */
    void assertSetAsOffered(Gallery94856 activity, int index, String name, int id) throws IOException {
        File exported = new File(folder, name);
        // The exported file must equal the packaged asset byte for byte.
        assertArrayEquals(GalleryTest.asset(app, index), Files.readAllBytes(exported.toPath()));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the latest broadcast is checked, and it must be a media-scanner request for the
        // exported path.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(exported.getPath(), scan.getData().getPath());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The id is the media store row inserted for this export, so set-as receives a media URI
        // rather than a file path.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), setAs.getData());
    }

    @Test
    public void grantedWallpaperIsExportedUnderANewNameAndOfferedToSetAs() throws IOException {
        shadowOf(app).grantPermissions(STORAGE);
        Gallery94856 activity = GalleryTest.start(Gallery94856.class, null);

        // Item 0 is the wallpaper item and item 1 is share, in that order.
        String[] titles = choose(activity, 2, 0);
        assertArrayEquals(new String[]{activity.getString(R.string.photo_context_menu_wallpaper),
                activity.getString(R.string.photo_context_menu_share)}, titles);
        assertSetAsOffered(activity, 2, "wallpaper.jpg", 1);

        // A second export takes a new name rather than overwriting the first: wallpaper.jpg, then
        // wallpaper1.jpg, with media ids 1, then 2.
        choose(activity, 1, 0);
        assertSetAsOffered(activity, 1, "wallpaper1.jpg", 2);
    }

    @Test
    public void withoutPermissionItIsAskedAndOnlyAGrantGoesOn() throws IOException {
        Gallery94856 activity = GalleryTest.start(Gallery94856.class, null);
        choose(activity, 0, 0);
        // Results are replayed below under the request code the app used, 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Removes the permission screen's intent so that the null check below sees only the app's
        // own starts.
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen

        // A denial must write no file and start nothing. Only the later grant carries on to the
        // export and set-as.
        activity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(new File(folder, "wallpaper.jpg").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsOffered(activity, 0, "wallpaper.jpg", 1);
    }

    @Test
    public void rationaleDialogComesFirstAndOnlyItsOkAsks() {
        // The loop presses Cancel first, which must not request the permission, then OK, which
        // must request it.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery94856 activity = GalleryTest.start(Gallery94856.class, null);
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            assertNull(shadowOf(activity).getLastRequestedPermission());
            choose(activity, 0, 0);
            android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            rationale.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoSetAsActivityTheAssetBecomesTheWallpaper() throws IOException {
        shadowOf(app).grantPermissions(STORAGE);
        // Starting an intent that nothing resolves now fails, so the app has no set-as activity to
        // reach.
        shadowOf(app).checkActivities(true);
        Gallery94856 activity = GalleryTest.start(Gallery94856.class, null);
        choose(activity, 3, 0);

        // The system wallpaper must hold the fourth photo, judged by its centre colour.
        assertTrue(GalleryTest.sameCentreColour(
                shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM),
                GalleryTest.decode(app, 3)));
        // The test sends the wallpaper-changed broadcast itself, and the app must answer with the
        // success toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoSetAsActivityTheSystemPickerOpensWhereThereIsOne() {
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).checkActivities(true);
        // A picker with a default-category filter for the set-wallpaper action lets that intent
        // resolve.
        ComponentName picker = new ComponentName("com.android.wallpaper", "Picker");
        IntentFilter setWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        setWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, setWallpaper);
        Gallery94856 activity = GalleryTest.start(Gallery94856.class, null);
        choose(activity, 0, 0);

        // The picker opens and the wallpaper stays unset, so the picker is preferred over setting
        // the bitmap.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aPhotoFileWithoutExtensionDoesNotCrashTheExport() {
        shadowOf(app).grantPermissions(STORAGE);
        ListedGallery activity = GalleryTest.start(ListedGallery.class, null);
        Resources res = activity.getResources();
        // Swaps the photo list after launch, so the grid is built from the real list but the
        // export sees a name with no extension.
        activity.resources = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                return id == R.array.Gallery94856_photo_files ? new String[]{"photo_1"} : super.getStringArray(id);
            }
        };
        choose(activity, 0, 0);
        // Neither a file under that bare name nor a chooser may appear, and the export must not
        // throw.
        assertFalse(new File(folder, "wallpaper").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
