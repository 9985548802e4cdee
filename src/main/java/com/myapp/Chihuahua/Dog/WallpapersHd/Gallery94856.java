/*
 * Shows a gallery's bundled images as a grid of thumbnails and lets the user open, share or set
 * each one as wallpaper. onCreate sizes the grid from the display, builds PhotoAdapter over a
 * string-array resource of file names, and registers a wallpaper-change receiver that onDestroy
 * unregisters. A tap opens a detail activity at the tapped position; a long press builds a context
 * menu whose group id picks the action and whose item id carries the position. Setting a wallpaper
 * first secures write-storage permission, then either streams the asset to WallpaperManager or
 * copies it to public Pictures storage, registers it with MediaStore and offers an
 * ACTION_ATTACH_DATA chooser. Sharing hands out a content URI served by FileAssetProvider.
 */
package com.myapp.Chihuahua.Dog.WallpapersHd;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as its own OnPhotoClickListener, so thumbnail taps from PhotoAdapter arrive in onItemClick.
 */
public class Gallery94856 extends AndromoActivity implements OnPhotoClickListener {
    /**
     * Shared by all instances; used here only to decide whether the parent screen is reachable.
     */
    private static ActivityHelper helper = new ActivityHelper();

    PhotoAdapter adapter;
    /**
     * Evaluated once when the class loads; on a device DeviceCheck reports as restricted, the
     * wallpaper menu entry is not added and setAsWallpaper and startSetAsIntent do nothing.
     */
    private static boolean wallpaperEnabled = !(DeviceCheck.isRestricted());
    private static boolean shareEnabled = true;

    /**
     * -1 means not yet resolved; onCreate fills it from ThemeResolver.
     */
    int themeId = -1;

    private int savedPosition = -1;
    /**
     * Set just before an asset stream is handed to WallpaperManager and cleared on failure or when
     * the change broadcast arrives, so the success toast appears only for wallpapers this screen
     * set directly.
     */
    private boolean wallpaperSetPending = false;


    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // ACTION_WALLPAPER_CHANGED fires for any wallpaper change; the flag filters out
            // changes not started here, and clearing it keeps a later broadcast from showing the
            // toast again.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Both computed in onCreate from the display size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid with spacing; 0 or any other value gives a single-column list.
     */
    private int layoutType = 1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Binds file names from a string-array resource to square thumbnails, loading each image
     * through the shared ImageCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private ImageCache imageCache = null;
        /**
         * Read once in the constructor; item count and positions follow this array's order.
         */
        int resId = R.array.Gallery94856_photo_index_files;
        String[] photoFiles;
        Resources resources;
        private OnPhotoClickListener clickListener;

        public PhotoAdapter(final Context context, final int thumbnailSize, OnPhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);

            this.resources = context.getResources();

            this.photoFiles = resources.getStringArray(resId);

            this.thumbnailSize = thumbnailSize;

            this.clickListener = clickListener;

        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PhotoViewHolder h = (PhotoViewHolder) holder;

