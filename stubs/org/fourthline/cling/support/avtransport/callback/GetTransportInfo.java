// Stands for: Cling UPnP (org.fourthline.cling.support.avtransport.callback.GetTransportInfo): asks a renderer for its transport state.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportInfo;

public abstract class GetTransportInfo extends ActionCallback {
    public GetTransportInfo(Service service) {
        super(new ActionInvocation(service, "GetTransportInfo"));
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, new TransportInfo());
    }

    public abstract void received(ActionInvocation invocation, TransportInfo transportInfo);
}
