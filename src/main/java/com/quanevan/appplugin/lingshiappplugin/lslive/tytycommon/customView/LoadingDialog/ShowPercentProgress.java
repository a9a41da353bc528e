package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog;

import android.content.Context;

/**
 * DownProgress that shows progress with an MProgressLoadingDialog_2.
 */
public class ShowPercentProgress extends DownProgress {

    public ShowPercentProgress(Context context) {
        super(new MProgressLoadingDialog_2(context));
    }
}
