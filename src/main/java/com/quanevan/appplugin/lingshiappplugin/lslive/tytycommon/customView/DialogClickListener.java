/*
 * Routes a view click to one of three dialog handlers chosen by kind, and casts the stored dialog
 * to the class that handler needs.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final CommonBaseDialog dialog;

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 need a CommonDialog, and any other value goes to the MDialog handler, so a
        // dialog of the wrong class throws ClassCastException.
        switch (kind) {
            case 0:
                CommonDialog.onCloseClick((CommonDialog)dialog, view);
                break;
            case 1:
                CommonDialog.dismissIfTouchOutside((CommonDialog)dialog, view);
                break;
            default: MDialog.handleTopRightCancel((MDialog)dialog, view);
                break;
        }
    }

    public DialogClickListener(CommonBaseDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
