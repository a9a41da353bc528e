/*
 * Routes a click to one of three static StuO2MView handlers, passing the owning view and the
 * clicked View; type picks send (0), chat window (1) or, for any other value, hand-up.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.view.View;

public final class StuO2MClickDispatcher implements View.OnClickListener {

    public final StuO2MView view;

    public final int type;

    public StuO2MClickDispatcher(StuO2MView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                StuO2MView.onSendClick(view, v);
                break;
            case 1:
                StuO2MView.onChatWindowClick(view, v);
                break;
            default:
                StuO2MView.onHandupClick(view, v);
                break;
        }

    }
}
