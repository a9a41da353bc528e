package camera;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

/**
 * Opens a device camera by id and turns its preview to match the screen's rotation, for the
 * video capture screens.
 */
public class CameraManager {
    private static final String TAG = "CameraManager";

    /** The camera with this id, or null when the device has none or it cannot be opened. */
    public static Camera open(Activity activity, int cameraId) {
        if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
            return null;
        }
        try {
            Camera camera = Camera.open(cameraId);
            if (camera != null) {
                setDisplayOrientation(activity, cameraId, camera);
            }
            return camera;
        } catch (RuntimeException e) {
            Log.w(TAG, "open camera " + cameraId + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Rotates the preview of the given camera by the sensor's mounting angle less the display's
     * rotation (mirrored for a front camera), so the preview stands upright.
     */
    public static void setDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        if (camera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
