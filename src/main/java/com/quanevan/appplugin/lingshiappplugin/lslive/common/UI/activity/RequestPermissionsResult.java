/*
 * Routes runtime permission requests through an activity and sends each result back to the
 * listener that asked for it. requestPermission registers the listener in mActivityAction and uses
 * the returned id as the request code; the owning activity must forward its
 * onRequestPermissionsResult here, where the same code fetches the listener back.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class RequestPermissionsResult {
    Activity mActivity;

    ActivityActionBase<iPermisionResultListener> mActivityAction = new ActivityActionBase<>();

    public RequestPermissionsResult(Activity activity) {
        mActivity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        iPermisionResultListener lis = mActivityAction.onActionDone(requestCode);
        // A code with no registered listener yields null and the result is dropped.
        if (lis != null) {
            lis.onRequestPermissionsResult(permissions, grantResults);
        }
    }

    public void requestPermission(String[] permissions, iPermisionResultListener res) {

        int reqcode = mActivityAction.newActionId(res);
        ActivityCompat.requestPermissions(mActivity, permissions, reqcode);
    }
}
