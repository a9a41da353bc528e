package pe;

import android.Manifest;
import android.app.Activity;

import a5.PermissionHelper;
import upload.FinishCallback;

/**
 * The check before a teacher goes live: the microphone (and the camera, when the caller asks for
 * it) must be granted; the callback hears whether they are.
 */
public class DubData {

    private static final DubData instance = new DubData();

    public static DubData getInstance() {
        return instance;
    }

    public void check(Activity activity, boolean withCamera, FinishCallback callback) {
        String[] permissions = withCamera
                ? new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.RECORD_AUDIO};
        PermissionHelper.instance.request(activity, permissions, callback);
    }
}
