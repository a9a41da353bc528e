/*
 * Factory that LoadingDialogController calls at most once to build its loading view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.loadingdialog;

import android.app.Activity;

public  interface iLoadingViewCreator {
    public iLoadingView create(Activity context);
}
