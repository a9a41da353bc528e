package picture;

import android.text.TextUtils;

/** Cover images from local files. */
public class CoverImageUtil {

    /** The image of the local file at path; null when there is no path. */
    public static CoverImage load(String path) {
        return TextUtils.isEmpty(path) ? null : new CoverImage(path);
    }
}
