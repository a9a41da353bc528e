/*
 * Wraps a LinkMicStatusNotifier that carries the heartbeat over an IM conversation with the
 * teacher. startLinkingHeartbeat builds the notifier, the shared timer drives it through
 * startLinkingHeartBeat, and stopLinkingHeartbeat drops it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.LSIMConversation;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.LVIMManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;

//通过IM发送和接收连麦心跳
public class LinkMicHeartBeatByIM {
    private final HeartbeatTimer mHeartbeatTimer;
    private final ShareData mShareData;
    private LSIMConversation mConversation;
    private LinkMicStatusNotifier mLinkMicHeartBeat;
    private iReceiveCustomMessageListener mReceiveCustomMessageListener;

    public LinkMicHeartBeatByIM(HeartbeatTimer heartbeatTimer, ShareData shareData) {
        mHeartbeatTimer = heartbeatTimer;
        mShareData = shareData;
        // Only a non-host participant opens the conversation. For the host teacher it stays null,
        // and the notifier receives null.
        if (!shareData.isHostTeacher()) {
            mConversation = LVIMManager.getInstance().createLectureConversation(false, shareData.getTeacher().txImUserId, mShareData.getImAccessKey());
        }
    }

    public void receiveHeartBeat(iReceiveCustomMessageListener listener) {
        // The listener is only stored here. Notifiers built afterwards get it, so it must be set
        // before startLinkingHeartbeat.
        mReceiveCustomMessageListener = listener;
    }

    //开始上麦的心跳
    public void startLinkingHeartBeat() {
        if (mLinkMicHeartBeat != null) {
            mLinkMicHeartBeat.sendHeartBeat();
        }
    }

    public void startLinkingHeartbeat(String communionID, iLinkMicHeartBeatListener linkMicHeartBeatListener) {
        // Each call builds a new notifier with the current user's IM id and replaces the reference
        // held here.
        mLinkMicHeartBeat = new LinkMicStatusNotifier(mHeartbeatTimer, Global.user.profile.txImUserId, communionID, mShareData.getImAccessKey(), mConversation, mReceiveCustomMessageListener);
        mLinkMicHeartBeat.setLinkMicHeartBeatListener(linkMicHeartBeatListener);
    }

    public void stopLinkingHeartbeat() {
        if (mLinkMicHeartBeat != null) {
            mLinkMicHeartBeat.stopHeartBeat();
            // Clearing the reference makes later ticks no-ops until a new start.
            mLinkMicHeartBeat = null;
        }
    }
}
