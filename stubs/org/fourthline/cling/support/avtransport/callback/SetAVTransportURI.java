// Stands for: Cling UPnP (org.fourthline.cling.support.avtransport.callback.SetAVTransportURI): the AVTransport "SetAVTransportURI" action; success does nothing
// unless overridden.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetAVTransportURI extends ActionCallback {
    public SetAVTransportURI(Service service, String uri, String metadata) {
        super(new ActionInvocation(service, "SetAVTransportURI"));
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
