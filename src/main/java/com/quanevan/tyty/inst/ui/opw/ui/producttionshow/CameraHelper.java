package com.quanevan.tyty.inst.ui.opw.ui.producttionshow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.quanevan.tyty.inst.R;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;

import crop.CropCallback;

/**
 * The production show's crop page: the picture shown in the crop view with a free crop frame, and
 * the framed part written to a new file of the media folder.
 */
public class CameraHelper {
    private final UCropView cropView;
    private final GestureCropImageView cropImageView;

    public CameraHelper(Activity activity) {
        cropView = activity.findViewById(R.id.crop_view);
        cropImageView = cropView.getCropImageView();
        OverlayView overlayView = cropView.getOverlayView();
        overlayView.setFreestyleCropEnabled(true);
        cropImageView.setTargetAspectRatio(0.0F);
    }

    /** Shows the picture at uri in the crop view. */
    public void cropUri(Uri uri) {
        Uri output = Uri.fromFile(new File(ProductionShowActivity.newImagePath()));
        try {
            cropImageView.setImageUri(uri, output);
        } catch (Exception e) {
            Log.w("CameraHelper", "crop image failed: " + e.getMessage());
        }
    }

    /** Writes the framed part of the picture; the callback hears the new file or the error. */
    public void crop(CropCallback callback) {
        cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int imageWidth, int imageHeight) {
                callback.onCropped(resultUri, 0, 0, imageWidth, imageHeight);
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                callback.onCropFailed(t);
            }
        });
    }

    /** Stops the crop view's running moves when the screen goes away. */
    public void stop() {
        cropImageView.cancelAllAnimations();
    }
}
