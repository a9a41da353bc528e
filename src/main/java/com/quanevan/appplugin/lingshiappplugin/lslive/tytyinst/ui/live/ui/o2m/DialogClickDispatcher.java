package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.NoTitlePointDialog;

public final class DialogClickDispatcher implements MDialog.OnClickListener {
    public final NoTitlePointDialog dialog;
    public final int type;

    public DialogClickDispatcher(NoTitlePointDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 is the student view's tip dialog and any other value, not only 1, the teacher
        // view's; both dismiss the dialog.
        switch (type) {
            case 0:
            this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
