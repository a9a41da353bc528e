package a5;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import upload.FinishCallback;

/**
 * Asks for runtime permissions and tells the caller whether all of them were granted. Permissions
 * already held are answered at once; the others are asked of the user through the activity, whose
 * result comes back through handlePermissionResult (each screen's own helper hands it on). The
 * shared helper is INSTANCE, under each name the code reaches it by.
 */
public class PermissionHelper {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] MEDIA = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int FIRST_REQUEST_CODE = 0x5100;

    private static final SparseArray<FinishCallback> pending = new SparseArray<>();
    private static int nextRequestCode = FIRST_REQUEST_CODE;

    public static final PermissionHelper INSTANCE = new PermissionHelper(null);
    public static final PermissionHelper instance = INSTANCE;
    public static final PermissionHelper Companion = INSTANCE;
    public static final PermissionHelper a = INSTANCE;
    public static final PermissionHelper PermissionHelper = INSTANCE;

    private final Activity owner;

    /**
     * The helper of one screen, which hands the screen's permission results on.
     */
    public PermissionHelper(Activity owner) {
        this.owner = owner;
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    // ---- checks ----

    public boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasAll(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the storage permissions are held.
     */
    public boolean hasPermission(Context context) {
        return hasAll(context, STORAGE);
    }

    public boolean isGranted(Context context) {
        return hasPermission(context);
    }

    public boolean hasRecordPermission(Context context) {
        return hasPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasRequestPermission(Context context, String permission) {
        return INSTANCE.hasPermission(context, permission);
    }

    public boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    // ---- requests ----

    /**
     * Asks for the permissions not yet held; callback hears true only when all are granted.
     */
    public void request(Activity activity, String[] permissions, FinishCallback callback) {
        if (hasAll(activity, permissions)) {
            if (callback != null) {
                callback.onFinish(true);
            }
            return;
        }
        int code;
        synchronized (pending) {
            code = nextRequestCode++;
            pending.put(code, callback);
        }
        activity.requestPermissions(permissions, code);
    }

    public void requestPermissions(Activity activity, String[] permissions, FinishCallback callback) {
        request(activity, permissions, callback);
    }

    public void requestPermission(Activity activity, String[] permissions, FinishCallback callback) {
        request(activity, permissions, callback);
    }

    public void c(Activity activity, String[] permissions, FinishCallback callback) {
        request(activity, permissions, callback);
    }

    /**
     * Asks for the permissions with no one to tell.
     */
    public static void requestPermissions(Activity activity, String[] permissions) {
        INSTANCE.request(activity, permissions, null);
    }

    /**
     * Storage, for reading and saving files.
     */
    public void request(Activity activity, FinishCallback callback) {
        request(activity, STORAGE, callback);
    }

    public void request(Activity activity) {
        request(activity, STORAGE, null);
    }

    public void requestPermission(Activity activity, FinishCallback callback) {
        request(activity, STORAGE, callback);
    }

    public void requestStorage(Activity activity, FinishCallback callback) {
        request(activity, STORAGE, callback);
    }

    public void requestForDownload(Activity activity, FinishCallback callback) {
        request(activity, STORAGE, callback);
    }

    public void requestDownloadPermissions(Activity activity, FinishCallback callback) {
        request(activity, STORAGE, callback);
    }

    public void checkStoragePermission(Activity activity, FinishCallback callback) {
        request(activity, STORAGE, callback);
    }

    public void checkPermission(Activity activity, FinishCallback callback) {
        request(activity, STORAGE, callback);
    }

    public void checkPermissions(Activity activity, FinishCallback callback) {
        request(activity, STORAGE, callback);
    }

    public void check(Activity activity, FinishCallback callback) {
        request(activity, STORAGE, callback);
    }

    public void f(Activity activity, FinishCallback callback) {
        request(activity, STORAGE, callback);
    }

    /**
     * Storage, asked on the screen in front (the owner's screen when it has one); with no screen
     * the callback hears whether storage is already held.
     */
    public void checkPermission(FinishCallback callback) {
        Activity activity = owner != null ? owner : com.quanevan.tyty.common.app.AppContext.flags.activityTracker.getTop();
        if (activity == null) {
            callback.onFinish(isEnabled());
            return;
        }
        request(activity, STORAGE, callback);
    }

    /**
     * Whether storage, which the app's saved pages and pictures need, is held.
     */
    public boolean isEnabled() {
        return hasPermission(com.quanevan.tyty.common.app.AppContext.context);
    }

    /**
     * Storage, and the camera and microphone.
     */
    public void requestDefaultPermissions(Activity activity, FinishCallback callback) {
        request(activity, MEDIA, callback);
    }

    public void requestMediaPermissions(Activity activity, FinishCallback callback) {
        request(activity, MEDIA, callback);
    }

    public void requestAudioPermission(Activity activity, FinishCallback callback) {
        request(activity, new String[]{Manifest.permission.RECORD_AUDIO}, callback);
    }

    // ---- results ----

    /**
     * The result of a request this helper made: its caller hears whether all were granted.
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        FinishCallback callback;
        synchronized (pending) {
            if (pending.indexOfKey(requestCode) < 0) {
                return;
            }
            callback = pending.get(requestCode);
            pending.remove(requestCode);
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (callback != null) {
            callback.onFinish(granted);
        }
    }

    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /** What a location request came to: whether the device's location is switched on. */
    public static class PermissionResult {
        private final boolean locationEnabled;

        public PermissionResult(boolean locationEnabled) {
            this.locationEnabled = locationEnabled;
        }

        public boolean isValid() {
            return locationEnabled;
        }
    }

    /**
     * Asks for the location permissions on the screen in front (the owner's screen when it has
     * one), and tells whether they were granted and whether the device's location is on.
     */
    public void requestLocation(final upload.AssignedSharesCallback<Boolean, PermissionResult> callback) {
        Activity activity = owner != null ? owner : com.quanevan.tyty.common.app.AppContext.flags.activityTracker.getTop();
        if (activity == null) {
            callback.onResult(false, new PermissionResult(false));
            return;
        }
        request(activity, LOCATION, granted -> {
            android.location.LocationManager manager = (android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            boolean enabled = manager != null && (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
            callback.onResult(granted, new PermissionResult(enabled));
        });
    }
}
