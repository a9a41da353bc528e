/*
 * The view LoadingDialogController drives: it shows and hides the whole view, toggles its loading
 * image separately, and sets cancelability and a dismiss listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.loadingdialog;

import android.content.DialogInterface;

public interface iLoadingView {
    public void setCanCancelable(boolean canCancel);
    public void show();
    public void dismiss();
    public void loadingImgShow();
    public void loadingImgDismiss();
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener);
}
