package platformview;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import app.platformview.CameraPlatformView;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

/**
 * Answers a captureImage call: the saved photo's path, or the capture error.
 */
public final class CaptureCallback implements ImageCapture.OnImageSavedCallback {
    private final File file;
    private final CameraPlatformView view;
    private final MethodChannel.Result result;

    public CaptureCallback(File file, CameraPlatformView view, MethodChannel.Result result) {
        this.file = file;
        this.view = view;
        this.result = result;
    }

    @Override
    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
        Log.d("CameraPlatformView", "Photo saved for viewId " + view.getViewId() + ": " + file.getAbsolutePath());
        result.success(file.getAbsolutePath());
    }

    @Override
    public void onError(@NonNull ImageCaptureException exception) {
        Log.e("CameraPlatformView", "Photo capture failed for viewId " + view.getViewId() + ": " + exception.getMessage(), exception);
        result.error("CAPTURE_FAILED", exception.getMessage(), null);
    }
}
