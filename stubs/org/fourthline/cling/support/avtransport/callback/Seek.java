// Stands for: Cling UPnP (org.fourthline.cling.support.avtransport.callback.Seek): the AVTransport "Seek" action; success does nothing
// unless overridden.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Seek extends ActionCallback {
    public Seek(Service service, String relativeTimeTarget) {
        super(new ActionInvocation(service, "Seek"));
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
