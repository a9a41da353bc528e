/*
 * Receives TRTC SDK callbacks as a TRTCCloudListener subclass and passes each one to every
 * registered listener in registration order, then writes a log line for most events. Registration
 * uses addTXLiveListener, remove and clear on mRegister, and each dispatch iterates a fresh copy
 * held in mRegisterHolder. Beyond forwarding, onError throttles logging of code 2105,
 * onNetworkQuality logs only poor quality, onStatistics logs nothing, and onTryToReconnect shows a
 * toast. The alert helpers share mToastMsgCache to decide whether a toast is a repeat.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro;

import android.os.Bundle;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrtcListenerNotifier extends TRTCCloudListener {
    /**
     * Registered listeners in call order. Adding accepts nulls and duplicates, and a duplicate is
     * notified once for each of its entries.
     */
    private final List<TRTCCloudListener> mRegister = new ArrayList<>();
    /**
     * Reused scratch copy for each dispatch. It is cleared and refilled at the start of every
     * callback, so its contents matter only during that callback's loop.
     */
    private final List<TRTCCloudListener> mRegisterHolder = new ArrayList<>();
    private static final String TAG = "TXLiveListener:";
    /**
     * Texts of toasts already shown, which the alert helpers check to skip repeats. alertSmtCache
     * schedules each entry's removal 8000 ms later, whereas alertSmt and alertSmtWithReject add
     * entries without scheduling any removal.
     */
    private final List<String> mToastMsgCache = new ArrayList<>();
    /**
     * Time in ms of the last onError call of any code. It starts at 0, so a 2105 arriving as the
     * very first error is logged.
     */
    private long mPreLogErrorTime = 0;

    public TrtcListenerNotifier() {

    }

    public void addTXLiveListener(TRTCCloudListener listener) {
        mRegister.add(listener);
    }

    public void remove(TRTCCloudListener listener) {
        // ArrayList.remove(Object) drops only the first equal entry, so a listener added twice
        // stays registered once after one call.
        mRegister.remove(listener);
    }

    public void clear() {
        mRegister.clear();
    }

    /**
     * Does nothing when info is null or no activity is on the stack. Otherwise it shows the toast
     * on the top activity and records the text. It checks neither the cache nor a reject text, so
     * it shows every time it is called.
     */
    private void alertSmt(String info) {
        if (info != null && Global.common.activityStack.topActivity() != null) {
            ToastUtils.showToast(Global.common.activityStack.topActivity(), info, Toast.LENGTH_SHORT);
            mToastMsgCache.add(info);
        }
    }

    /**
     * Shows info only when reject is not among the cached texts. Unlike alertSmtCache, it ignores
     * whether info itself is cached, so the same text can repeat, and its entry is never scheduled
     * for removal.
     */
    private void alertSmtWithReject(String info, String reject) {
        if (!mToastMsgCache.contains(reject)) {
            if (info != null && Global.common.activityStack.topActivity() != null) {
                mToastMsgCache.add(info);
                ToastUtils.showToast(Global.common.activityStack.topActivity(), info, Toast.LENGTH_SHORT);
            }
        }
    }

    private void alertSmtCache(String info) {
        // Delegates to the two-argument form with an empty reject text.
        alertSmtCache(info, "");
    }

    /**
     * Shows info only if neither it nor reject is cached, then keeps it cached for 8000 ms. For
     * example, the same info requested at 0 s and 5 s shows once, and shows again at 9 s. Removal
     * is scheduled even when no toast appeared because info was null or no activity existed.
     */
    private void alertSmtCache(String info, String reject) {
        if (!mToastMsgCache.contains(reject) && !mToastMsgCache.contains(info)) {
            if (info != null && Global.common.activityStack.topActivity() != null) {
                ToastUtils.showToast(Global.common.activityStack.topActivity(), info, Toast.LENGTH_SHORT);
                mToastMsgCache.add(info);
            }
            Global.var.messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Removes one occurrence of info; if alertSmt separately added the same text,
                    // that copy stays in the cache.
                    mToastMsgCache.remove(info);
                }
            }, 8000);
        }
    }

    /**
     * Suppresses repeats for 8000 ms like the two-argument form, but the toast appends the code in
     * parentheses. For example, info "X" with code 42 shows "X(42)". The cache keeps only info, so
     * the same info with a different code is still suppressed.
     */
    private void alertSmtCache(String info, int code, String reject) {
        if (!mToastMsgCache.contains(reject) && !mToastMsgCache.contains(info)) {
            if (info != null && Global.common.activityStack.topActivity() != null) {
                mToastMsgCache.add(info);
                String showMsg = String.format("%s(%d)", info, code);
                ToastUtils.showToast(Global.common.activityStack.topActivity(), showMsg, Toast.LENGTH_SHORT);
            }
            Global.var.messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mToastMsgCache.remove(info);
                }
            }, 8000);
        }
    }

    /**
     * Prefixes each line with TAG through LSLogUtils.d, unlike the callbacks that log through
     * dLive.
     */
    private void logConsole(String log) {
        LSLogUtils.d("%s %s", TAG, log);
    }

    /**
     * Writes one bracketed entry per local stream, back to back with no separator, and logs them
     * after the overall CPU, loss and round-trip figures.
     */
    private void logTRTCStatistics(TRTCStatistics statistics) {
        StringBuilder builder = new StringBuilder();
        Iterator<TRTCStatistics.TRTCLocalStatistics> iterator = statistics.localArray.iterator();
        while (iterator.hasNext()) {
            TRTCStatistics.TRTCLocalStatistics local = iterator.next();
            builder.append(String.format("[width: %d, height: %d, frameRate: %d, videoBitrate: %d, audioSampleRate: %d, audioBitrate: %d, streamType: %d, audioCaptureState: %d]",
                    local.width, local.height, local.frameRate, local.videoBitrate, local.audioSampleRate,
                    local.audioBitrate, local.streamType, local.audioCaptureState));
        }
        logConsole(String.format("TRTCStatistics [appCpu: %d, systemCpu: %d, upLoss: %d, downLoss: %d, rtt: %d, localArray: %s]",
                statistics.appCpu, statistics.systemCpu, statistics.upLoss, statistics.downLoss, statistics.rtt, builder));
    }

    /**
     * Every forwarding callback below repeats this shape: refill the snapshot, notify each
     * non-null listener, then log. Listeners therefore always see an event before its log line is
     * written.
     */
    @Override
    public void onAudioRouteChanged(int newRoute, int oldRoute) {
        // A listener may call remove or addTXLiveListener from inside its callback. Iterating a
        // copy means such a call changes mRegister, not the list being walked, so no
        // ConcurrentModificationException is thrown. The change takes effect from the next event.
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            // A null entry, which addTXLiveListener accepts, is skipped rather than causing a
            // NullPointerException.
            if (listener != null) {
                listener.onAudioRouteChanged(newRoute, oldRoute);
            }
        }
        logConsole(String.format("onAudioRouteChanged(int %d, int %d)", newRoute, oldRoute));
    }

    /**
     * Logged through dLive with TAG rather than through logConsole.
     */
    @Override
    public void onCameraDidReady() {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onCameraDidReady();
            }
        }
        LSLogUtils.dLive("%s onCameraDidReady", TAG);
    }

    @Override
    public void onConnectionLost() {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onConnectionLost();
            }
        }
        logConsole("onConnectionLost");
    }

    @Override
    public void onConnectionRecovery() {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onConnectionRecovery();
            }
        }
        logConsole("onConnectionRecovery");
    }

    /**
     * result is forwarded unchanged; this class does not interpret it and only logs it.
     */
    @Override
    public void onEnterRoom(long result) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onEnterRoom(result);
            }
        }
        logConsole(String.format("onEnterRoom(long %d)", result));
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onError(errCode, errMsg, extraInfo);
            }
        }
        // code 2105 is logged at most once every 5 seconds
        if (errCode == 2105) {
            // The throttle compares against the last error of any code, not the last 2105, because
            // mPreLogErrorTime is updated after every call.
            long currentTime = System.currentTimeMillis();
            if (currentTime - mPreLogErrorTime >= 5000) {
                // Both branches write the same tagged line; only whether it is written differs.
                LSLogUtils.dLiveTag("TRTC_ON_ERROR", "code: " + errCode + ", message: " + errMsg);
            }
        } else {
            LSLogUtils.dLiveTag("TRTC_ON_ERROR", "code: " + errCode + ", message: " + errMsg);
        }
        // Set on every path after forwarding and logging. For example, 2105 errors at 0, 3 and 6
        // s: the first is logged, and the next two each fall within 5 s of their predecessor and
        // are dropped.
        mPreLogErrorTime = System.currentTimeMillis();
    }

    @Override
    public void onExitRoom(int reason) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onExitRoom(reason);
            }
        }
        logConsole(String.format("onExitRoom(int %d)", reason));
    }

    @Override
    public void onFirstAudioFrame(String userId) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onFirstAudioFrame(userId);
            }
        }
        logConsole("onFirstAudioFrame(String " + userId + ")");
    }


    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onFirstVideoFrame(userId, streamType, width, height);
            }
        }
        logConsole(String.format("onFirstVideoFrame(String %s, int %d, int %d)", userId, streamType, width));
    }

    @Override
    public void onMicDidReady() {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onMicDidReady();
            }
        }
        LSLogUtils.dLive("%s onMicDidReady", TAG);
    }

    @Override
    public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
            }
        }
        logConsole(String.format("onMissCustomCmdMsg(String %s, int %d, int %d, int %d)", userId, cmdID, errCode, missed));
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onNetworkQuality(trtcQuality, arrayList);
            }
        }

        // Only the first argument's quality is checked; the per-user list is forwarded but not
        // logged. A quality of 3 or higher is logged, and lower values are not.
        if (trtcQuality.quality >= 3) {
            LSLogUtils.dLive("%s 网络质量差 userId: %s, networkQuality: %d", TAG, trtcQuality.userId, trtcQuality.quality);
        }
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onRecvCustomCmdMsg(userId, cmdID, seq, message);
            }
        }
        // The message bytes are forwarded but left out of the log.
        logConsole(String.format("onRecvCustomCmdMsg(String %s, int %d, int %d, byte[] var4)", userId, cmdID, seq));
    }

    @Override
    public void onRecvSEIMsg(String s, byte[] bytes) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onRecvSEIMsg(s, bytes);
            }
        }
        // Decodes the SEI bytes with the platform default charset for the log only; listeners
        // receive the raw array.
        logConsole("onRecvSEIMsg(String " + s + ", byte[] " + new String(bytes) + ")");
    }

    @Override
    public void onRemoteUserEnterRoom(String s) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onRemoteUserEnterRoom(s);
            }
        }
        logConsole("onRemoteUserEnterRoom(String " + s + ")");
    }

    @Override
    public void onRemoteUserLeaveRoom(String s, int i) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onRemoteUserLeaveRoom(s, i);
            }
        }
        logConsole(String.format("onRemoteUserLeaveRoom(String %s, int %d)", s, i));
    }

    @Override
    public void onSetMixTranscodingConfig(int i, String s) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onSetMixTranscodingConfig(i, s);
            }
        }
        logConsole(String.format("onSetMixTranscodingConfig(int %d, String %s)", i, s));
    }

    @Override
    public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult, int finishedCount, int totalCount) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onSpeedTest(trtcSpeedTestResult, finishedCount, totalCount);
            }
        }
        // The result object is logged through its toString.
        logConsole(String.format("onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult %s, int %d, int %d)", trtcSpeedTestResult, finishedCount, totalCount));
    }

    @Override
    public void onStartPublishCDNStream(int i, String s) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onStartPublishCDNStream(i, s);
            }
        }
        logConsole(String.format("onStartPublishCDNStream(int %d, String %s)", i, s));
    }

    /**
     * Forwarded only, with nothing logged.
     */
    @Override
    public void onStatistics(TRTCStatistics trtcStatistics) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onStatistics(trtcStatistics);
            }
        }
    }

    @Override
    public void onStopPublishCDNStream(int i, String s) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onStopPublishCDNStream(i, s);
            }
        }
        logConsole(String.format("onStopPublishCDNStream(int %d, String %s)", i, s));
    }

    @Override
    public void onSwitchRole(int i, String s) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onSwitchRole(i, s);
            }
        }
        logConsole(String.format("onSwitchRole(int %d, String %s)", i, s));
    }

    @Override
    public void onTryToReconnect() {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onTryToReconnect();
            }
        }
        logConsole("onTryToReconnect");
        // After forwarding and logging, shows the reconnecting string through alertSmt. Because
        // alertSmt neither throttles nor checks the cache, each reconnect attempt shows the toast
        // again.
        alertSmt(SkinResourcesUtils.getString(AppResources.string.message_wb_reconnecting));

    }

    @Override
    public void onUserAudioAvailable(String s, boolean b) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onUserAudioAvailable(s, b);
            }
        }
        // Logged through dLive without the TAG prefix.
        LSLogUtils.dLive("onUserAudioAvailable(String %s, boolean %b)", s, b);
    }

    @Override
    public void onUserSubStreamAvailable(String s, boolean b) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onUserSubStreamAvailable(s, b);
            }
        }
        LSLogUtils.dLive("%s onUserSubStreamAvailable(String %s, boolean %b)", TAG, s, b);
    }

    @Override
    public void onUserVideoAvailable(String s, boolean b) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onUserVideoAvailable(s, b);
            }
        }
        LSLogUtils.dLive("%s onUserVideoAvailable(String %s, boolean %b)", TAG, s, b);
    }

    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> arrayList, int i) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onUserVoiceVolume(arrayList, i);
            }
        }
        // The volume list is logged through its toString.
        logConsole(String.format("onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> %s, int %d)", arrayList, i));
    }


    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle bundle) {
        mRegisterHolder.clear();
        mRegisterHolder.addAll(mRegister);
        for (TRTCCloudListener listener : mRegisterHolder) {
            if (listener != null) {
                listener.onWarning(warningCode, warningMsg, bundle);
            }
        }
        // Logs the text that TrtcWarningCode maps the code to, not warningMsg itself, while
        // listeners receive both.
        logConsole("onWarning: " + TrtcWarningCode.getWarningMsg(warningCode));
    }

}
