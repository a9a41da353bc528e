/*
 * Sends a click to StuPublicView's send or hand-up handler, picked by the int code fixed at
 * construction, so one class serves both buttons.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView;

import android.view.View;

public final class StuPublicViewClickListener implements View.OnClickListener {
    public final int action;
    public final StuPublicView stuPublicView;

    public StuPublicViewClickListener(StuPublicView stuPublicView, int action) {
        this.action = action;
        this.stuPublicView = stuPublicView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Code 0 means send; every other value falls to onHandupClick.
        switch (this.action) {
            case 0:
                this.stuPublicView.onSendClick(v);
                return;
            default:
                this.stuPublicView.onHandupClick(v);
                return;
        }
    }
}
