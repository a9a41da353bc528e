package com.quanevan.tyty.inst.customView.MedialSelector;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.SongModel;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.crop.CropActivity;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import upload.ResultCallback2;

/**
 * Builds one request for pictures: the options go into the intent of the image picker
 * (ImageSelectorActivity) under the keys MediaSelectBaseActivity reads, and the picked paths come
 * back to the callback. A cancelled pick calls nothing.
 */
public class MediaSelector {

    /** A set of picker options, applied to a request with setConfig. */
    public static class Options {
        int maxCount = 1;
        boolean canShoot = true;
        boolean canCrop;
        AspectRatio[] aspectRatios;
    }

    private int maxCount = getDefaultMaxCount();
    private boolean canShoot = true;
    private boolean canCrop;
    private AspectRatio[] aspectRatios;
    private int maxSize = CameraActivity.getDefaultMaxSize();

    public static MediaSelector getInstance() {
        return new MediaSelector();
    }

    // -- presets: one image, from the album or the camera --

    public static Options defaultOptions() {
        return new Options();
    }

    /**
     * The music files on the device (the media store's audio marked as music), with their file,
     * name, title and length; an empty list when the store cannot be read.
     */
    public List<SongModel> getSongs(Activity activity) {
        List<SongModel> songs = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                SongModel song = new SongModel();
                song.setFileUrl(cursor.getString(0));
                song.setFileName(cursor.getString(1));
                song.setTitle(cursor.getString(2));
                song.setDuration(cursor.getInt(3));
                songs.add(song);
            }
        } finally {
            cursor.close();
        }
        return songs;
    }

    /** How many pictures a multiple pick takes when the caller sets no count. */
    public static int getDefaultMaxCount() {
        return 9;
    }

    /** The crop choices: the original ratio, a free frame, then 16:9. */
    public static AspectRatio[] getAspectRatios() {
        return new AspectRatio[]{CropActivity.ORIGINAL_ASPECT_RATIO, CropActivity.FREE_ASPECT_RATIO, new AspectRatio(null, 16f, 9f)};
    }

    // -- options --

    public MediaSelector setConfig(Options options) {
        maxCount = options.maxCount;
        canShoot = options.canShoot;
        canCrop = options.canCrop;
        aspectRatios = options.aspectRatios;
        return this;
    }

    /** Starts the options again from the preset. */
    public MediaSelector reset() {
        return setConfig(defaultOptions());
    }

    public MediaSelector singleMode() {
        maxCount = 1;
        return this;
    }

    public MediaSelector setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public MediaSelector enableCrop() {
        canCrop = true;
        return this;
    }

    /** The largest file a pick may take, as the pickers read it (".LimitSize"). */
    public MediaSelector setMaxSize(int size) {
        maxSize = size;
        return this;
    }

    /** Crops a single picked picture, offering these ratios. */
    public MediaSelector setAspectRatios(AspectRatio... ratios) {
        canCrop = true;
        aspectRatios = ratios;
        return this;
    }

    /** Hears the shape (width / height) of the picture that show hands back. */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    private ProgressListener progressListener;

    public MediaSelector setProgressListener(ProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /**
     * One picture from the album (or its camera cell), as start; the progress listener first hears
     * the picture's width to height.
     */
    public void show(BaseActivity activity, ResultCallback2<String> callback) {
        ProgressListener listener = progressListener;
        progressListener = null;
        start(activity, path -> {
            if (listener != null) {
                android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                android.graphics.BitmapFactory.decodeFile(path, bounds);
                if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                    listener.onProgress((float) bounds.outWidth / bounds.outHeight);
                }
            }
            callback.onResult(path);
        });
    }

    // -- one picture from the album (or the camera cell of the album) --

    public void start(BaseActivity activity, ResultCallback2<String> callback) {
        openPicker(activity, ImageSelectorActivity.class, 1, paths -> callback.onResult(paths.get(0)));
    }

    public void pickCropPhoto(BaseActivity activity, ResultCallback2<String> callback) {
        enableCrop().start(activity, callback);
    }

    // -- up to maxCount pictures --

    public void pickMultiple(BaseActivity activity, ResultCallback2<List<String>> callback) {
        openPicker(activity, ImageSelectorActivity.class, maxCount, callback);
    }

    // -- one video from the album (or the camera cell of the album) --

    public void selectVideo(BaseActivity activity, ResultCallback2<String> callback) {
        openPicker(activity, VideoSelectActivity.class, 1, paths -> callback.onResult(paths.get(0)));
    }

    // -- a photo from the camera --

    public void takePhoto(BaseActivity activity, ResultCallback2<String> callback) {
        File out = new File(AppContext.AppFlags.mediaDir, UUID.randomUUID().toString() + ".jpg");
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.DATA, out.getAbsolutePath());
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri != null ? uri : Uri.fromFile(out));
        activity.getResultHelper().startForResult(intent, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onResult(savedPath(activity, uri, out));
            }
        });
    }

    /** Where the camera saved the photo: the file its media row names, else the file asked for. */
    private static String savedPath(BaseActivity activity, Uri uri, File out) {
        if (uri != null) {
            try (Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst() && !TextUtils.isEmpty(c.getString(0))) {
                    return c.getString(0);
                }
            }
        }
        return out.getAbsolutePath();
    }

    private void openPicker(BaseActivity activity, Class<?> picker, int count, ResultCallback2<List<String>> callback) {
        Intent intent = new Intent(activity, picker);
        intent.putExtra(".MaxFileNum", count);
        intent.putExtra(".LimitSize", maxSize);
        intent.putExtra("canShoot", canShoot);
        // ImageSelectorActivity crops only single picks.
        intent.putExtra("canCrop", canCrop && count == 1);
        if (aspectRatios != null) {
            intent.putParcelableArrayListExtra(".Aspcets", new ArrayList<>(Arrays.asList(aspectRatios)));
        }
        activity.getResultHelper().startForResult(intent, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            MediaSelectBaseActivity.SelectionResult result = IntentHelper.getObject(data, MediaSelectBaseActivity.SelectionResult.class);
            if (result != null && result.paths != null && !result.paths.isEmpty()) {
                callback.onResult(result.paths);
            }
        });
    }
}
