/*
 * Click listener for CreateOrUpdateFolderDialog buttons. Code 0 calls the dialog's cancelClick and
 * any other code calls confirmClick, each with the clicked view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import android.view.View;

public final class FolderDialogClickListener implements View.OnClickListener {
    public final int clickType;
    public final CreateOrUpdateFolderDialog dialog;

    public FolderDialogClickListener(CreateOrUpdateFolderDialog dialog, int clickType) {
        this.clickType = clickType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0:
                dialog.cancelClick(view);
                break;
            default:
                dialog.confirmClick(view);
                break;
        }
    }
}
