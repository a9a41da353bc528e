package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ImageUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils.FutureUtils;

/**
 * 记录action和listener
 * 当变化时回调listener
 * @see Utils#notifyConnected(iAsyncCallListener)
 * @see Utils#notifyDisconnected(iAsyncCallListener)
 * @see Utils#notifyFailed(iAsyncCallListener)
 * @see ImageUtils#notifyFailure(iAsyncCallListener)
 */
public final class ListenerTask implements Runnable {

    /**
     * 0 means connected, 1 disconnected, 2 network check failed, 3 an ImageUtils failure. Any
     * other value goes to FutureUtils.notifyFinish.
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
                ImageUtils.notifyFailure(listener);
                break;
            default:
                FutureUtils.notifyFinish(listener);
                break;
        }
    }
}
