package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

import files.FileUtils;

/**
 * Edits a picture file into a new file, for the production show's crop page. When the source is
 * itself an edited copy (isNewFile), it is deleted once the new file is written, so only the
 * original capture and the latest edit stay on disk.
 */
public class ImageEditor {

    /** Writes the picture turned by degrees (negative turns it anticlockwise) to destPath. */
    public static boolean rotateAndSave(int degrees, String srcPath, String destPath, boolean isNewFile) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return transformAndSave(matrix, srcPath, destPath, isNewFile);
    }

    /** Writes a copy of the picture mirrored left to right (the page's reverse button) to destPath. */
    public static boolean copyAndSave(String srcPath, String destPath, boolean isNewFile) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        return transformAndSave(matrix, srcPath, destPath, isNewFile);
    }

    private static boolean transformAndSave(Matrix matrix, String srcPath, String destPath, boolean isNewFile) {
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        if (source == null) {
            return false;
        }
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(destPath)) {
            saved = result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            saved = false;
        }
        if (result != source) {
            result.recycle();
        }
        source.recycle();
        if (saved && isNewFile) {
            FileUtils.delete(srcPath);
        }
        return saved;
    }
}
