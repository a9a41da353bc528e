/*
 * Delivers received IM messages as one list per call, or reports a failure by code and error text
 * instead.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;

import java.util.List;

/**
 * 获取IM消息
 */
public interface ILSOnRecvIMMessages {
    void onRecvIMMessages(List<IIMMessage> msgList);

    void onError(int code, String error);
}
