package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.checker.StandardChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One permission request. start() reports at once when everything is held; otherwise the missing
 * permissions are explained (when a rationale is set and the system says so) and then asked for
 * through PermissionActivity. The result goes to onGranted with all the permissions, or to
 * onDenied with the ones still missing.
 */
public class Request implements RequestExecutor, PermissionActivity.PermissionListener {
    private final Context mContext;
    private final StandardChecker mChecker = new StandardChecker();
    private List<String> mPermissions = new ArrayList<>();
    private Rationale mRationale;
    private Action mGranted;
    private Action mDenied;

    Request(Context context) {
        mContext = context;
    }

    public Request permission(String... permissions) {
        mPermissions = new ArrayList<>(Arrays.asList(permissions));
        return this;
    }

    public Request rationale(Rationale rationale) {
        mRationale = rationale;
        return this;
    }

    public Request onGranted(Action granted) {
        mGranted = granted;
        return this;
    }

    public Request onDenied(Action denied) {
        mDenied = denied;
        return this;
    }

    public void start() {
        List<String> denied = mChecker.getDeniedPermissions(mContext, mPermissions);
        if (denied.isEmpty()) {
            dispatch();
            return;
        }
        List<String> rationaleList = new ArrayList<>();
        Activity activity = AndPermission.findActivity(mContext);
        if (activity != null) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationaleList.add(permission);
                }
            }
        }
        if (!rationaleList.isEmpty() && mRationale != null) {
            mRationale.showRationale(mContext, rationaleList, this);
        } else {
            execute();
        }
    }

    @Override
    public void execute() {
        List<String> denied = mChecker.getDeniedPermissions(mContext, mPermissions);
        PermissionActivity.requestPermission(mContext, denied.toArray(new String[0]), this);
    }

    @Override
    public void cancel() {
        dispatch();
    }

    @Override
    public void onRequestPermissionsResult(String[] permissions) {
        dispatch();
    }

    private void dispatch() {
        List<String> denied = mChecker.getDeniedPermissions(mContext, mPermissions);
        if (denied.isEmpty()) {
            if (mGranted != null) {
                mGranted.onAction(mPermissions);
            }
        } else if (mDenied != null) {
            mDenied.onAction(denied);
        }
    }
}
