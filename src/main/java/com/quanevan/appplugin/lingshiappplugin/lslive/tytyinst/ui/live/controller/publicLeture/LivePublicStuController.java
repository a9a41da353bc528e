/*
 * Student-side controller for a public lecture room that adds link-mic (joining the teacher's
 * call), chat list refresh and teacher-switch muting on top of the inherited student controller.
 * init builds a LinkMicHeartBeat and registers chat and heartbeat callbacks, and registIMListener
 * binds the LINK_MIC_* and teacher-switch commands to the do* handlers. A heartbeat, or an agree
 * message addressed to this user, calls startLinkMic, which enters the TRTC room. doLinkMicResult
 * then either announces success and sets remote audio muting, or exits the room and reports
 * failure to the teacher. The isStartLinkMic flag stops a second start, and init must run before
 * any handler or preRelease, since they use mLinkMicHeartBeat.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.ILivePubView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.StuPublicView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.PubOnlineManager;

import java.util.LinkedList;
import java.util.List;

public class LivePublicStuController<T extends StuPublicView> extends LiveStuController<T, PubOnlineManager> {

    private LinkMicHeartBeat mLinkMicHeartBeat;
    /**
     * Set true just before startLinkMic and checked by both start paths; in this class only
     * setStartLinkMic clears it, so a second heartbeat or agree is ignored until then.
     */
    private boolean isStartLinkMic;

    public LivePublicStuController(BaseActivity activity, ILiveSuperView superView, ShareData shareData) {
        super(activity, superView, shareData);
        // The teacher's IM id is added to the inherited full-screen user collection as soon as the
        // controller is built.
        mFullScreenEnableUsers.add(shareData.getLecture().teacher.txImUserId);
    }

    public boolean isStartLinkMic() {
        return isStartLinkMic;
    }

    public void setStartLinkMic(boolean startLinkMic) {
        isStartLinkMic = startLinkMic;
    }

    @Override
    public void init() {
        super.init();
        // The heartbeat helper is created only here, so preRelease, closeLinkMic and the close,
        // failed and result handlers would hit a null field if init had not run.
        mLinkMicHeartBeat = new LinkMicHeartBeat(getOnlineManager(), mShareData, (ILivePubView) getView(), mTrtcHelper, mLiveChatManager);
        mLinkMicHeartBeat.receiveHeartBeat(this::doLinkMicHeartBeat);
        ((StuPublicView) getView()).setChatAdapter(mChatAdpater);
        mLiveChatManager.registChatMessage(this::doRefreshChatList);
    }

    @Override
    public void updateUsers(iAsyncCallListener listener) {
        ((StuPublicView)getView()).initPullToRefreshBinder(getOnlineManager(), success -> doFinishUsersUpdate(listener, success));
    }

    @Override
    public void receiveUserEnter(String TxImUserId) {
        super.receiveUserEnter(TxImUserId);
        // When amIHoster holds for the entering user, drawing is switched off for the current
        // user.
        if (amIHoster(TxImUserId)) {
            setStuDrawEnable(Global.user.profile.txImUserId, false, true);
        }
    }

    public void linkMicSuccess() {
        sendCmdMsgToAll(eCmdType.LINK_MIC_SUCCESS, new LSTIMCallback() {
            @Override
            public void onOver(boolean isSuccess) {
                if (!isSuccess) {
                    LSLogUtils.dAli("发送连麦成功消息失败");
                }
            }
        });
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        super.onRemoteUserEnterRoom(userId);
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        super.onRemoteUserLeaveRoom(userId, reason);
        // When amIHoster holds for the leaving user, the draw status is reset with a null user and
        // false.
        if (amIHoster(userId)) {
            mOnlineManager.updateUserDrawStatus(null, false, true);
        }
    }

    @Override
    public void placeOnlineUsers() {
        // Does not call super; it re-runs the enter check for each online user, and a null list
        // does nothing.
        List<SLiveOnlineUser> onlineUsers = mOnlineManager.getOnlineUsers();
        if (onlineUsers != null) {
            for (SLiveOnlineUser onlineUser : onlineUsers) {
                onUserEnterWithCheck(onlineUser.txImUserId);
            }
        }
    }

    @Override
    public void placeOnlneUser(SLiveOnlineUser newOnlineUser, boolean isInList) {
        super.placeOnlneUser(newOnlineUser, isInList);
        // Only the teacher's entry resets linked users to hand-up and turns off the sub-stream.
        if (mShareData.getLecture().teacher.txImUserId.equals(newOnlineUser.txImUserId)) {
            // 若有连麦用户，改为举手
            if (mOnlineManager.hasUpPlatFormUser()) {
                mOnlineManager.resetLinkMicUsersToHandup();
            }

            // 老师进入
            mShareData.getRoomInfo().hasSubStream = false;     // 关闭辅流
        }
    }

    @Override
    public void registIMListener() {
        super.registIMListener();
        // The four link-mic commands go through regReceiveMsgWithHold, while the teacher-switch
        // commands use registImMessage.
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.LINK_MIC_AGREE, this::doLinkMicAgree);
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.LINK_MIC_SUCCESS, this::doLinkMicSuccess);
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.LINK_MIC_CLOSE, this::doLinkMicClose);
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.LINK_MIC_FAILED, this::doLinkMicFailed);
        registImMessage(eCmdType.LIVE_TEA_SWITCH_STATUS_ON, this::doTeaSwitchOn);
        registImMessage(eCmdType.LIVE_TEA_SWITCH_STATUS_OFF, this::doTeaSwitchOff);
    }

    @Override
    public void initLiveStatus() {
        super.initLiveStatus();
    }

    @Override
    public void preRelease() {
        super.preRelease();
        // The linking flag is cleared before the heartbeat stops.
        mLinkMicHeartBeat.setHeartbeatLinking(false);
        mLinkMicHeartBeat.stopLinkingHeartbeat();
    }

    void doTeaSwitchOn(CourseIMRecData recData) {
        if (isMsgValid(recData)) {
            // With the switch on, sound is muted only while the whiteboard is playing; a
            // switch-off message always unmutes.
            boolean whiteBoardIsPlaying = ((StuPublicView) getView()).getIsPlaying();
            ((StuPublicView) getView()).setMute(whiteBoardIsPlaying);
        }
    }

    void doTeaSwitchOff(CourseIMRecData recData) {
        if (isMsgValid(recData)) {
            ((StuPublicView) getView()).setMute(false);
        }
    }

    private void doRefreshChatList(LinkedList chatMsgs) {
        if (mChatAdpater != null) {
            mChatAdpater.notifyDataSetChanged();
            ((StuPublicView) getView()).chatListScrollToBottom();
        }
    }
    void doLinkMicHeartBeat(CourseIMRecData recData) {
        LSLogUtils.d("大课收到连麦心跳准备连麦, isStartLinkMic: %s", isStartLinkMic);
        // Heartbeat path: uid is replaced with this user's own IM id, so doLinkMicResult moves
        // this user to the front and starts the heartbeat towards the sender.
        if (isMsgValid(recData) && !isStartLinkMic) {
            isStartLinkMic = true;
            recData.uid = Global.user.profile.txImUserId;
            startLinkMic(recData);
        }
    }
    void doLinkMicAgree(CourseIMRecData recData) {
        LSLogUtils.d("收到 LINK_MIC_AGREE 连麦消息");
        // Unlike the heartbeat path, an agree message must also be addressed to this user, and its
        // uid is left as sent.
        if (isMsgValid(recData) && isMsgSendToMe(recData) && !isStartLinkMic) {
            isStartLinkMic = true;
            startLinkMic(recData);
        }
    }

    void doLinkMicSuccess(CourseIMRecData recData) {
        if (isMsgValid(recData) && recData.senderId != null) {
            ((StuPublicView) getView()).onLinkMicSuc();
            // The sender of a success message is moved to the front of the online list.
            mOnlineManager.pushLinkingMicToFirst(recData.senderId);
        }
    }

    void doLinkMicFailed(CourseIMRecData recData) {
        if (isMsgValid(recData) && recData.uid != null) {
            // A failure for this user ends its own link with false; a failure for anyone else
            // turns every linked user back to hand-up.
            if (isMsgSendToMe(recData)) {
                mLinkMicHeartBeat.finishLinkingMic(false);
            } else {
                // 连麦用户改为举手
                mOnlineManager.resetLinkMicUsersToHandup();
            }
        }
    }

    void doLinkMicClose(CourseIMRecData recData) {
        if (isMsgValid(recData) && recData.uid != null) {
            // A close for this user ends the link with true; for another user only that user's
            // hand-up is cancelled.
            if (isMsgSendToMe(recData)) {
                mLinkMicHeartBeat.finishLinkingMic(true);
            } else {
                mOnlineManager.receiveUserHandupCancel(recData.uid);
            }
        }
    }
    /**
     * Runs as the enterRoom callback; recData.uid is the user shown as linked, and
     * recData.senderId is the heartbeat target.
     */
    private void doLinkMicResult(CourseIMRecData recData, boolean enterRoomSuc) {
        LSLogUtils.d("连麦结果, enterRoom: %s", enterRoomSuc);
        if (enterRoomSuc) {
            mOnlineManager.pushLinkingMicToFirst(recData.uid);
            ((StuPublicView) getView()).onLinkRemoteUser(mOnlineManager.getOnlineUserByTxUserId(recData.uid));
            mLinkMicHeartBeat.startLinkingHeartbeat(recData.senderId);
            mLinkMicHeartBeat.setHeartbeatLinking(true);

            // 发送连麦成功
            linkMicSuccess();

            // 当前老师开了画板才关闭声音 和 当前在画板 可以画画 才关闭声音
            if (getSwitch() && ((StuPublicView) getView()).getWhiteBoardIsPlaying()) {
                muteAllRemoteAudio(true);
            } else {
                muteAllRemoteAudio(false);
            }

        } else {
            // 退出房间
            exitRoom(null, null);
            ((StuPublicView) getView()).enterRoomFailed();
            // 通知老师连麦失败
            sendCmdMsg(mShareData.getLecture().teacher, eCmdType.LINK_MIC_FAILED, LSTIMCallback.createTIMCallback());
        }
        // Runs on both branches, closing the loading shown by startLinkMic.
        dismissLoading();
    }


    private void doFinishUsersUpdate(iAsyncCallListener listener, boolean success) {
        if (success) {

            // The pending listeners fire only on success and are then set to null at the end of
            // this branch, so each fires once.
            if (mCheckRequestUsersFinishListeners != null) {
                for (iAsyncCallListener callListener : mCheckRequestUsersFinishListeners) {
                    callListener.onFinish(true);
                }
            }
            // 更新在线用户的鲜花数
            List<SLiveOnlineUser> onLineFlowerUser = null;
            onLineFlowerUser = getOnlineManager().getOnlineList();
            if (onLineFlowerUser != null && onLineFlowerUser.size() > 0) {
                // Flower counts are refreshed only when the online list is non-empty.
                mModelView.updateFlowerChangeCount(2, onLineFlowerUser);
            }
            mCheckRequestUsersFinishListeners = null;
        }
        listener.onFinish(success);
    }





    private void startLinkMic(CourseIMRecData recData) {
        showLoading();
        LSLogUtils.d("开始连麦, sender: %s, to: %s", recData.senderId, recData.uid);
        // The TRTC helper is restored with the activity before entering the cloud room, and the
        // result goes to doLinkMicResult.
        mTrtcHelper.restore(mActivity);
        mTrtcHelper.enterRoom(mShareData.getCloudRoomId(), false, enterRoomSuc -> doLinkMicResult(recData, enterRoomSuc));
    }

    public void closeLinkMic(boolean needWithStu) {
        // needWithStu is passed unchanged to finishLinkingMic, as in the close handler.
        mLinkMicHeartBeat.finishLinkingMic(needWithStu);
    }
}
