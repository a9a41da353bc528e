package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.popwindow.PermissionPopupWindow;

/**
 * A screen without content that explains the permissions in a PermissionPopupWindow and, on
 * confirm, asks the system for them. The listener hears the end of the request either way.
 */
public class PermissionActivity extends Activity {
    private static final String KEY_PERMISSIONS = "KEY_PERMISSIONS";
    private static final int REQUEST_CODE = 1;

    private static PermissionListener sPermissionListener;

    public interface PermissionListener {
        void onRequestPermissionsResult(String[] permissions);
    }

    public static void requestPermission(Context context, String[] permissions, PermissionListener listener) {
        sPermissionListener = listener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        if (permissions == null || sPermissionListener == null) {
            sPermissionListener = null;
            finish();
            return;
        }
        PermissionPopupWindow popupWindow = new PermissionPopupWindow(this, permissions);
        popupWindow.setsPermissionListener(sPermissionListener);
        popupWindow.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE && sPermissionListener != null) {
            sPermissionListener.onRequestPermissionsResult(permissions);
        }
        sPermissionListener = null;
        finish();
    }
}
