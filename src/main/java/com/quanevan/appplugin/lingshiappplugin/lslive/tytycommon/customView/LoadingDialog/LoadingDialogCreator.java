/*
 * Factory for loading views: each call builds a new MLoadingDialog for the given Activity, so no
 * dialog is shared between calls.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog;

import android.app.Activity;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.loadingdialog.iLoadingView;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.loadingdialog.iLoadingViewCreator;

public class LoadingDialogCreator implements iLoadingViewCreator {
    @Override
    public iLoadingView create(Activity context) {
        return new MLoadingDialog(context);
    }
}
