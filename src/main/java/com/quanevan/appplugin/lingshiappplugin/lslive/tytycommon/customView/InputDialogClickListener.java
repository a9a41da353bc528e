/*
 * Sends a click to the input dialog's accept handler when kind is 0, and to its cancel handler for
 * any other kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.view.View;

public final class InputDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final MInputDialog dialog;

    public InputDialogClickListener(MInputDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is special, so every nonzero kind behaves as cancel.
        switch (kind) {
            case 0:
                MInputDialog.handleAcceptClick(dialog, view);
                break;
            default:
                MInputDialog.handleCancelClick(dialog, view);
                break;
        }
    }
}
