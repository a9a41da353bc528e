/*
 * Holds one message waiting to be sent, together with what is needed to send it later: the
 * isOnline flag, its command type, and the callback that gets the result.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.queue;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;

/**
 * 在线聊天室:"在排队等传的消息"
 */
public class MessageQueueItem {
    public boolean isOnline;
    public IIMMessage message;
    public eCmdType cmdType;
    public ISendMesageCallback callback;

    /**
     * Stores the arguments as given; the fields are public and mutable, so any holder can read or
     * replace them directly.
     */
    public MessageQueueItem(boolean isOnline, IIMMessage message, eCmdType cmdType, ISendMesageCallback callback) {
        this.isOnline = isOnline;
        this.message = message;
        this.cmdType = cmdType;
        this.callback = callback;
    }
}
