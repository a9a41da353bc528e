/*
 * Dispatches one click on the paid authorization dialog to its sale, exchange or close handler,
 * chosen once at construction by kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.view.View;

public final class PaidAuthorizeClickListener implements View.OnClickListener {
    public final int kind;
    public final PaidAuthorizeSaleDialog dialog;

    public PaidAuthorizeClickListener(PaidAuthorizeSaleDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 pick sale and exchange; every other value, including negatives, falls
        // through to close.
        switch (kind) {
            case 0:
                PaidAuthorizeSaleDialog.dispatchSale(dialog, view);
                break;
            case 1:
                PaidAuthorizeSaleDialog.dispatchExchange(dialog, view);
                break;
            default:
                PaidAuthorizeSaleDialog.dispatchClose(dialog, view);
                break;
        }
    }
}
