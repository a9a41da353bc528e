package com.quanevan.start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * The device's picture store: external storage is mounted, and MediaStore's images (the "media"
 * authority) are the PNG and JPEG files of one folder, in name order, each row holding its file
 * path in the data column, which is what the pickers ask for. Other media queries find nothing; an
 * insert (a camera's new photo) gets a row address, as with no store.
 */
public class PictureStore extends ContentProvider {
    private final File folder;

    private PictureStore(File folder) {
        this.folder = folder;
    }

    public static void install(File folder) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PictureStore(folder));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        File[] pictures = folder.listFiles((dir, name) -> name.matches("(?i).*\\.(png|jpe?g)"));
        if (pictures != null) {
            Arrays.sort(pictures);
            for (File picture : pictures) {
                cursor.addRow(new Object[]{picture.getAbsolutePath()});
            }
        }
        return cursor;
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
        return ContentUris.withAppendedId(uri, 1);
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
