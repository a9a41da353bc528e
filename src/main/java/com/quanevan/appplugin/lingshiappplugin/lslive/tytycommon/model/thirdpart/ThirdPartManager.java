package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.thirdpart;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.LVIMManager;

/**
 * Applies the third-party settings to the SDKs that use them.
 */
public class ThirdPartManager {
    private final ThirdPartConfig mConfig;

    public ThirdPartManager(ThirdPartConfig config) {
        mConfig = config;
    }

    /**
     * Takes the current settings; with initSdk the Tencent SDK is set up with them at once.
     */
    public void updateConfig(Context context, boolean initSdk) {
        if (initSdk) {
            updateAndInitTxSdk(context);
        }
    }

    /**
     * Sets up the Tencent IM SDK with the live app id. Without an app id nothing is set up.
     */
    public void updateAndInitTxSdk(Context context) {
        String appId = mConfig.txLive.SDKAppid;
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        LVIMManager.getInstance().init(context, Integer.parseInt(appId), false, context.getFilesDir().getAbsolutePath());
    }
}
