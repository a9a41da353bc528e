/*
 * Routes every message from the message callback to LiveViewHelper.forwardRegisteredMessage, along
 * with its type and the stored helper.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;

/**
 * 把收到的消息转发到 LiveViewHelper.forwardInitDataCallback。
 */
public final class MessageHandlerCallback implements iMessageCallback {

    public final LiveViewHelper helper;

    public MessageHandlerCallback(LiveViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onNotifyMessage(int messageType, Object message) {
        // Note the argument order: the message type comes before the helper.
        LiveViewHelper.forwardRegisteredMessage(messageType, helper, message);
    }
}
