/*
 * Service callback that passes a response to a ReadChildSubview together with the
 * iArrayDataReceiver captured at construction, choosing the handler method by kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ProductionWithTaskResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public final class ReadChildResponseListener implements onServiceListener {

    public ReadChildResponseListener(ReadChildSubview subview, iArrayDataReceiver dataReceiver, int kind) {
        this.kind = kind;
        this.target = subview;
        this.receiver = dataReceiver;
    }

    @Override
    public final void onFinish(Object tSender, Exception e) {
        // kind 0 expects a ProductionWithTaskResponse and calls handleProductionResponse. Any
        // other kind expects a PapersResponse and calls handlePapersResponse. The exception is
        // forwarded in both cases.
        switch (kind) {
        case 0:
            target.handleProductionResponse(receiver, (ProductionWithTaskResponse) tSender, e);
            return;
        default:
            target.handlePapersResponse(receiver, (PapersResponse) tSender, e);
            return;
        }
    }

    public final int kind;
    public final ReadChildSubview target;
    public final iArrayDataReceiver receiver;
}
