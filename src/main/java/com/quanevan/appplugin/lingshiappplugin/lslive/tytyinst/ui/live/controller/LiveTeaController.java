/*
 * Runs the teacher side of a live class, joining incoming IM commands with outgoing teacher
 * actions. Incoming commands such as chat or hand bans, hand-ups, flowers and quick-answer events
 * go to handlers that first drop messages failing isMsgValid. They then update the shared room
 * info (hasHand, hasSpeak, silentMode), the online-user manager and the teacher view. Outgoing
 * actions mostly call a DCPService request and, on success, broadcast or send an eCmdType command
 * before updating local state and reporting through an iAsyncCallListener. Incoming handlers are
 * wired only once registIMListener has run.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import android.content.Context;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LikeShareResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.BookProgressArguBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eSilentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SoundPoolUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model.LiveAward;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveTeaSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;

public abstract class LiveTeaController<V extends ILiveTeaSuperView, T extends IOnlineManager> extends LiveSuperController<V, T> implements ITeaController, ITeaToolController {

    public LiveTeaController(BaseActivity activity, ILiveSuperView modelView, ShareData shareData) {
        super(activity, modelView, shareData);
    }

    /**
     * Handles MESSAGE_BAN. A null uid means a room-wide ban: it clears hasSpeak, disables chat for
     * everyone in the online manager and refreshes the student toggles with both room flags. A
     * non-null uid disables only that user and leaves the room flags and toggles as they were.
     */
    public void handleChatDisallowed(CourseIMRecData recData) {
        if (!isMsgValid(recData)) {
            return;
        }
        if (recData.uid == null) {
            mShareData.getRoomInfo().hasSpeak = false;
            getOnlineManager().enableChat(null, false);
            ((ILiveTeaSuperView) getView()).setStuEnableStatus(mShareData.getRoomInfo().hasHand, mShareData.getRoomInfo().hasSpeak);
        } else {
            getOnlineManager().enableChat(recData.uid, false);
        }
    }

    /**
     * Handles LINK_MIC_REJECT; the uid is passed to the online manager unchanged, even when it is
     * null.
     */
    public void handleHandForbid(CourseIMRecData recData) {
        if (!isMsgValid(recData)) {
            return;
        }
        // 教师命令，禁止指定用户举手
        getOnlineManager().enableHand(recData.uid, false);
    }

    /**
     * Handles LIVE_STU_NO_MIC and shows a short toast only when the message targets this client;
     * messages addressed to others are dropped silently.
     */
    public void handleMsgToMe(CourseIMRecData recData) {
        if (!isMsgValid(recData) || !isMsgSendToMe(recData)) {
            return;
        }
        ToastUtils.toastShort(mActivity, LiveSkinResourceUtils.getString(AppResources.string.message_live_gxywkqmkfqx));
    }

    /**
     * Handles MESSAGE_ALLOW, mirroring handleChatDisallowed: a null uid sets hasSpeak to true,
     * enables chat for all and refreshes the toggles, while a specific uid enables only that user.
     */
    public void handleChatAllowed(CourseIMRecData recData) {
        if (!isMsgValid(recData)) {
            return;
        }
        if (recData.uid == null) {
            mShareData.getRoomInfo().hasSpeak = true;
            getOnlineManager().enableChat(null, true);
            ((ILiveTeaSuperView) getView()).setStuEnableStatus(mShareData.getRoomInfo().hasHand, mShareData.getRoomInfo().hasSpeak);
        } else {
            getOnlineManager().enableChat(recData.uid, true);
        }
    }

    /**
     * Handles HANDS_BAN as room-wide whatever uid the message carries: it clears hasHand,
     * refreshes the toggles and then disables hands for everyone in the online manager.
     */
    public void handleHandDisallowed(CourseIMRecData recData) {
        if (!isMsgValid(recData)) {
            return;
        }
        mShareData.getRoomInfo().hasHand = false;
        ((ILiveTeaSuperView) getView()).setStuEnableStatus(mShareData.getRoomInfo().hasHand, mShareData.getRoomInfo().hasSpeak);
        getOnlineManager().enableHand(null, false);
    }

    /**
     * Handles HANDS_ALLOW. The hasHand flag changes only when uid is null, but the toggle refresh
     * and the room-wide enableHand run in both cases, so with a uid the toggles show the existing
     * hasHand value.
     */
    public void handleHandAllowed(CourseIMRecData recData) {
        if (!isMsgValid(recData)) {
            return;
        }
        if (recData.uid == null) {
            mShareData.getRoomInfo().hasHand = true;
        }
        ((ILiveTeaSuperView) getView()).setStuEnableStatus(mShareData.getRoomInfo().hasHand, mShareData.getRoomInfo().hasSpeak);
        getOnlineManager().enableHand(null, true);
    }

    /**
     * Completes initWhiteBoard. OPEN_WB is broadcast only when the board opened and the class is
     * live, and the result is then passed on to the caller's listener when one was given.
     */
    public void handleInitWhiteBoard(final iAsyncCallListener asyncCallListener, boolean isSuccess) {
        if (isSuccess && mShareData.isLiving()) {
            sendCmdMsgToAll(eCmdType.OPEN_WB, LSTIMCallback.createTIMCallback());
        }
        if (null != asyncCallListener) {
            asyncCallListener.onFinish(isSuccess);
        }
    }

    /**
     * Completes setUserChatable. On a successful response it sends the command to that one user,
     * and once the IM send finishes, whether or not it succeeded, it reports true, stores hasSpeak
     * on the user object and updates the online manager. A failed request reports false.
     */
    private void handleUserChatable(SLiveOnlineUser ou, boolean ischatable, iAsyncCallListener listener, ServiceResponse response, Exception e) {
        if (null == e && null != response && response.isSucess()) {
            // For example, ischatable false selects MESSAGE_BAN and true selects MESSAGE_ALLOW.
            eCmdType type = !ischatable ? eCmdType.MESSAGE_BAN : eCmdType.MESSAGE_ALLOW;
            sendCmdMsg(ou, type, new LSTIMCallback() {
                @Override
                public void onOver(boolean ok) {
                    if (null != listener) {
                        listener.onFinish(true);
                    }
                    ou.hasSpeak = ischatable;
                    getOnlineManager().enableChat(ou.txImUserId, ischatable);
                }
            });
        } else {
            listener.onFinish(false);
        }
    }

    /**
     * Handles LIVE_RESPONDER_CALL. The quick-answer view shows the sender id only when amIHoster
     * accepts the current global user's IM id; any other client ignores the message.
     */
    public void handleForestallBySender(CourseIMRecData recData) {
        if (!isMsgValid(recData)) {
            return;
        }
        if (amIHoster(Global.user.profile.txImUserId)) {
            mModelView.updateForestallView(recData.senderId);
        }
    }

    /**
     * Handles LIVE_RESPONDER_END, where the message text, not the sender id, is what the
     * quick-answer view shows.
     */
    public void handleForestallFromText(CourseIMRecData recData) {
        if (!isMsgValid(recData)) {
            return;
        }
        mModelView.updateForestallView(recData.txt);
    }

    /**
     * Handles HANDS_DOWN from a student. Messages without senderId are dropped, so null, the value
     * this class uses for room-wide hand calls, never reaches enableHand from here.
     */
    public void handleRevokeHandRaise(CourseIMRecData recData) {
        if (!isMsgValid(recData) || null == recData.senderId) {
            return;
        }
        getOnlineManager().enableHand(recData.senderId, false);
    }

    /**
     * Handles HANDS_UP. It is ignored while room hand-raising is off (hasHand false); otherwise it
     * records the sender as raising a hand and tells the view.
     */
    public void handleHandupReceived(CourseIMRecData recData) {
        if (!isMsgValid(recData) || !mShareData.getRoomInfo().hasHand) {
            return;
        }
        getOnlineManager().reviceUserHandup(recData.senderId);
        ((ILiveTeaSuperView) getView()).receiveUserHandsUp();
    }

    /**
     * Completes setHandupState. A request that isRequestSuccess accepts records the user's raised
     * hand before reporting true; any other outcome reports false. The listener must be non-null.
     */
    private void handleHandupState(String txImUserId, iAsyncCallListener listener, ServiceResponse response, Exception e) {
        if (isRequestSuccess(response, e, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu))) {
            mOnlineManager.reviceUserHandup(txImUserId);
            listener.onFinish(true);
        } else {
            listener.onFinish(false);
        }
    }

    /**
     * Completes setSpeakingState; it only maps the request outcome onto the listener, because the
     * mic reordering was already done before the request.
     */
    public void handleSpeakingState(iAsyncCallListener listener, ServiceResponse response, Exception e) {
        if (isRequestSuccess(response, e, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu))) {
            listener.onFinish(true);
        } else {
            listener.onFinish(false);
        }
    }

    /**
     * Completes setHandDownState. Only the outcome is reported here; the local hand clearing for a
     * rejected hand-up happens in handleHandDownOver.
     */
    public void handleHandDownState(final iAsyncCallListener listener, ServiceResponse response, Exception e) {
        if (isRequestSuccess(response, e, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu))) {
            listener.onFinish(true);
        } else {
            listener.onFinish(false);
        }
    }

    /**
     * Completes the white board opening started by initLiveStatus, adding the first board page
     * only when opening succeeded.
     */
    private void handleLiveStatusInit(boolean isSuccess) {
        if (isSuccess) {
            ((ILiveTeaSuperView) getView()).addFirstWhiteBoard();
        }
    }

    /**
     * Counts a received flower once the user check has finished. Messages with t of 0, or at or
     * after the enter time, are counted, and earlier ones are skipped. For example, with an enter
     * time of 1000 s, t 990 is skipped while t 1005 and t 0 are counted.
     */
    private void handleFlowerReceived(CourseIMRecData recData, boolean isSuccess) {
        // 进入教室之前的消息，不显示和计算鲜花数量
        long msgTime = recData.t;
        if (msgTime == 0 || msgTime >= mLiveChatManager.getEnterTimeSeconds()) {
            // 增加鲜花数量
            receiveUserGetFlower(recData.uid);
            Global.var.userCache.getUserByTXID(mShareData.getLectureId(), recData.uid, user -> {
                // 无需处理查询到的用户
            });
            // 播放鲜花声音
            SoundPoolUtil.getInstance(mActivity).playLiveFlower();
            // 校验消息是否是发送给自己的
            boolean isMsgToMe = isMsgSendToMe(recData);
            // Only the recipient gets the award: a LiveAward posted as message 52 on the global
            // handler after a 2000 ms delay.
            if (isMsgToMe) {
                LiveAward liveAward = new LiveAward(5, 0);
                Global.var.messageHandler.sendMessageDelay(52, liveAward, 2000);
            }
        }
    }

    /**
     * Completes closeWhiteBoard. CLOSE_WB is broadcast whatever the close result was, and the
     * result is then reported; the listener must not be null.
     */
    public void handleCloseWhiteBoard(iAsyncCallListener asyncCallListener, boolean isSuccess) {
        sendCmdMsgToAll(eCmdType.CLOSE_WB, LSTIMCallback.createTIMCallback());
        asyncCallListener.onFinish(isSuccess);
    }

    /**
     * Handles GIVE_FLOWERS. The counting is deferred to the callback given to
     * checkUpdateUserFinishListener, so it runs only when that check calls back.
     */
    public void handleCheckUserFinish(CourseIMRecData recData) {
        if (!isMsgValid(recData)) {
            return;
        }
        checkUpdateUserFinishListener(isSuccess -> handleFlowerReceived(recData, isSuccess));
    }

    /**
     * Completes setRoomHandupable. On a passing response check, hasHand is stored before the
     * broadcast, so the room info holds the new policy even if the IM send fails. After the send
     * finishes, whatever its outcome, every user's hand state is updated and true is reported. A
     * failed check reports false and leaves hasHand untouched.
     */
    public void handleRoomHandupable(Context context, boolean isCanHand, iAsyncCallListener listener, ServiceResponse response, Exception e) {
        if (ServiceUtils.checkServiceResponse(context, response, e)) {
            mShareData.getRoomInfo().hasHand = isCanHand;
            eCmdType type = !isCanHand ? eCmdType.HANDS_BAN : eCmdType.HANDS_ALLOW;
            sendCmdMsgToAll(type, new LSTIMCallback() {
                @Override
                public void onOver(boolean ok) {
                    if (!isCanHand) {
                        getOnlineManager().enableHand(null, false);
                    } else {
                        getOnlineManager().enableHand(null, true);
                    }
                    listener.onFinish(true);
                }
            });
        } else {
            listener.onFinish(false);
        }
    }

    /**
     * Completes setRoomChatable. Unlike the hand version, the online manager is updated before the
     * broadcast, and only the listener waits for the IM send to finish.
     */
    public void handleRoomChatable(Context context, boolean isCanSpeak, iAsyncCallListener listener, ServiceResponse response, Exception e) {
        if (ServiceUtils.checkServiceResponse(context, response, e)) {
            mShareData.getRoomInfo().hasSpeak = isCanSpeak;
            getOnlineManager().enableChat(null, isCanSpeak);
            eCmdType cmdType = isCanSpeak ? eCmdType.MESSAGE_ALLOW : eCmdType.MESSAGE_BAN;
            sendCmdMsgToAll(cmdType, new LSTIMCallback() {
                @Override
                public void onOver(boolean ok) {
                    listener.onFinish(true);
                }
            });
        } else {
            listener.onFinish(false);
        }
    }

    /**
     * Completes deleteLiveRoom. Message 40 is posted only when the response check passes, but
     * LIVE_CLOSE is broadcast and the room is exited either way. When exitRoom finishes, it
     * dismisses the loading shown by finishCourse, reports the exit result and uploads the live
     * log.
     */
    private void handleFinishCourse(final BookProgressArguBean progressBean, final iAsyncCallListener listener, ServiceResponse response, Exception e) {
        if (ServiceUtils.checkServiceResponse(Global.common.activityStack.topActivity(), response, e,
                SkinResourcesUtils.getString(AppResources.string.message_tst_close_course), true, true)) {
            Global.var.messageHandler.sendMessage(40);
        }
        sendCmdMsgToAll(eCmdType.LIVE_CLOSE, new LSTIMCallback() {
            @Override
            public void onOver(boolean ok) {
                exitRoom(progressBean, new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean isSuccess) {
                        dismissLoading();
                        listener.onFinish(isSuccess);
                        uploadLiveLog();
                    }
                });
            }
        });
    }

    /**
     * Completes setMuteSwitch. silentMode becomes true only for eSilentType.on, and any other
     * value stores false. The listener is called before the flag is written, so code run inside it
     * still sees the old value.
     */
    private void handleMuteSwitch(final iAsyncCallListener listener, final eSilentType silentType, ServiceResponse response, Exception e) {
        if (ServiceUtils.checkServiceResponse(Global.common.activityStack.topActivity(), response, e)) {
            listener.onFinish(true);
            mShareData.getRoomInfo().silentMode = silentType == eSilentType.on;
        } else {
            listener.onFinish(false);
        }
    }

    /**
     * Handles LIVE_RESPONDER_CLOSE by hiding the quick-answer result.
     */
    public void handleHideForestallAnswer(CourseIMRecData recData) {
        if (!isMsgValid(recData)) {
            return;
        }
        mModelView.hideForestallAnswer();
    }

    /**
     * Completes giveFlower. On a passing check it shows a toast and sends GIVE_FLOWERS to that
     * user. Only after a successful send and the user check does it add to the local flower count
     * and forward the check result.
     */
    private void handleGiveFlower(final SUser user, final iAsyncCallListener listener, LikeShareResponse response, Exception e) {
        if (ServiceUtils.checkServiceResponse(CommonGlobal.sInst.activityStack.topActivity(), response, e,
                SkinResourcesUtils.getString(AppResources.string.description_z_song), false, true)) {
            Toast.makeText(mActivity, AppResources.string.message_tst_presented_successfully, Toast.LENGTH_SHORT).show();
            LSTIMCallback imCallback = new LSTIMCallback() {
                @Override
                public void onOver(boolean isSuccess) {
                    if (isSuccess) {
                        checkUpdateUserFinishListener(isFinished -> {
                            receiveUserGetFlower(user.txImUserId);
                            listener.onFinish(isFinished);
                        });
                    }
                }
            };
            sendCmdMsg(user, eCmdType.GIVE_FLOWERS, imCallback);
        }
    }

    /**
     * Completes the down_hand request made by rejectHandup: it reports true and then clears that
     * user's hand in the online manager.
     */
    private void handleHandDownOver(iAsyncCallListener listener, SLiveOnlineUser ou, boolean ok) {
        listener.onFinish(true);
        getOnlineManager().enableHand(ou.txImUserId, false);
    }

    /**
     * Broadcasts CLEAR_H5WHITEBOARDDRAW; the outcome of the send is not acted on.
     */
    public void clearH5Draw() {
        sendCmdMsgToAll(eCmdType.CLEAR_H5WHITEBOARDDRAW, new LSTIMCallback() {
            @Override
            public void onOver(boolean isSuccess) {
                // ignore
            }
        });
    }

    /**
     * Maps ischatable to the "forbid" or "allow" policy for one user, keyed by userId on the
     * server and by txImUserId on the IM side.
     */
    @Override
    public void setUserChatable(Context act, final SLiveOnlineUser ou, final boolean ischatable, final iAsyncCallListener listener) {
        String policy = !ischatable ? "forbid" : "allow";
        DCPService.courseService.makeLiveRoomUserChatable(policy, mShareData.getLectureId(), ou.userId, (ServiceResponse response, Exception e) -> {
            handleUserChatable(ou, ischatable, listener, response, e);
        });
    }

    /**
     * The mic slot moves to the top locally before the server answers, and that move is not undone
     * if the request fails.
     */
    public void setSpeakingState(final String userId, final String txImUserId, final iAsyncCallListener listener) {
        // 把麦位顶到最上方
        mOnlineManager.pushLinkingMicToFirst(txImUserId);
        DCPService.courseService.changeOnlineUserState(mShareData.getLectureId(), userId, "speaking", (ServiceResponse response, Exception e) -> {
            handleSpeakingState(listener, response, e);
        });
    }

    /**
     * Asks the server to set the user's state to "up_hand"; the local record happens only after a
     * successful reply.
     */
    public void setHandupState(final String userId, final String txImUserId, final iAsyncCallListener listener) {
        DCPService.courseService.changeOnlineUserState(mShareData.getLectureId(), userId, "up_hand", (ServiceResponse response, Exception e) -> {
            handleHandupState(txImUserId, listener, response, e);
        });
    }

    /**
     * Asks the server to set the user's state to "down_hand"; txImUserId is accepted but the reply
     * handler uses only the listener.
     */
    public void setHandDownState(final String userId, final String txImUserId, final iAsyncCallListener listener) {
        DCPService.courseService.changeOnlineUserState(mShareData.getLectureId(), userId, "down_hand", (ServiceResponse response, Exception e) -> {
            handleHandDownState(listener, response, e);
        });
    }

    /**
     * Sends the silent setting for this lecture; the room's silentMode is updated only after a
     * successful reply.
     */
    public void setMuteSwitch(eSilentType silentType, final iAsyncCallListener listener) {
        DCPService.courseService.setSilent(silentType, mShareData.getLectureId(), (ServiceResponse response, Exception e) -> {
            handleMuteSwitch(listener, silentType, response, e);
        });
    }

    /**
     * Closes the board through the superclass and then broadcasts CLOSE_WB from
     * handleCloseWhiteBoard.
     */
    @Override
    public void closeWhiteBoard(final iAsyncCallListener listener) {
        super.closeWhiteBoard((boolean isSuccess) -> {
            handleCloseWhiteBoard(listener, isSuccess);
        });
    }

    /**
     * Opens the board through the superclass; students are told only if it succeeds while the
     * class is live.
     */
    @Override
    public void initWhiteBoard(iAsyncCallListener listener) {
        super.initWhiteBoard((boolean isSuccess) -> {
            handleInitWhiteBoard(listener, isSuccess);
        });
    }

    /**
     * For example, isCanHand true sends "allow" and false sends "forbid"; the room flags change
     * only in the reply handler.
     */
    @Override
    public void setRoomHandupable(Context act, final boolean isCanHand, final iAsyncCallListener listener) {
        String policy = isCanHand ? "allow" : "forbid";
        DCPService.courseService.makeLiveRoomHandUpAble(policy, mShareData.getLectureId(), (ServiceResponse response, Exception e) -> {
            handleRoomHandupable(act, isCanHand, listener, response, e);
        });
    }

    @Override
    public void setRoomChatable(Context act, final boolean isCanSpeak, final iAsyncCallListener listener) {
        String policy = isCanSpeak ? "allow" : "forbid";
        DCPService.courseService.makeLiveRoomAllUserChatable(policy, mShareData.getLectureId(), (ServiceResponse response, Exception e) -> {
            handleRoomChatable(act, isCanSpeak, listener, response, e);
        });
    }

    /**
     * The showLoading here is paired with the dismissLoading that runs after exitRoom in
     * handleFinishCourse.
     */
    public void finishCourse(final BookProgressArguBean progressBean, final iAsyncCallListener listener) {
        showLoading();
        // 结束课程
        DCPService.courseService.deleteLiveRoom(mShareData.getLectureId(), (ServiceResponse response, Exception e) -> {
            handleFinishCourse(progressBean, listener, response, e);
        });
    }

    /**
     * Starts the local board close through the presenter and broadcasts CLOSE_WB straight away,
     * without waiting for the close to finish.
     */
    public void notifyCloseWhiteboard() {
        // 关闭白板
        mEduBoardPresenter.closeWhiteBoard(isSuccess -> {
        });
        // 发送关闭白板消息
        sendCmdMsgToAll(eCmdType.CLOSE_WB, LSTIMCallback.createTIMCallback());
    }

    /**
     * Broadcasts LIVE_TEA_SWITCH_STATUS_ON when ischatable is true and OFF otherwise, then reports
     * the send result; the listener must not be null.
     */
    @Override
    public void sendImMuteAllAudio(boolean ischatable, iAsyncCallListener listener) {
        eCmdType type = ischatable ? eCmdType.LIVE_TEA_SWITCH_STATUS_ON : eCmdType.LIVE_TEA_SWITCH_STATUS_OFF;
        LSTIMCallback imCallback = new LSTIMCallback() {
            @Override
            public void onOver(boolean isSuccess) {
                listener.onFinish(isSuccess);
            }
        };
        sendCmdMsgToAll(type, imCallback);
    }

    /**
     * Records the flowers through the share service for the target userId and this lecture; the
     * reply goes to handleGiveFlower.
     */
    @Override
    public void giveFlower(SUser user, int amount, iAsyncCallListener listener) {
        DCPService.shareService.setLiveFlower(mShareData.getLectureId(), user.userId, 5, (LikeShareResponse response, Exception e) -> {
            handleGiveFlower(user, listener, response, e);
        });
    }

    /**
     * Sends LINK_MIC_REJECT to the user first. Only if that send succeeds is the server state set
     * to down_hand and the local hand cleared; a failed send reports false without any server
     * call.
     */
    @Override
    public void rejectHandup(final SLiveOnlineUser ou, final iAsyncCallListener listener) {
        eCmdType type = eCmdType.LINK_MIC_REJECT;
        LSTIMCallback imCallback = new LSTIMCallback() {
            @Override
            public void onOver(boolean ok) {
                if (ok) {
                    setHandDownState(ou.userId, ou.txImUserId, isSuccess -> handleHandDownOver(listener, ou, isSuccess));
                    return;
                }
                listener.onFinish(false);
            }
        };
        sendCmdMsg(ou, type, imCallback);
    }

    @Override
    public void removeOnlineUser(String txImUserId) {
        ((ILiveTeaSuperView) getView()).userLeave(txImUserId);
    }

    /**
     * mModelView is null-checked here because this can be called when no view is attached.
     */
    public void reloadMicSettingStatus() {
        if (mModelView != null) {
            mModelView.updateSettingView();
        }
    }

    /**
     * Sets up the view for the class state. A class that has not started shows the not-started
     * view and returns with no board or sub-stream changes. A started class opens the board only
     * if the config default, canWhite and a non-video layout all hold; otherwise an already-open
     * board is closed and CLOSE_WB is broadcast. An open sub stream is then turned off.
     */
    @Override
    public void initLiveStatus() {
        if (isNotStart()) {
            ((ILiveTeaSuperView) getView()).showNoStartStateView();
            return;
        }

        ((ILiveTeaSuperView) getView()).showStartStateView(mShareData.getRoomInfo().startTime);
        // 按配置默认打开白板，否则关闭已打开的白板
        if (Global.subjectConfig.isLiveOpenWhiteboardByDefault() && mShareData.getRoomInfo().canWhite && mShareData.getO2MLayoutType() != eClassLayoutType.video) {
            initWhiteBoard(isSuccess -> handleLiveStatusInit(isSuccess));
        } else {
            if (mShareData.isWhiteBoardOpen()) {
                notifyCloseWhiteboard();
            }
        }
        if (mShareData.isSubStreamOpen()) {
            setSubStreamStatus(false);
        }
    }

    /**
     * Runs after the superclass registration and maps each teacher-relevant eCmdType to its
     * handler; the last three use registImMessage rather than regReceiveMsgWithHold.
     */
    @Override
    public void registIMListener() {
        super.registIMListener();
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.GIVE_FLOWERS, recData -> handleCheckUserFinish(recData));
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.MESSAGE_ALLOW, recData -> handleChatAllowed(recData));
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.MESSAGE_BAN, recData -> handleChatDisallowed(recData));
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.HANDS_BAN, recData -> handleHandDisallowed(recData));
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.HANDS_ALLOW, recData -> handleHandAllowed(recData));
        // 学生举手
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.HANDS_UP, recData -> handleHandupReceived(recData));
        // 学生放手
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.HANDS_DOWN, recData -> handleRevokeHandRaise(recData));
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.LINK_MIC_REJECT, recData -> handleHandForbid(recData));
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.LIVE_RESPONDER_CALL, recData -> handleForestallBySender(recData));
        registImMessage(eCmdType.LIVE_RESPONDER_END, recData -> handleForestallFromText(recData));
        registImMessage(eCmdType.LIVE_RESPONDER_CLOSE, recData -> handleHideForestallAnswer(recData));
        registImMessage(eCmdType.LIVE_STU_NO_MIC, recData -> handleMsgToMe(recData));
    }

    /**
     * A null diceArg returns without calling the listener. Otherwise shakeResult is sent as a
     * string payload, so the value 4 goes out as "4".
     */
    @Override
    public void startDice(iAsyncCallListener listener, DiceArg diceArg) {
        if (diceArg == null) {
            return;
        }
        sendCmdMsgToAll(eCmdType.DICE_START, String.valueOf(diceArg.shakeResult), new LSTIMCallback() {
            @Override
            public void onOver(boolean isSuccess) {
                if (listener != null) {
                    listener.onFinish(isSuccess);
                }
            }
        });
    }

    /**
     * Broadcasts DICE_END; the listener is optional and gets the send result.
     */
    @Override
    public void endDice(iAsyncCallListener listener) {
        sendCmdMsgToAll(eCmdType.DICE_END, new LSTIMCallback() {
            @Override
            public void onOver(boolean isSuccess) {
                if (listener != null) {
                    listener.onFinish(isSuccess);
                }
            }
        });
    }

    /**
     * Broadcasts TIMER_PAUSE; the listener may be null.
     */
    @Override
    public void pauseLiveTimer(iAsyncCallListener listener) {
        sendCmdMsgToAll(eCmdType.TIMER_PAUSE, new LSTIMCallback() {
            @Override
            public void onOver(boolean isSuccess) {
                if (listener != null) {
                    listener.onFinish(isSuccess);
                }
            }
        });
    }

    @Override
    public void startLiveTimer(iAsyncCallListener listener) {
        sendCmdMsgToAll(eCmdType.TIMER_START, new LSTIMCallback() {
            @Override
            public void onOver(boolean isSuccess) {
                if (listener != null) {
                    listener.onFinish(isSuccess);
                }
            }
        });
    }

    /**
     * Broadcasts TIMER_END; onQuitAction relies on this accepting a listener that does nothing.
     */
    @Override
    public void endLiveTimer(iAsyncCallListener listener) {
        sendCmdMsgToAll(eCmdType.TIMER_END, new LSTIMCallback() {
            @Override
            public void onOver(boolean isSuccess) {
                if (listener != null) {
                    listener.onFinish(isSuccess);
                }
            }
        });
    }

    /**
     * On quitting, ends the timer and the dice for all students; both broadcasts are sent one
     * after the other and their results are discarded.
     */
    public void onQuitAction() {
        endLiveTimer(isSuccess -> {
        });
        endDice(isSuccess -> {
        });
    }
}
