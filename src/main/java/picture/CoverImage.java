package picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One page picture of a book or lesson: the file it is read from (the downloaded copy when there
 * is one, else the address it is loaded from).
 */
public class CoverImage {

    private final String mPath;

    public CoverImage(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    /** The picture read from its local file; null when the file is not on the device or can't be read. */
    public Bitmap getBitmap() {
        return mPath == null ? null : BitmapFactory.decodeFile(mPath);
    }
}
