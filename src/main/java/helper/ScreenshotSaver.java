package helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a screen capture as a PNG file named by the time it was taken, in the LS_LOG_PIC folder of
 * the app's external cache (the internal cache when there is no external storage).
 */
public class ScreenshotSaver {
    private static final String TAG = "ScreenshotSaver";

    /**
     * Returns the saved file, or null when there is no bitmap or it could not be written.
     */
    public static File save(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            Log.w(TAG, "no screenshot to save");
            return null;
        }
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "LS_LOG_PIC");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                Log.e(TAG, "cannot encode " + file);
                return null;
            }
            return file;
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + file, e);
            return null;
        }
    }
}
