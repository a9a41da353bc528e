package picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.cache.bitmap.eLoadBitmapResult;

import upload.AssignedSharesCallback;

/**
 * One page picture of a book or lesson: the file it is read from (the downloaded copy when there
 * is one), else the address it is fetched from through the app's image loader.
 */
public class CoverImage {

    private final String mPath;

    public CoverImage(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    private boolean isAddress() {
        return mPath != null && (mPath.startsWith("http://") || mPath.startsWith("https://"));
    }

    /** The picture read from its local file; null when the file is not on the device or can't be read. */
    public Bitmap getBitmap() {
        return mPath == null ? null : BitmapFactory.decodeFile(mPath);
    }

    /**
     * Reads the picture (a page given by address is fetched) on a worker thread and hands it to the callback there, with how the read
     * went; a load cancelled before it decodes gives no picture and canceld.
     */
    public void loadBitmap(final BitmapLoader loader, final AssignedSharesCallback<Bitmap, eLoadBitmapResult> callback) {
        AppContext.AppFlags.executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                eLoadBitmapResult result = eLoadBitmapResult.canceld;
                if (loader == null || !loader.isCancelled()) {
                    try {
                        bitmap = isAddress() ? AppContext.imageLoader.getBitmap(mPath) : getBitmap();
                        result = bitmap != null ? eLoadBitmapResult.success : eLoadBitmapResult.invalidfile;
                    } catch (OutOfMemoryError e) {
                        result = eLoadBitmapResult.outofmemory;
                    } catch (Exception e) {
                        result = eLoadBitmapResult.exception;
                    }
                }
                callback.onResult(bitmap, result);
            }
        });
    }
}
