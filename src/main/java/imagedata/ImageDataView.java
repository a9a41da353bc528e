package imagedata;

import android.graphics.Bitmap;

import w8.LoadCallback;

/**
 * A view that shows an image handed to it as a URI (local path or remote) or as a bitmap.
 */
public interface ImageDataView {

    void setImageData(String imageUri, LoadCallback loadCallback);

    void setImageData(Bitmap bitmap);
}
