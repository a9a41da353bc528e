package com.quanevan.tyty.common.tv;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Play;

/**
 * The AVTransport Play action; a null speed plays at normal speed.
 */
public class PlayAction extends Play {

    private final PlayCallback callback;

    public PlayAction(Service service, String speed, PlayCallback callback) {
        super(service, speed == null ? "1" : speed);
        this.callback = callback;
    }

    @Override
    public void success(ActionInvocation invocation) {
        callback.onResult(true, null);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        callback.onResult(false, defaultMsg);
    }

    public interface PlayCallback {
        void onResult(boolean isSuccess, String errorMessage);
    }
}
