// Stands for: Cling UPnP (org.fourthline.cling.support.avtransport.callback.Pause): the AVTransport "Pause" action; success does nothing
// unless overridden.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Pause extends ActionCallback {
    public Pause(Service service) {
        super(new ActionInvocation(service, "Pause"));
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
