/*
 * Exchanges link-mic heartbeats as SEI messages through TrtcHelper. The constructor adds a TRTC
 * listener that works until the HeartbeatTimer reports receiving finished. It accepts SEI naming a
 * user id, stamps the arrival in the timer, reports the linking state and forwards a synthesized
 * LINK_MIC_HEART_BEAT record to the custom listener. sendHeartBeat sends the target user id;
 * stopHeartBeat only clears the heartbeat listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import ParamUtils.TextJoiner;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.LSIMConversation;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.tencent.trtc.TRTCCloudListener;

/**
 * 连麦连接端接口
 */
public class LinkMicStatusSEINotifier {

    private final TrtcHelper mTrtcHelper;
    private final String mRevUserId;

    private iLinkMicHeartBeatListener mLinkMicHeartBeatListener;

    public LinkMicStatusSEINotifier(HeartbeatTimer heartbeatTimer, TrtcHelper trtcHelper, ShareData shareData, String revUserId, final iReceiveCustomMessageListener receiveCustomMessageListener) {
        this.mTrtcHelper = trtcHelper;
        this.mRevUserId = revUserId;
        this.mTrtcHelper.addTrtcCloudListener(new TRTCCloudListener() {
            @Override
            public void onRecvSEIMsg(String userId, byte[] message) {
                // Checked first, so a finished timer also stops forwarding to the custom listener.
                if (heartbeatTimer.isReceiveFinish()) return;
                String msg = new String(message);
                LSLogUtils.dLive("收到SEI信息, msg: ", msg);
                // Takes the text before the first comma: "u1," gives "u1". An empty message, or
                // one starting with a comma, gives "", which the check below rejects.
                String revUserId = msg.split(",")[0];
                // 老师 或者 自己
                if (!TextUtils.isEmpty(revUserId) &&
                        (shareData.isHostTeacher() || Global.user.profile.txImUserId.equals(revUserId))) {
                    // Reached when the local user is the host teacher, who accepts any target, or
                    // when the target matches the local IM user id.
                    heartbeatTimer.setLastTimeReceiveHeatBeat(System.currentTimeMillis());
                    LSLogUtils.dLive("收到SEI心跳, 最新时间: %s, msg: %s", System.currentTimeMillis(), msg);
                    if (mLinkMicHeartBeatListener != null) {
                        mLinkMicHeartBeatListener.onReceiveCurrentHeartBeat(heartbeatTimer.isLinking());
                    }

                    if (receiveCustomMessageListener != null) {
                        // Built locally: its time is the receiver's service-date time, and its
                        // senderId is the TRTC user who sent the SEI.
                        CourseIMRecData courseIMRecData = new CourseIMRecData(shareData.getLectureId(),
                                eCmdType.LINK_MIC_HEART_BEAT,
                                LSIMConversation.getCurTimeSeconds(Global.common.serviceDate.getServiceDateToMillis()),
                                revUserId);
                        courseIMRecData.senderId = userId;
                        receiveCustomMessageListener.onReceive(courseIMRecData);
                    }
                }
            }

            @Override
            public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            }

            @Override
            public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
            }
        });
    }

    private String formatMsg(String revUserId) {
        return TextJoiner.concat(revUserId, ",");
    }

    public void removeLinkMicHeartBeatListener() {
        mLinkMicHeartBeatListener = null;
    }

    /**
     * 发送心跳
     */
    public void sendHeartBeat() {
        // A false result means TrtcHelper declined to send; it is logged and no retry is made.
        boolean ret = this.mTrtcHelper.sendSEIMsg(this.formatMsg(this.mRevUserId));
        if (!ret) LSLogUtils.dLive("消息已被限制，未发送");
    }

    public void setLinkMicHeartBeatListener(iLinkMicHeartBeatListener linkMicHeartBeatListener) {
        this.mLinkMicHeartBeatListener = linkMicHeartBeatListener;
    }

    public void stopHeartBeat() {
        // The TRTC listener from the constructor stays added, so later SEI still stamps the timer
        // and reaches the custom listener.
        removeLinkMicHeartBeatListener();
    }
}
