/*
 * Holds one SEI-based link-mic heartbeat notifier and routes start, send and stop calls to it. The
 * custom-message listener given to receiveHeartBeat is only stored here. It reaches a notifier
 * only when startLinkingHeartbeat builds one, so it must be set first. After that, each
 * startLinkingHeartBeat call sends one heartbeat, and stopLinkingHeartbeat drops the notifier.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;

/**
 * 连麦心跳
 */
public class LinkMicHeartBeatBySEI {

    private final HeartbeatTimer mHeartbeatTimer;

    private LinkMicStatusSEINotifier mLinkMicHeartBeat;
    private iReceiveCustomMessageListener mReceiveCustomMessageListener;

    private final ShareData mShareData;
    private final TrtcHelper mTrtcHelper;

    public LinkMicHeartBeatBySEI(HeartbeatTimer heartbeatTimer, ShareData shareData, TrtcHelper trtcHelper) {
        mHeartbeatTimer = heartbeatTimer;
        this.mShareData = shareData;
        this.mTrtcHelper = trtcHelper;
    }

    /**
     * 收到心跳
     *
     * @param receiveCustomMessageListener
     */
    public void receiveHeartBeat(final iReceiveCustomMessageListener receiveCustomMessageListener) {
        // Not pushed into an existing notifier; it takes effect on the next startLinkingHeartbeat.
        this.mReceiveCustomMessageListener = receiveCustomMessageListener;
    }

    /**
     * 发送心跳
     */
    public void startLinkingHeartBeat() {
        // No-op before startLinkingHeartbeat or after stopLinkingHeartbeat.
        if (mLinkMicHeartBeat != null) {
            mLinkMicHeartBeat.sendHeartBeat();
        }
    }

    /**
     * 创建SEI心跳通知器
     *
     * @param revUserId
     */
    public void startLinkingHeartbeat(String revUserId, iLinkMicHeartBeatListener linkMicHeartBeatListener) {
        // Replaces any earlier notifier without calling its stopHeartBeat.
        this.mLinkMicHeartBeat = new LinkMicStatusSEINotifier(mHeartbeatTimer, mTrtcHelper, this.mShareData, revUserId, this.mReceiveCustomMessageListener);
        this.mLinkMicHeartBeat.setLinkMicHeartBeatListener(linkMicHeartBeatListener);
    }

    /**
     * 不管是 发送、接收
     */
    public void stopLinkingHeartbeat() {
        if (this.mLinkMicHeartBeat != null) {
            this.mLinkMicHeartBeat.stopHeartBeat();
            // Cleared so later sends are skipped until a new notifier is built.
            this.mLinkMicHeartBeat = null;
        }
    }
}
