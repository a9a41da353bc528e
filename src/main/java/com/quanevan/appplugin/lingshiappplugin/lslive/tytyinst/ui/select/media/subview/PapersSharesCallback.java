/*
 * Adapts a service callback to an iAsyncCallP2Listener by handing the raw response and exception
 * to a presenter's static method, together with the listener stored at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SharesResponse;

public final class PapersSharesCallback implements onServiceListener {

    public PapersSharesCallback(int kind, iAsyncCallP2Listener param) {
        this.kind = kind;
        this.listener = param;
    }

    @Override
    public final void onFinish(Object tSender, Exception e) {
        // kind 0 treats the response as a PapersResponse for ChEnSelectCategorySharePresenter.
        // Every other kind treats it as a SharesResponse for SelectTeacherSharesChildPresenter.
        // Pairing a kind with the wrong request type throws ClassCastException on a non-null
        // response.
        switch (kind) {
        case 0:
            ChEnSelectCategorySharePresenter.onListDataResponse(listener, (PapersResponse) tSender, e);
            return;
        default:
            SelectTeacherSharesChildPresenter.onSharesResponse(listener, (SharesResponse) tSender, e);
            return;
        }
    }

    public final int kind;
    public final iAsyncCallP2Listener listener;
}