            if (h != null) {
                if (h.thumbnail != null) {

                    // The path is both the cache key and the view's tag; when the cache already
                    // holds the bitmap it is applied at once and the tag cleared, otherwise the
                    // load task is handed to getBitmap and the tag stays set.
                    final String path = "Gallery94856/gallery_0/" + photoFiles[position];
                    final ImageLoadTask task = new ImageLoadTask(h.thumbnail, path);
                    h.thumbnail.setTag(path);

                    final BitmapDrawable cachedBitmap = imageCache.getBitmap(path, task);

                    if (cachedBitmap != null) {
                        // Update the thumbnail bitmap
                        h.thumbnail.setImageDrawable(cachedBitmap);
                        h.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            // Each holder gets the square size computed in onCreate and the activity as click
            // listener.
            return new PhotoViewHolder(itemView,thumbnailSize,clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private OnPhotoClickListener clickListener;

            public PhotoViewHolder(final View itemView,final int thumbnailSize, OnPhotoClickListener listener)
            {
                super(itemView);
                this.clickListener = listener;

                itemView.setOnClickListener(this);

                // shareEnabled is never changed from true, so the context-menu listener is
                // installed even when wallpaper is disabled.
                if(wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Sizes the thumbnail to a square of thumbnailSize pixels on each side.
                    LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(thumbnailSize,thumbnailSize);
                    thumbnail.setLayoutParams(newLayoutParams);
                }

            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition returns NO_POSITION (-1) for a holder being unbound;
                    // onItemClick receives that value unchanged.
                    final int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                // Each item carries the position as its id and the action as its group, 1 for
                // wallpaper and 3 for share, matching the cases in onContextItemSelected.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }

        }
    }

    private Uri exportImage(final int photoIndex, boolean isWallpaper) {
        final String assetPath = getAssetPath(photoIndex);
        if (assetPath != "") {
            final Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                final String assetFileName = assetUri.getLastPathSegment();

                String baseName = assetFileName;
                // Keeps the dot: photo.jpeg gives .jpeg, and a name with no dot gives an empty
                // extension.
                String extension = assetFileName.lastIndexOf(".") < 0 ? "" : assetFileName.substring(assetFileName.lastIndexOf("."));

                if (isWallpaper) {
                    if (assetFileName == null || "".equals(assetFileName)) {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                    else {
                        extension = assetFileName.lastIndexOf(".") < 0 ? "" : assetFileName.substring(assetFileName.lastIndexOf("."));
                        baseName = "wallpaper";
                    }
                }
                else {
                    if (assetFileName == null || "".equals(assetFileName)) {
                        baseName = "image";
                        extension = ".jpg";
                    }
                }

                // Copy the file from assets to the external storage
                final File outDir;
                Uri outUri = null;
                // API 8 and later ask the platform for the public Pictures directory; older
                // versions build the same location from the storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            , File.separator + "Chihuahua Dog Wallpapers Hd");

                }
                else {
                    outDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator +  "Chihuahua Dog Wallpapers Hd");
                }
                if (! outDir.exists()) {
                    // Creates any missing parent folders as well.
                    outDir.mkdirs();
                }

                File outFile = null;

                String basePath = outDir.getAbsolutePath();

                if (basePath != null) {
                    String outFilePath = uniqueFilePath(basePath, baseName, extension);

                    if (outFilePath != null) {
                        outUri = Uri.parse(outFilePath);
                        if (outUri != null) {
                            outFile = new File(outUri.getPath());
                        }
                    }
                }

                if (outFile != null) {
                    try {
                        AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(afd, outFile);

                        // Asks the media scanner to index the new file so gallery apps can list
                        // it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
                    }
                    catch (final IOException e) {
                        e.printStackTrace();
                    }

                }

                return outUri;
            }
        }

        return null;
    }

    /**
     * Looks up the MediaStore images row whose DATA column equals the file's absolute path and
     * returns its content URI; with no such row and an existing file it inserts a row holding that
     * path and returns the insert result, otherwise null. The cursor is closed on both branches
     * before returning.
     */
    private static Uri getMediaStoreUri(Context ctx, File file) {

        final String path = file.getAbsolutePath();
        final String[] columns = new String[]{BaseColumns._ID};
        final ContentResolver resolver = ctx.getContentResolver();
        final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        final Cursor cur = resolver.query(contentUri, columns, MediaStore.MediaColumns.DATA + "=? ", new String[]{path}, null);
        if (cur != null && cur.moveToFirst()) {
            final int id = cur.getInt(cur.getColumnIndex(BaseColumns._ID));
            cur.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else if (cur != null) {
            cur.close();
        }
        if (file.exists()) {
            final ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    // Appends an increasing counter to the name until no file of that name exists
    private static String uniqueFilePath(final String directoryPath, final String name, final String ext) {
        String outFileName = name + ext;
        File outFile = new File(directoryPath, outFileName);
        int counter = 0;
        while (outFile.exists()) {
            outFileName = name + (++counter) + ext;
            outFile = new File(directoryPath, outFileName);
        }

        return "file://" + directoryPath + File.separator+ outFileName;
    }

    /**
     * Streams the asset into outFile, overwriting any existing content; read, write or close
     * errors are printed and rethrown to the caller, and the input stream is closed before the
     * output stream.
     */
    private static void copyAssetToFile(final AssetFileDescriptor afd, final File outFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            final byte[] buf = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            // read returns -1 at end of stream; only the c bytes actually read are written from
            // the 8192-byte buffer.
            for (int c; (c = in.read(buf)) != -1; ) {
                out.write(buf, 0, c);
            }
        }
        catch (final IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
            catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to an asset path under Gallery94856/gallery_0, or returns an empty string
     * for a blank array entry, which callers test to skip work. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int photoIndex) {

        String path = "";
        String[] fileArray = getResources().getStringArray(R.array.Gallery94856_photo_files);

        if(!"".equals(fileArray[photoIndex]))
            path = "Gallery94856/gallery_0/" + fileArray[photoIndex];

        return path;
    }

    /**
     * Below API 9, unless WallpaperFallback reports it is preferred, the asset is streamed
     * straight into WallpaperManager; otherwise the image goes through startSetAsIntent. A failure
     * to read the asset clears the pending flag and shows a toast.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isPreferred()) {
                final String assetPath = getAssetPath(index);
                if (assetPath != "") {
                    try {
                        // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that
                        // follows finds it true.
                        wallpaperSetPending = true;
                        InputStream inputStream = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        inputStream.close();

                        getActivityTitleForAnalytics();
                    }
                    catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }

                }
            }
            else {
                startSetAsIntent(index);
            }
        }
    }

    /**
     * Exports the image as a wallpaper file, resolves it to a MediaStore content URI and lets the
     * user pick an app to apply it. If no activity handles the chooser, it hands over to
     * WallpaperFallback when available, else streams the asset to WallpaperManager as
     * setAsWallpaper does.
     */
    private void startSetAsIntent(final int index) {
        if (wallpaperEnabled) {
            final String assetPath = getAssetPath(index);

            if (assetPath != "") {
                // wallpaperEnabled is true here because of the check above, so the export uses the
                // wallpaper file name.
                final Uri bitmapUri = exportImage(index,wallpaperEnabled);

                Uri mediaStoreUri = getMediaStoreUri(this, new File(bitmapUri.getPath()));

                if (mediaStoreUri != null) {
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(mediaStoreUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    // The grants let the chosen app read and write the MediaStore item; NEW_TASK
                    // starts the chooser in its own task.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    final Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));

                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    }
                    catch (final ActivityNotFoundException e) {
                        // In the event that no Activity to set the image can be found,
                        // fall back to simple wallpaper setting
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.start(this);
                        }
                        else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        InputStream inputStream = getResources().getAssets().open(assetPath);
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                        inputStream.close();

                                        getActivityTitleForAnalytics();
                                    }
                                    catch (IOException ex) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                            catch (NullPointerException ex) {

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail activity, looked up by class name, with the tapped position in the
     * index_position extra; CLEAR_TOP brings an existing instance to the top by finishing
     * activities above it. If the class cannot be found nothing happens.
     */
    @Override
    public final void onItemClick(final int position) {
        try {
            Class<?> cls = Class.forName("com.myapp.Chihuahua.Dog.WallpapersHd." + "Gallery94856_Content");
            Intent intent = new Intent(this, cls);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);

            Navigator.startActivity(this, intent);
        }
        catch (ClassNotFoundException e) {

        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery94856_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared helper with the material style name.
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Carry the wallpaper request across the asynchronous permission flow into
     * onRequestPermissionsResult.
     */
    int permissionRequestCode;
    private int pendingPosition;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        // The item id holds the adapter position that onCreateContextMenu stored in it.
        final int position = menuItem.getItemId();

        // NO_POSITION is given by a holder that is no longer bound.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(menuItem);
        }

        switch (menuItem.getGroupId()) {

            // Request code 2 and the position are stored before any prompt, because the permission
            // result arrives later in onRequestPermissionsResult.
            case 1: {
                if (wallpaperEnabled) {
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    int checkSelfPermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                        // When the user has declined before, an explanation dialog comes first;
                        // only its OK button goes on to request the permission, and Cancel drops
                        // the action.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            String fileSaveExplanation = getString(R.string.file_save_permission_request);

                            final DialogInterface.OnClickListener permissionDialogListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery94856.this,
                                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            AlertDialog dialog = builder.setMessage(fileSaveExplanation)
                                    .setPositiveButton(android.R.string.ok, permissionDialogListener)
                                    .setNegativeButton(android.R.string.cancel, permissionDialogListener)
                                    .create();
                            dialog.show();

                        }
                        else {

                            ActivityCompat.requestPermissions(this,
                                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                    permissionRequestCode);
                        }
                    }
                    else {
                        setAsWallpaper(pendingPosition);
                    }
                }
                break;
            }

            // onCreateContextMenu never adds group 2, so this case only consumes the event.
            case 2: {

                break;
            }
            case 3: {
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");

                        final String assetPath = getAssetPath(position);
                        if (assetPath != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.myapp.Chihuahua.Dog.WallpapersHd.provider.FileAssetProvider/"
                                            .concat(assetPath)));

                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                        else {
                            // A blank array entry leaves nothing to share, so no chooser is
                            // started.
                            shareIntent = null;
                        }
                    }

                    if (shareIntent != null) {

                        startActivity(shareIntent);
                    }
                }
                break;
            }

            default:
                return super.onContextItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy; the calls must stay paired, because
        // unregistering a receiver that is not registered throws.
        IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperChangedFilter);

        if (themeId == -1) {
            themeId = ThemeResolver.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery94856_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if(recyclerView != null) {

            final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();

            // On a 1000x1800 display the first width is min(333, 600) = 333 and 1000/333 gives 3
            // columns; since 1000/333.0 is about 3.003, a fourth column is added and the final
            // width is 1000/4 = 250. Column width is never above a third of the width, so there
            // are always at least three columns.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < ((double) display.getWidth() / columnWidth)) {
                columnCount += 1;
            }
            columnWidth = display.getWidth() / columnCount;


            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, columnWidth,this);

            // Spacing between cells is added only in grid mode.
            if (layoutType == 1) {
                float paddingDp = 4f;
                recyclerView.addItemDecoration(new SpacingDecoration(this, paddingDp));
            }

            recyclerView.setAdapter(adapter);
        }

        findViewById(R.id.contentAdLayout);
        AdManager.load();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        AdManager.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Only request code 2, the wallpaper permission, is handled here; a grant resumes
     * setAsWallpaper for the position stored in onContextItemSelected, and a denial or empty
     * result ends the action silently.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Inflates photo_index_main, where onCreate looks up R.id.recycler and R.id.contentAdLayout.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }
}
