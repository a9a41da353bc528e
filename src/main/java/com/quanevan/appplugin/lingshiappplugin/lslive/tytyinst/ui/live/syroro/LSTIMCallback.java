/*
 * Turns the message-send callback into a single onOver(boolean) result. onError logs the code and
 * message first. Both outcomes then queue onOver on Global.var.messageHandler instead of calling
 * it directly, so subclasses receive the result asynchronously. Two factories return instances
 * that ignore their result.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public abstract class LSTIMCallback implements ISendMesageCallback {

    /**
     * Receives true after onSuccess and false after onError; the message object given to onSuccess
     * is not passed on.
     */
    public abstract void onOver(boolean success) ;

    @Override
    public void onError(int code, String arg1) {
        LSLogUtils.dLive("发送消息失败, code"+code+", message:"+arg1);
        Global.var.messageHandler.post(new Runnable() {
            @Override
            public void run() {
                onOver(false);
            }
        });
    }

    @Override
    public void onSuccess(IIMMessage timMessage) {
        Global.var.messageHandler.post(new Runnable() {
            @Override
            public void run() {
                onOver(true);
            }
        });
    }


    /**
     * The returned listener's onFinish does nothing, so it fits where a non-null listener is
     * required but the outcome is not needed.
     */
    public static iAsyncCallListener createIAsyncCallListener() {
        return new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
            }
        };
    }


    public static LSTIMCallback createTIMCallback() {
        return new LSTIMCallback() {
            @Override
            public void onOver(boolean success) {

            }
        };
    }
}
