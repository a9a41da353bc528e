/*
 * Helpers that report completion to an iAsyncCallListener, either at once with true or after a
 * delay on the shared scheduled pool.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ListenerTask;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.LSScheduledPool;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class FutureUtils {
    /**
     * 通知回调异步结束
     *
     * @param listener
     */
    public static void notifyFinish(final iAsyncCallListener listener) {
        notifyFinishListener(listener);
    }

    private static void notifyFinishListener(final iAsyncCallListener listener) {
        // A null listener is skipped, so callers may pass none.
        if (listener != null) {
            listener.onFinish(true);
        }
    }

    public static ScheduledFuture<?> waitFinish(int delayInMillis, iAsyncCallListener listener) {
        // The returned future can be cancelled to stop the delayed notification before it runs.
        return LSScheduledPool.getInstance().schedule(new ListenerTask(4, listener), delayInMillis, TimeUnit.MILLISECONDS);
    }

}
