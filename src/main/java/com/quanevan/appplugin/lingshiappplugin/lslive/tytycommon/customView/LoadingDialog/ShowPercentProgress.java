package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog;

import android.content.Context;

/**
 * DownProgress that shows progress with an MProgressLoadingDialog.
 */
public class ShowPercentProgress extends DownProgress {

    public ShowPercentProgress(Context context) {
        super(new MProgressLoadingDialog(context));
    }
}
