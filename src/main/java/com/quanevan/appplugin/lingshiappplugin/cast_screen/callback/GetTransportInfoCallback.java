/*
 * Wraps Cling's GetTransportInfo action and reduces its outcome to a boolean plus an optional
 * error message for a listener, so callers can check whether a device's AV transport answers.
 */
package com.quanevan.appplugin.lingshiappplugin.cast_screen.callback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo;
import org.fourthline.cling.support.model.TransportInfo;

public class GetTransportInfoCallback extends GetTransportInfo {

    private GetTransportInfolListener getProtocolListener;
    /**
     * Unlike the protocol-info callback, no control point is passed to the superclass here.
     */
    public GetTransportInfoCallback(Service service,
                                   GetTransportInfolListener listener) {
        super(service);
        this.getProtocolListener = listener;
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse response,
                        String s) {
        getProtocolListener.getTransport(false,s);
    }

    @Override
    public void received(ActionInvocation invocation, TransportInfo transportInfo) {
        // The returned TransportInfo, including the transport state, is dropped and only success
        // is reported.
        getProtocolListener.getTransport(true,null);
    }

    public interface GetTransportInfolListener{
        void getTransport(boolean isSuccess,String msg);
    }
}
