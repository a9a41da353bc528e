package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.SettingService;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.permission.source.Source;

/**
 * Opens the system's details page of this app, where its permissions are granted by hand.
 */
public class PermissionSetting implements SettingService {
    private final Source mSource;

    public PermissionSetting(Source source) {
        mSource = source;
    }

    @Override
    public void execute(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mSource.getContext().getPackageName(), null));
        mSource.startActivityForResult(intent, requestCode);
    }

    @Override
    public void cancel() {
    }
}
