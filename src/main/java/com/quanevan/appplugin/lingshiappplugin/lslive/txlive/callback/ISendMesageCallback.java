/*
 * Reports the outcome of sending a message: an error code and text, or the message object on
 * success.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;

/**
 * 消息发送回调
 */
public interface ISendMesageCallback {
    void onError(int code, String error);
    void onSuccess(IIMMessage data);
}
