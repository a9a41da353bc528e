/*
 * Sends the SetAVTransportURI request for the cast URL and its DIDL metadata, then routes the
 * outcome to the UI thread. Success queues PlayStartedTask; failure queues PlayFailedTask with the
 * error message. The task field leads back through its callback to the TVControlView that owns the
 * cast.
 */
package com.quanevan.tyty.common.customView;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;

class SetUriAction extends SetAVTransportURI {
    final TransportInfoTask task;


    SetUriAction(TransportInfoTask transportInfoTask, Service service, String uri, String metadata) {
        super(service, uri, metadata);
        this.task = transportInfoTask;
    }

    @Override
    public void success(ActionInvocation invocation) {
        super.success(invocation);
        TVControlView.getActivity(this.task.callback.view).getActivity2().runOnUiThread(
                new PlayStartedTask(this));
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse response, String errorMessage) {
        TVControlView.getActivity(this.task.callback.view).getActivity2().runOnUiThread(
                new PlayFailedTask(this, errorMessage));
    }
}
