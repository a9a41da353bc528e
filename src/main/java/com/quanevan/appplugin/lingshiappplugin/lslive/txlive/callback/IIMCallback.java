/*
 * Reports whether an IM operation failed, with a code and description, or succeeded with no data.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback;

public interface IIMCallback {
    void onError(int code, String desc);//错误码code和错误描述desc
    void onSuccess();//消息发送成功
}
