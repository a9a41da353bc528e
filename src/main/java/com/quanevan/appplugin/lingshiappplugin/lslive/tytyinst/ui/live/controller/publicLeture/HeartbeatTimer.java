/*
 * Checks heartbeat arrival on a one-second Timer. Each tick either asks the callback to send
 * another heartbeat or, once no heartbeat has arrived within the allowed wait, reports failure and
 * asks the callback to stop. Callers feed arrival times through setLastTimeReceiveHeatBeat and
 * switch the wait length with setLinking.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

import java.util.Timer;
import java.util.TimerTask;

//用于计时判断心跳的情况
public class HeartbeatTimer {
    private Timer mHeartBeatTimer;
    private long mLastTimeReceiveHeatBeat;
    private boolean mIsLinking;
    private boolean mSendFinish = false;
    private boolean mReceiveFinish = false;

    public boolean isLinking() {
        return mIsLinking;
    }

    public boolean isReceiveFinish() {
        return mReceiveFinish;
    }

    public void regist(final iHeartbeatCallback callback) {
        // Starts the clock one second ahead to cover the one-second delay before the first tick,
        // and resets both finish flags for the new run.
        mLastTimeReceiveHeatBeat = System.currentTimeMillis() + 1000;
        mReceiveFinish = false;
        mSendFinish = false;
        // Cancels any earlier timer so only one schedule drives the callback.
        stopTimer();
        mHeartBeatTimer = new Timer();
        mHeartBeatTimer.schedule(new TimerTask() {
            public void run() {
                if (!mReceiveFinish) {
                    // Example: not linking, with the last time at t+1000. At t+12000 the gap is
                    // 11000, which is above 10000, so onLinkMicFailed fires.
                    long offTime = System.currentTimeMillis() - mLastTimeReceiveHeatBeat;
                    if (offTime > HeartbeatConstants.getMaxLinkMicWaitTime(mIsLinking)) {
                        LSLogUtils.dAli("心跳断开了， %s", "断开时间： " + mLastTimeReceiveHeatBeat);
                        mReceiveFinish = true;
                        if (mSendFinish) {
                            callback.onStopHeartbeat();
                        }
                        callback.onLinkMicFailed();
                    }
                }
                // After failure, every later tick calls onStopHeartbeat until the callback cancels
                // the timer.
                if (mReceiveFinish) {
                    callback.onStopHeartbeat();
                    mSendFinish = true;
                    return;
                } else {
                    callback.onStartHeartbeat();
                }
            }
        }, 1000, 1000);
    }

    public void setLastTimeReceiveHeatBeat(long receiveHeatBeat) {
        mLastTimeReceiveHeatBeat = receiveHeatBeat;
    }

    public void setLinking(boolean linking) {
        mIsLinking = linking;
    }

    public void stopTimer() {
        if (mHeartBeatTimer != null) {
            mHeartBeatTimer.cancel();
            mHeartBeatTimer = null;
        }
    }

    //主要是配合计时器使用
    public interface iHeartbeatCallback {
        void onStartHeartbeat();

        void onStopHeartbeat();

        void onLinkMicFailed();
    }
}
