/*
 * Adapts a service completion callback to one of two LiveInviteDialog result handlers, chosen by
 * the mode fixed at construction. Mode 0 treats the result as share-card info, and any other mode
 * treats it as a share URL. The stored dialog and async listener are passed on unchanged, together
 * with the result and error.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShareCardInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareUrlResponse;

public final class InviteResponseListener implements onServiceListener {
    public final int mode;
    public final LiveInviteDialog dialog;
    public final iAsyncCallListener listener;

    public InviteResponseListener(LiveInviteDialog dialog, iAsyncCallListener listener, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onFinish(Object result, Exception error) {
        switch (this.mode) {
            case 0:
                // A null result passes the cast, but a result of another type throws
                // ClassCastException before the dialog handler runs.
                ShareCardInfoResponse cardInfoResponse = (ShareCardInfoResponse) result;
                LiveInviteDialog.onShareCardInfoResult(this.dialog, this.listener, cardInfoResponse, error);
                return;
            default:
                ShareUrlResponse urlResponse = (ShareUrlResponse) result;
                LiveInviteDialog.onShareUrlResult(this.dialog, this.listener, urlResponse, error);
                return;
        }
    }
}
