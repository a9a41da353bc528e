/*
 * Turns an async completion into a call on TeaPublicView, passing the completion flag to one of
 * two static handlers picked by the code given at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

public final class TeaPublicViewFinishListener implements iAsyncCallListener {
    public final int action;
    public final TeaPublicView teaPublicView;

    public TeaPublicViewFinishListener(TeaPublicView teaPublicView, int action) {
        this.action = action;
        this.teaPublicView = teaPublicView;
    }

    @Override // com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener
    public final void onFinish(boolean complete) {
        // Code 0 sends the flag to callShowWindowMuteSwitch; any other code sends it to
        // callFinishLinkingBridge.
        switch (this.action) {
            case 0:
                TeaPublicView.callShowWindowMuteSwitch(this.teaPublicView, complete);
                return;
            default:
                TeaPublicView.callFinishLinkingBridge(this.teaPublicView, complete);
                return;
        }
    }
}
