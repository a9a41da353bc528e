package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decoding image files at full size or sampled to fit a size.
 */
public class BitmapLoader {

    /**
     * The image file at path at full size; null when it cannot be decoded.
     */
    public static Bitmap load(Context context, String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The image file at path, sampled down by powers of two while it is more than twice as large as
     * width x height on either side. Null when it cannot be decoded.
     */
    public static Bitmap loadScaled(int width, int height, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while ((width > 0 && options.outWidth / (sample * 2) >= width)
                || (height > 0 && options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
