package com.quanevan.tyty.common.customView.LoadingDialog;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.MProgressLoadingDialog;

/**
 * Always uses the percent dialog and registers no lifecycle observer.
 */
public class ShowPercentProgress extends DownProgress {
    public ShowPercentProgress(Context context) {
        super(new MProgressLoadingDialog(context));
    }
}
