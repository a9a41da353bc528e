package com.quanevan.appplugin.lingshiappplugin.cast_screen.callback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Play;

/**
 * Adapts Cling's Play action to a success/failure listener. A null speed plays at normal speed.
 */
public class PlayerCallback extends Play {

    private final PlayCallBacklListener playListener;

    public PlayerCallback(Service service, String speed, PlayCallBacklListener listener) {
        super(service, speed == null ? "1" : speed);
        this.playListener = listener;
    }

    @Override
    public void success(ActionInvocation invocation) {
        playListener.playCallback(true, null);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        playListener.playCallback(false, defaultMsg);
    }

    public interface PlayCallBacklListener {
        void playCallback(boolean isOk, String errorMessage);
    }
}
