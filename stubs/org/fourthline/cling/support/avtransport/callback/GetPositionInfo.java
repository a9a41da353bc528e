// Stands for: Cling UPnP (org.fourthline.cling.support.avtransport.callback.GetPositionInfo): asks a renderer for its play position.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.PositionInfo;

public abstract class GetPositionInfo extends ActionCallback {
    public GetPositionInfo(Service service) {
        super(new ActionInvocation(service, "GetPositionInfo"));
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, new PositionInfo());
    }

    public abstract void received(ActionInvocation invocation, PositionInfo positionInfo);
}
