package com.quanevan.common.UI.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Starts activities for a result and hands each result to the callback given at the start,
 * instead of to onActivityResult. The owning activity passes its results on through handleResult.
 */
public class ActivityLauncher {

    public interface ActivityResultCallback {
        void onActivityResult(int resultCode, Intent data);
    }

    public interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    /** Request codes this launcher hands out start here, clear of the codes activities use themselves. */
    private static final int FIRST_REQUEST_CODE = 0xF000;

    private final Activity activity;
    private final SparseArray<ActivityResultCallback> pending = new SparseArray<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    public ActivityLauncher(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void launch(Intent intent, ActivityResultCallback callback) {
        int requestCode = nextRequestCode++;
        if (nextRequestCode > 0xFFFF) nextRequestCode = FIRST_REQUEST_CODE;
        if (callback != null) pending.put(requestCode, callback);
        activity.startActivityForResult(intent, requestCode);
    }

    public void launch(Intent intent, ResultCallback callback) {
        launch(intent, callback == null ? null : (ActivityResultCallback) callback::onResult);
    }

    public void start(Intent intent, ActivityResultCallback callback) {
        launch(intent, callback);
    }

    public void startForResult(Intent intent, ActivityResultCallback callback) {
        launch(intent, callback);
    }

    public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
        launch(intent, callback);
    }

    /**
     * Hands a result to the callback of its request. Returns false for a request this launcher
     * did not start.
     */
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        ActivityResultCallback callback = pending.get(requestCode);
        if (callback == null) return false;
        pending.remove(requestCode);
        callback.onActivityResult(resultCode, data);
        return true;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return handleResult(requestCode, resultCode, data);
    }

    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        return handleResult(requestCode, resultCode, data);
    }
}
