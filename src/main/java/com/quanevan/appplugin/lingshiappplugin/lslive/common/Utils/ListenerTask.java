package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

/**
 * 记录action和listener
 * 当变化时回调listener
 * Action 3 reports a failure (false), any other value a finish (true); a null listener is skipped.
 * @see Utils#notifyConnected(iAsyncCallListener)
 * @see Utils#notifyDisconnected(iAsyncCallListener)
 * @see Utils#notifyFailed(iAsyncCallListener)
 */
public final class ListenerTask implements Runnable {

    /**
     * 0 means connected, 1 disconnected, 2 network check failed, 3 a failure. Any other value
     * reports a finish.
     */
    public final int action;


    public final iAsyncCallListener listener;

    //构造出传入的对象
    public ListenerTask(int action, iAsyncCallListener listener) {
        this.action = action;
        this.listener = listener;
    }

    /**
     * Runs on the thread of the Handler that posted it, so the listener is called there.
     */
    @Override
    public final void run() {
        //根据action分发
        switch (action) {

            case 0:
                //已经连接
                Utils.notifyConnected(listener);
                break;
            case 1:
                //如果断开
                Utils.notifyDisconnected(listener);
                break;
            case 2:
                //网络检测失败
                Utils.notifyFailed(listener);
                break;
            case 3:
                if (listener != null) {
                    listener.onFinish(false);
                }
                break;
            default:
                if (listener != null) {
                    listener.onFinish(true);
                }
                break;
        }
    }
}
