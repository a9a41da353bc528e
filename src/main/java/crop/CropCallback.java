package crop;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Hears how a crop ended: the cropped picture's address with its offset and size, or the error.
 */
public interface CropCallback {
    void onCropped(@NonNull Uri uri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailed(@NonNull Throwable throwable);
}
