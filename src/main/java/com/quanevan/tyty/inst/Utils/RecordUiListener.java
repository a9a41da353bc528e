package com.quanevan.tyty.inst.Utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.scan.ScanningQRCodeActivity;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.activity.ScanCodeDetermineLoginActivity;

/**
 * The scan button of the settings and login-confirmation screens: opens the QR scanner, and a code
 * it reads (the key of another device's login code) opens the confirmation of that login.
 */
public class RecordUiListener {

    private final BaseActivity activity;

    public RecordUiListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void startScan() {
        startScanCode(null);
    }

    /**
     * The callback hears when the confirmation opened for the read code closes; when the scanner
     * reads nothing, it hears the scanner's own result.
     */
    public void startScanCode(final ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, ScanningQRCodeActivity.class);
        activity.startActivityWithCallback(intent, (resultCode, data) -> {
            String codeKey = data != null ? data.getStringExtra(ScanningQRCodeActivity.kResultText) : null;
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(codeKey)) {
                ScanCodeDetermineLoginActivity.startWithKey(activity, codeKey, callback);
            } else if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
        });
    }
}
