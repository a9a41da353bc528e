/*
 * Routes a click to one of three static TeaO2MView handlers with the owning view and the clicked
 * View; type picks send (0), chat window (1) or, for any other value, settings.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.view.View;

public final class TeaO2MClickDispatcher implements View.OnClickListener {

    public final TeaO2MView view;
    public final int type;

    public TeaO2MClickDispatcher(TeaO2MView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                TeaO2MView.onSendClick(view, v);
                break;
            case 1:
                TeaO2MView.onChatWindowClick(view, v);
                break;
            default:
                TeaO2MView.onSettingClick(view, v);
                break;
        }
    }
}
