package com.quanevan.start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's picture store: external storage is mounted, and MediaStore's images (the "media"
 * authority) are the PNG and JPEG files of one folder, in name order, each row holding its file
 * path in the data column, which is what the pickers ask for, then the pictures inserted during the
 * run. An insert gets a row address and a file of its display name in the device's Pictures folder
 * (external storage), written through that address and answered as its row's data. Other media
 * queries find nothing.
 */
public class PictureStore extends ContentProvider {
    private final File folder;
    private final Map<Uri, File> inserted = new LinkedHashMap<>();

    private PictureStore(File folder) {
        this.folder = folder;
    }

    public static void install(File folder) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PictureStore store = new PictureStore(folder);
        // Attached as the system attaches a provider: a file opened through it is checked against its authority.
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        store.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        if (inserted.containsKey(uri)) {
            cursor.addRow(new Object[]{inserted.get(uri).getAbsolutePath()});
            return cursor;
        }
        if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            return null;
        }
        File[] pictures = folder.listFiles((dir, name) -> name.matches("(?i).*\\.(png|jpe?g)"));
        if (pictures != null) {
            Arrays.sort(pictures);
            for (File picture : pictures) {
                cursor.addRow(new Object[]{picture.getAbsolutePath()});
            }
        }
        for (File picture : inserted.values()) {
            if (picture.exists()) {
                cursor.addRow(new Object[]{picture.getAbsolutePath()});
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(inserted.get(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, inserted.size() + 1);
        String name = values.containsKey(MediaStore.Images.Media.DISPLAY_NAME)
                ? values.getAsString(MediaStore.Images.Media.DISPLAY_NAME) : String.valueOf(System.currentTimeMillis());
        inserted.put(row, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                name.matches("(?i).*\\.(png|jpe?g)") ? name : name + ".jpg"));
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
