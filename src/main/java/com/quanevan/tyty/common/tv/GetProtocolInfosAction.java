package com.quanevan.tyty.common.tv;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.connectionmanager.callback.GetProtocolInfo;
import org.fourthline.cling.support.model.ProtocolInfos;

/**
 * Asks a renderer's ConnectionManager which protocols it takes; only the outcome is passed on.
 */
public class GetProtocolInfosAction extends GetProtocolInfo {

    private final GetProtocolInfosCallback callback;

    public GetProtocolInfosAction(Service service, ControlPoint controlPoint, GetProtocolInfosCallback callback) {
        super(service, controlPoint);
        this.callback = callback;
    }

    @Override
    public void received(ActionInvocation invocation, ProtocolInfos sinkProtocolInfos, ProtocolInfos sourceProtocolInfos) {
        callback.onResult(true, null);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        callback.onResult(false, defaultMsg);
    }

    public interface GetProtocolInfosCallback {
        void onResult(boolean success, String errorMessage);
    }
}
