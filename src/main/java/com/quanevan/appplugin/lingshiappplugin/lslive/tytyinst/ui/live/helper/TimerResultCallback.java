/*
 * Holds a manager, a TimerArg, a long time value and a mode. When onFinish is called, it passes
 * all of them plus the success flag to the start, pause or stop result handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.TimerArg;

// Forwards an async timer result to the manager callback chosen by mode
public final class TimerResultCallback implements iAsyncCallListener {
    public final int mode;
    public final LiveTimerManager manager;
    public final TimerArg arg;
    /**
     * Captured at construction, so the handler receives this value rather than one read when
     * onFinish runs.
     */
    public final long time;

    public TimerResultCallback(LiveTimerManager manager, TimerArg arg, long time, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.arg = arg;
        this.time = time;
    }

    @Override
    public final void onFinish(boolean success) {
        switch (mode) {
            case 0:
                LiveTimerManager.onStartTimerResult(manager, arg, time, success);
                return;
            case 1:
                LiveTimerManager.onPauseTimerResult(manager, arg, time, success);
                return;
            // Mode 2 and any other unlisted value reach the stop handler.
            default:
                LiveTimerManager.onStopTimerResult(manager, arg, time, success);
        }
    }
}
