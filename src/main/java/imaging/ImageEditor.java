package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quanevan.tyty.common.tools.BitmapUtils2;

import files.FileUtils;

/**
 * Edits a picture file into a new file, for the production show's crop page. When the source is
 * itself an edited copy (isNewFile), it is deleted once the new file is written, so only the
 * original capture and the latest edit stay on disk.
 */
public class ImageEditor {

    /** Writes the picture turned by degrees (negative turns it anticlockwise) to destPath. */
    public static boolean rotateAndSave(int degrees, String srcPath, String destPath, boolean isNewFile) {
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        return source != null && saveAndRelease(source, BitmapUtils.rotateBitmap(source, degrees), srcPath, destPath, isNewFile);
    }

    /** Writes a copy of the picture mirrored left to right (the page's reverse button) to destPath. */
    public static boolean copyAndSave(String srcPath, String destPath, boolean isNewFile) {
        Bitmap source = BitmapFactory.decodeFile(srcPath);
        return source != null && saveAndRelease(source, BitmapUtils2.flipBitmap(null, source, -1, 1), srcPath, destPath, isNewFile);
    }

    private static boolean saveAndRelease(Bitmap source, Bitmap result, String srcPath, String destPath, boolean isNewFile) {
        boolean saved = com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils.saveFile(result, destPath, 90);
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
