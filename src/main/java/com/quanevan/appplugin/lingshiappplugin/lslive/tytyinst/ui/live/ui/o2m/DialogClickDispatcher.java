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
        // Type 0 routes the click to the student view's handler. Any other value, not only 1, goes
        // to the teacher view.
        switch (type) {
            case 0:
            StuO2MView.dismissTipDialog(this.dialog, view);
                break;
            default:
                TeaO2MView.dismissTipDialog(this.dialog, view);
                break;
        }
    }
}
