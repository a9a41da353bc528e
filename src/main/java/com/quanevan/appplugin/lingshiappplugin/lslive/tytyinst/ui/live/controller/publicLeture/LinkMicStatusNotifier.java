/*
 * Exchanges link-mic heartbeats as IM command messages on a lecture conversation. The constructor
 * registers a LINK_MIC_HEART_BEAT handler that stamps each arrival into the shared HeartbeatTimer,
 * reports the timer's linking state to the heartbeat listener and forwards the raw message to the
 * custom listener. sendHeartBeat sends a heartbeat carrying the server-clock time and the sender
 * id. stopHeartBeat releases the handler registration and the listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.LSIMConversation;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.LVIMManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eLinkMicStep;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.iReceiveImMessageHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

/**
 * 连麦连接端接口
 */
public class LinkMicStatusNotifier {

    private final LSIMConversation mConversation;
    private iReceiveImMessageHolder mReceiveImMessageHolder;
    private final String mSender;
    /**
     * Never reassigned from unknown; only used as a prefix in send log lines.
     */
    private final eLinkMicStep mMyLinkMicStep = eLinkMicStep.unknown;

    private iLinkMicHeartBeatListener mLinkMicHeartBeatListener;

    public LinkMicStatusNotifier(HeartbeatTimer heartbeatTimer, String userId, String lectureId, String classId, LSIMConversation conversation, final iReceiveCustomMessageListener receiveCustomMessageListener) {
        this.mSender = userId;
        // A null conversation makes the notifier create its own lecture conversation from
        // lectureId and classId.
        if (conversation == null) {
            this.mConversation = LVIMManager.getInstance().createLectureConversation(false, lectureId, classId);
        } else {
            this.mConversation = conversation;
        }
        // The holder returned here is the only handle for undoing this registration; stopHeartBeat
        // releases it.
        this.mReceiveImMessageHolder = this.mConversation.regReceiveMsg(eCmdType.LINK_MIC_HEART_BEAT, receiveData -> {
            // Arrival is stamped with the device clock, while sendHeartBeat stamps outgoing
            // payloads from the service date.
            heartbeatTimer.setLastTimeReceiveHeatBeat(System.currentTimeMillis());
            LSLogUtils.d("收到IM心跳, 最新时间： %d", System.currentTimeMillis());
            if (mLinkMicHeartBeatListener != null) {
                mLinkMicHeartBeatListener.onReceiveCurrentHeartBeat(heartbeatTimer.isLinking());
            }
            if (receiveCustomMessageListener != null) {
                receiveCustomMessageListener.onReceive(receiveData);
            }
        });
    }

    public void removeLinkMicHeartBeatListener() {
        mLinkMicHeartBeatListener = null;
    }

    /**
     * 发送心跳
     */
    public void sendHeartBeat() {
        // Payload time is derived from the service date via LSIMConversation.getCurTimeSeconds
        // rather than the device clock.
        long curTimeSecond = LSIMConversation.getCurTimeSeconds(Global.common.serviceDate.getServiceDateToMillis());
        // Delivery failures are only logged; nothing retries, and the timer is not touched on
        // send.
        mConversation.sendCmdMsg(eCmdType.LINK_MIC_HEART_BEAT, curTimeSecond, mSender, new ISendMesageCallback() {
            @Override
            public void onError(int code, String desc) {
                LSLogUtils.dSimple("LinkMicStatusNotifier", mMyLinkMicStep + "onError:" + code + ", msg:" + desc);
            }

            @Override
            public void onSuccess(IIMMessage msg) {
                LSLogUtils.dSimple("LinkMicStatusNotifier", mMyLinkMicStep + "onSuccess");
            }

        });
    }

    public void setLinkMicHeartBeatListener(iLinkMicHeartBeatListener linkMicHeartBeatListener) {
        this.mLinkMicHeartBeatListener = linkMicHeartBeatListener;
    }

    public void stopHeartBeat() {
        // The null check plus clearing makes a repeated stopHeartBeat a no-op for the
        // registration.
        if (this.mReceiveImMessageHolder != null) {
            this.mReceiveImMessageHolder.release();
            this.mReceiveImMessageHolder = null;
        }
        removeLinkMicHeartBeatListener();
    }

}
