/*
 * Forwards every dialog button click, with the dialog and the index of the clicked button, to the
 * scanning activity's static handler.
 */
package com.quanevan.appplugin.lingshiappplugin.scan;

import android.content.DialogInterface;

/**
 * 对话框的监听类
 */
public final class ScanDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScanningQRCodeActivity.handleDialogClick(dialog, which);
    }
}
