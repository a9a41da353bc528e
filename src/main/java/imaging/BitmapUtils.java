package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

/**
 * Loading and rotating bitmaps for the drawing board.
 */
public class BitmapUtils {

    /**
     * Decodes the image file at path, sampled down by powers of two while it is more than twice the
     * screen's larger side. Null when the file cannot be decoded.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int limit = 2 * Math.max(metrics.widthPixels, metrics.heightPixels);
        int sample = 1;
        while (limit > 0 && Math.max(options.outWidth, options.outHeight) / sample > limit) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The bitmap turned clockwise by degree; the bitmap itself when degree is a multiple of 360 (or
     * bitmap is null). The source is left as it is.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
