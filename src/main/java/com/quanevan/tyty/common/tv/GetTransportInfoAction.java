package com.quanevan.tyty.common.tv;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo;
import org.fourthline.cling.support.model.TransportInfo;

/**
 * Asks a renderer for its transport state; only the outcome is passed on.
 */
public class GetTransportInfoAction extends GetTransportInfo {

    private final GetTransportInfoCallback callback;

    public GetTransportInfoAction(Service service, GetTransportInfoCallback callback) {
        super(service);
        this.callback = callback;
    }

    @Override
    public void received(ActionInvocation invocation, TransportInfo transportInfo) {
        callback.onResult(true, null);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        callback.onResult(false, defaultMsg);
    }

    public interface GetTransportInfoCallback {
        void onResult(boolean success, String errorMessage);
    }
}
