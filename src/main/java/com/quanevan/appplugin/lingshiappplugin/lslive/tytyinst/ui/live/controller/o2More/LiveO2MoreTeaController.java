/*
 * Teacher-side controller for a one-to-many live class. It turns incoming IM mic commands into
 * mic-status updates on the view and the online manager. It pushes mute and allow changes out
 * through the course service and IM commands. It moves students on and off the platform, the
 * speaking seat. An up or down move starts a server state change and also updates the online
 * manager, the stream wrappers, IM and encoder settings right away. Platform-down listeners wait
 * in mPlatformDownCallbacks until the server reply and a mute check finish. A one-second Timer
 * heartbeat sends platform sync messages and, while looping is enabled, fires a callback every
 * mSyncPeriod ticks; preRelease stops it through cancelSync.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.cmdext.IMExt_AUTHORIZED_BRUSH;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.LiveUsers;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.TeaO2MView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.O2MOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.AdapterWrappers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view and online-manager types are fixed by the generic arguments. Fields such as mShareData,
 * mLiveChatManager, mWrappers, mOnlineManager, mTrtcHelper and mChatAdpater are not declared here
 * and are used as inherited state.
 */
public class LiveO2MoreTeaController extends LiveTeaController<TeaO2MView, O2MOnlineManager> implements IO2MTeaController {

    /**
     * Invoked from the Timer's own background thread, not from the thread that started the
     * heartbeat.
     */
    public interface SyncTimeCallback {
        void onSyncTime();
    }

    /**
     * Gates only the periodic SyncTimeCallback; platform sync messages are still sent on every
     * tick whatever this flag is.
     */
    private boolean mLoopEnable;
    /**
     * Ticks since the last callback, reset to zero when the period is reached and whenever looping
     * is switched.
     */
    private int mSyncTimeCount;


    /**
     * Non-null exactly while a heartbeat is scheduled, which is what isSyncing reports.
     */
    private Timer mAsyncTimer;
    /**
     * Measured in one-second ticks and used as a modulo divisor, so it must be positive; 15 means
     * one callback every 15 seconds while looping.
     */
    private int mSyncPeriod = 15;
    /**
     * Sent on every heartbeat tick; while null, the tick only logs and sends nothing.
     */
    private List<String> mPlatforms;

    public LiveO2MoreTeaController(BaseActivity activity, ILiveSuperView modelView, ShareData shareData) {
        super(activity, modelView, shareData);
    }

    /**
     * *****************数据监听
     */


    void updateAllMicOff(boolean force) {
        // A null user id addresses every user, and true marks the mic as off, so both the view and
        // the online manager switch everyone to muted.
        getView().updateUserMicStatus(null, true);
        getOnlineManager().updateUserMicStatus(null, true);
    }

    void updateAllMicOn(boolean force) {
        // Same as the all-off case, but false marks every user's mic as on.
        getView().updateUserMicStatus(null, false);
        getOnlineManager().updateUserMicStatus(null, false);
    }

    void updateMicOnStatus(CourseIMRecData data, boolean force) {
        // Only data.uid is touched; false means the mic is on.
        getView().updateUserMicStatus(data.uid, false);
        getOnlineManager().updateUserMicStatus(data.uid, false);
    }

    void updateMicOffStatus(CourseIMRecData data, boolean force) {
        getView().updateUserMicStatus(data.uid, true);
        getOnlineManager().updateUserMicStatus(data.uid, true);
    }


    /**
     * The update is handed to checkUpdateUserFinishListener as a listener, and the success value
     * that method reports is passed on as the force argument.
     */
    private void checkAllMicOff(CourseIMRecData data) {
        checkUpdateUserFinishListener(suc -> updateAllMicOff(suc));
    }

    private void checkAllMicOn(CourseIMRecData data) {
        checkUpdateUserFinishListener(suc -> updateAllMicOn(suc));
    }

    /**
     * The lambda captures data, so the uid from this IM message is the one applied when the
     * listener finally runs.
     */
    private void checkMicOnUsers(CourseIMRecData data) {
        checkUpdateUserFinishListener(suc -> updateMicOnStatus(data, suc));
    }

    private void checkMicOffUsers(CourseIMRecData data) {
        checkUpdateUserFinishListener(suc -> updateMicOffStatus(data, suc));
    }

    /**
     * ****************数据发送
     */

    /**
     * 让学生麦克风静音
     */
    @Override

    public void makeStuMute(SLiveOnlineUser user, boolean mute, iAsyncCallListener listener) {
        // The server call, with scope "personal", and the IM command run independently. The server
        // result goes only to onMakeStuMuteFinish, while listener reports only the IM send result,
        // so it can fire before the server answers.
        DCPService.courseService.putStudentMicStatus(mShareData.getLectureId(), user.userId, "personal", mute ? "forbid" : "allow", (response, ex) -> onMakeStuMuteFinish(response, ex));
        mLiveChatManager.sendCmdMsgToUser(mute ? eCmdType.CLOSE_MIC : eCmdType.OPEN_MIC, user.txImUserId, new LSTIMCallback() {
            @Override
            public void onOver(boolean success) {
                listener.onFinish(success);
            }
        });
    }

    /**
     * 让全体学生麦克风静音
     */
    @Override
    public void makeStuAllMic(boolean disable, iAsyncCallListener listener) {
        // IM goes first and the server is asked only if IM succeeded. For example, disable=true
        // sends MIC_BAN, then "all"/"forbid", and on server success sets roomInfo.mute=true and
        // marks everyone muted.
        sendCmdMsgToAll(disable ? eCmdType.MIC_BAN : eCmdType.REMOVE_MIC_BAN, new LSTIMCallback() {
            @Override
            public void onOver(boolean success) {
                if (success) {

                    // A null user id together with scope "all" addresses the whole class.
                    DCPService.courseService.putStudentMicStatus(mShareData.getLectureId(), null, "all", disable ? "forbid" : "allow", (response, ex) -> {
                        if (isRequestSuccess(response, ex, "")) {
                            mShareData.getRoomInfo().mute = disable;
                            getOnlineManager().updateUserMicStatus(null, disable);
                        }
                        listener.onFinish(isRequestSuccess(response, ex, ""));
                    });
                } else {
                    // An IM failure reports false without contacting the server, so the room flag
                    // stays unchanged.
                    listener.onFinish(false);
                }
            }

        });
    }

    /**
     * *********************************定时任务及补偿机制 begin
     */

    public boolean isSyncing() {
        return mAsyncTimer != null;
    }

    /**
     * The new period is read on the next tick, and the count is not reset. For example, count 10
     * with the period changed to 4 fires at count 12, because 11%4≠0 and 12%4=0.
     */
    public void setSyncPeriod(int period) {
        mSyncPeriod = period;
    }

    public void setStuLoopEnable(boolean enable) {
        mLoopEnable = enable;
        // Resetting the count means the first callback after a toggle comes a full period later.
        mSyncTimeCount = 0;
    }

    public void startSyncHeartbeat(SyncTimeCallback syncTimeCallback) {
        // A second start while running is ignored, including its callback; the first callback
        // stays in use.
        if (mAsyncTimer != null) return;
        mAsyncTimer = new Timer();
        // A delay of 0 and a period of 1000 ms: the first tick runs immediately, then once per
        // second.
        mAsyncTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (mLoopEnable) {

                    mSyncTimeCount++;

                    // With period 15, ticks 1 to 14 only count up, tick 15 fires and resets, and
                    // tick 30 then fires again.
                    if (mSyncTimeCount % mSyncPeriod == 0) {
                        mSyncTimeCount = 0;
                        if (syncTimeCallback != null) {
                            syncTimeCallback.onSyncTime();
                        }
                    }
                }

                // Both fields are read fresh on each tick, so updateSyncPlatforms changes what the
                // next tick sends.
                if (mPlatforms != null && mLiveChatManager != null) {
                    mLiveChatManager.sendPlatformSync(mPlatforms, LSTIMCallback.createTIMCallback());
                } else {
                    LSLogUtils.d("一对多心跳无效同步");
                }


            }
        }, 0, 1000);
    }

    public void updateSyncPlatforms(List<String> platforms) {
        mPlatforms = platforms;
    }

    public void cancelSync() {
        if (mAsyncTimer != null) {
            // A cancelled java.util.Timer cannot schedule again, so nulling it lets
            // startSyncHeartbeat create a new one.
            mAsyncTimer.cancel();
            mAsyncTimer = null;
        }

    }


    /**
     * *********************************定时任务及补偿机制 end
     */


    /**
     * ****************监听事件
     */

    /**
     * 注册腾讯IM事件
     */
    @Override
    public void registIMListener() {
        // Base listeners are registered first. OPEN_MIC and CLOSE_MIC then update one user, while
        // MIC_BAN and REMOVE_MIC_BAN update everyone.
        super.registIMListener();
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.OPEN_MIC, data -> checkMicOnUsers(data));
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.CLOSE_MIC, data -> checkMicOffUsers(data));
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.MIC_BAN, data -> checkAllMicOff(data));
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.REMOVE_MIC_BAN, data -> checkAllMicOn(data));
    }


    /**
     * 用户进入房间监听
     */
    @Override
    public void receiveUserEnter(String imUserId) {

        // The user is recorded before the base handling runs.
        mFullScreenEnableUsers.add(imUserId);
        super.receiveUserEnter(imUserId);
    }

    /**
     * 用户离开房间监听
     */
    @Override
    public void receiveUserExit(String imUserId) {
        // A user still shown in the view is removed here and marked as left in the online manager,
        // and the base handler is skipped; otherwise the base class handles the exit.
        if (getView().isShow(imUserId)) {
            removeOnlineUser(imUserId);
            getOnlineManager().userLeave(imUserId);
        } else {
            super.receiveUserExit(imUserId);
        }
    }

    /**
     * 进入房间监听
     */
    @Override
    public void onRemoteUserEnterRoom(String userId) {
        super.onRemoteUserEnterRoom(userId);
    }

    /**
     * 退出房间监听
     */
    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        super.onRemoteUserLeaveRoom(userId, reason);

    }


    /**
     * ****************初始化
     */

    @Override
    public void init() {
        super.init();
        // The around layout binds the chat adapter and listens for chat updates. The video layout
        // applies the down-platform encoder parameter. Other layouts do only the base init.
        if (mShareData.getO2MLayoutType() == eClassLayoutType.around) {
            getView().setChatAdapter(mChatAdpater);
            mLiveChatManager.registChatMessage(list -> onChatMessageUpdate(list));
        } else if (mShareData.getO2MLayoutType() == eClassLayoutType.video) {
            adjustEncParam(true, getView().getDownPlatformEncParamType());
        }
    }

    @Override
    public void updateUsers(iAsyncCallListener listView) {
        // Completion goes through onUpdateUsersFinish, which wakes pending check listeners before
        // the caller's listener is called.
        getView().initPullToRefreshBinder(getOnlineManager(), mWrappers, suc -> onUpdateUsersFinish(listView, suc));
        mWrappers.setOnUserAudioListener(new AdapterWrappers.onUserAudioListener() {
            @Override
            public boolean isUserLeave(String iId) {
                return getOnlineManager().isUserLeave(iId);
            }

            @Override
            public void onUserAudioAvailable(String iId, boolean available) {
                // Every audio availability change reloads the whole online data before the view
                // updates that one user.
                getOnlineManager().reloadData();
                ((TeaO2MView) getView()).updateUserAudioAvailable(iId, available);
            }
        });
    }

    @Override
    public void placeOnlineUsers() {
        // Only non-null users flagged online are placed, and with check=false.
        for (SLiveOnlineUser user : mOnlineManager.getOnlineUsers()) {
            if (user != null && user.online) {
                placeOnlneUser(user, false);
            }
        }

        getView().initShowGroup();
        // Anyone the online manager still has on the platform is brought down with no listener, so
        // placement ends with the platform empty.
        if (mOnlineManager.hasUpPlatFormUser()) {
            platformDown(mOnlineManager.getUpPlatFormUser(), true, null);
        }
    }

    /**
     * ****************上下麦控制
     */

    /**
     * 学生上麦
     */
    @Override
    public void platformUp(SLiveOnlineUser user, iAsyncCallListener listener) {

        // If another student is on the platform, the new one goes up with ack=false. Once the up
        // call reports, the previous student is brought down without an IM, and the caller's
        // listener is queued on that down. If the same student is already up, the method returns
        // without calling listener.
        if (getView().getPlatformStu() != null) {
            SUser platformStu = getView().getPlatformStu();

            //该学生已在麦上则不处理
            if (user.txImUserId.equals(platformStu.txImUserId)) {
                return;
            }
            iAsyncCallListener platformListener = suc -> onPlatformUpDownFinish(platformStu, listener, suc);
            doPlatformUp(false, user, platformListener);
        } else {
            doPlatformUp(true, user, listener);
        }
    }

    /**
     * 上麦方法
     */

    private void doPlatformUp(boolean ack, SLiveOnlineUser user, iAsyncCallListener platformListener) {
        // The server switches the user to "speaking" asynchronously, and its reply drives
        // onDoPlatformUpFinish. Every step below runs at once, without waiting for that reply.
        DCPService.courseService.changeOnlineUserState(mShareData.getLectureId(), user.userId, "speaking", (response, ex) -> onDoPlatformUpFinish(user, platformListener, response, ex));


        SLiveOnlineUser onlineUser = mOnlineManager.getOnlineUserByTxUserId(user.txImUserId);
        if (onlineUser != null) {
            // ack is passed through to the hand-up: true when the platform was empty, false when
            // replacing someone.
            getOnlineManager().userHandUp(onlineUser, ack);
        }

        mWrappers.setUpPlatformUserTxId(user.txImUserId);
        getWrappers().resumeStreamByUser(user.txImUserId);

        sendCmdMsg(user, eCmdType.UP_PLATFORM, new ISendMesageCallback() {
            @Override
            public void onSuccess(IIMMessage message) {
                // Drawing is granted only once the IM is delivered; send errors leave the draw
                // status as it was.
                mOnlineManager.updateUserDrawStatus(user.txImUserId, true,false);
            }

            @Override
            public void onError(int error, String errorMsg) {

            }
        });

        // Both branches pass primary=true, so an encoder parameter is always applied: the
        // up-platform one for the host teacher, the down-platform one for anyone else.
        if (mShareData.isHostTeacher(user.txImUserId)) {
            //主讲老师使用上麦编码参数
            adjustEncParam(true, getView().getUpPlatformEncParamType());
        } else {
            adjustEncParam(true, getView().getDownPlatformEncParamType());
        }
    }

    @Override
    public int getLoopPeriod() {
        return mSyncPeriod;
    }

    @Override
    public SUser getPlatformStu() {
        return getView().getPlatformStu();
    }


    /**
     * 学生下麦
     */
    @Override
    public void platformDown(SUser user, boolean ack, iAsyncCallListener listener) {
        // The ack given here is passed on as sendIM, and the hand-down ack is always true.
        doPlatformDown(true, user, ack, listener);
    }

    public void doPlatformDown(boolean ack, SUser user, boolean sendIM, iAsyncCallListener listener) {

        // The listener is queued first so that platformDownCall, reached after the server reply,
        // can drain it. The view and wrapper are cleared before that reply.
        postPlatformDownCallback(listener);
        getView().makeDownPlatformUser(user.txImUserId, sendIM);
        getWrappers().clearUpPlatformUserTxId();
        // The server reply goes through doPlatformDownAfterCheck, which may mute the student
        // before the queued listeners fire.
        requestPlatformDown(user, suc -> doPlatformDownAfterCheck(user, suc));
        SLiveOnlineUser u = mOnlineManager.getOnlineUserByTxUserId(user.txImUserId);
        if (u != null) {
            // u is also used below, so the user's drawAuthorized from before the hand-down decides
            // the draw status; it falls back to false if the user is not found.
            getOnlineManager().userHandDown(u, ack);
        }
        // With sendIM the draw status changes only after DOWN_PLATFORM is delivered; without it,
        // the change is immediate.
        if (sendIM) {
            sendCmdMsg(user, eCmdType.DOWN_PLATFORM, new ISendMesageCallback() {
                @Override
                public void onSuccess(IIMMessage message) {
                    mOnlineManager.updateUserDrawStatus(user.txImUserId, u != null && u.drawAuthorized, false);

                }

                @Override
                public void onError(int error, String errorMsg) {

                }
            });
        } else {
            mOnlineManager.updateUserDrawStatus(user.txImUserId, u != null && u.drawAuthorized, false);


        }

        SLiveOnlineUser upPlatFormUser = getOnlineManager().getUpPlatFormUser();
        // This check runs after the hand-down, so the user just brought down no longer counts.
        // Outside a bare video layout, the encoder is adjusted only when that user is the host
        // teacher.
        if (mShareData.getO2MLayoutType() == eClassLayoutType.video && !mShareData.isWhiteboardShow() && upPlatFormUser == null) {
            //视频模式无白板且无人上麦
            adjustEncParam(true, getView().getDownPlatformEncParamType());
        } else {
            adjustEncParam(mShareData.isHostTeacher(user.txImUserId), getView().getDownPlatformEncParamType());
        }

    }

    //发送下麦请求
    private void requestPlatformDown(SUser user, iAsyncCallListener listener) {
        // The "down_hand" state change's result reaches the given listener through
        // onRequestPlatformDownFinish.
        DCPService.courseService.changeOnlineUserState(mShareData.getLectureId(), user.userId, "down_hand", (response, ex) -> onRequestPlatformDownFinish(listener, response, ex));
    }

    public void checkPlatformsAndPutDown() {
        if (getView().getPlatformStu() != null) {
            // Goes through platformDown with true, so a DOWN_PLATFORM IM is sent.
            platformDown(getView().getPlatformStu(), true, null);
        }
    }



    /**
     * ****************控制静音开关
     */


    @Override
    public boolean canDoPlatform(SLiveOnlineUser user) {
        return getView().canDoPlatform(user);
    }

    @Override
    public void makeStudentMute(SLiveOnlineUser user, boolean mute, iAsyncCallListener listener) {
        // Unlike makeStuMute, this sends only IM and makes no server call. The online manager
        // changes only after successful delivery.
        mLiveChatManager.sendCmdMsgToUser(mute ? eCmdType.CLOSE_MIC : eCmdType.OPEN_MIC, user.txImUserId, new LSTIMCallback() {
            @Override
            public void onOver(boolean success) {
                if (success) {
                    getOnlineManager().updateUserMicStatus(user.txImUserId, mute);
                }
                listener.onFinish(success);
            }
        });
    }

    /**
     * ****************教师视频开关
     */

    //教室主动控制学生视频开关展现与否
    @Override
    public void makeStuShowVideo(boolean show, SLiveOnlineUser user, LiveCallback.RemoteEnterRoomCallback receiveCallback) {

        // The view decides which LiveUsers entry is affected, and that same entry is reported to
        // the online manager.
        LiveUsers receiveUser = getView().makeUserShowVideo(show, user, receiveCallback);
        getOnlineManager().receiveVideoStatus(receiveUser);
    }

    @Override
    public synchronized void placeOnlneUser(SLiveOnlineUser user, boolean check) {
        getView().userEnterWithCheck(user.txImUserId, check);
    }

    @Override
    public void setDrawEnable(SLiveOnlineUser user) {
        // The local flag flips before the IM is sent and flips back if sending fails. The
        // online manager is updated only on success.
        boolean authorized = user.drawEnable = !user.drawEnable;
        //发送IM 修改用户批注状态.
        IMExt_AUTHORIZED_BRUSH data = IMExt_AUTHORIZED_BRUSH.create(true);
        // For example, drawEnable false becomes true, and LIVE_AUTHORIZED_BRUSH is sent.
        sendCmdMsg(user.txImUserId, authorized ? eCmdType.LIVE_AUTHORIZED_BRUSH : eCmdType.LIVE_UNAUTHORIZED_BRUSH, data, new ISendMesageCallback() {
            @Override
            public void onSuccess(IIMMessage message) {
                mOnlineManager.updateUserDrawStatus(user.txImUserId, authorized, true);
            }

            @Override
            public void onError(int error, String errorMsg) {
                user.drawEnable = !authorized;
            }
        });

    }

    @Override
    public void preRelease() {
        // The heartbeat timer is cancelled before the base release runs.
        cancelSync();
        super.preRelease();
    }

    private void doPlatformDownAfterCheck(SUser user, boolean ack) {
        // If the room is muted, the student's audio is live and the user is not an assistant
        // teacher, the student is muted first. The queued listeners then get the mute IM result
        // instead of the server result.
        if (mShareData.getRoomInfo().mute && !mShareData.isAssTeacher(user.txImUserId) && getWrappers().isAudioAvaliable(user.txImUserId)) {
            makeStuMute(SLiveOnlineUser.transformToLightOnlineUser(user), true, suc -> platformDownCall(suc));
        } else {
            platformDownCall(ack);
        }
    }


    /**
     * ****************************************** Callback finish ******************************************
     */


    void onUpdateUsersFinish(iAsyncCallListener user, boolean suc) {
        // Only on success are pending check listeners fired with true and the list nulled, so each
        // fires once. On failure they stay pending, while the caller's listener is called either
        // way.
        if (suc) {
            if (mCheckRequestUsersFinishListeners != null) {
                for (iAsyncCallListener listener : mCheckRequestUsersFinishListeners) {
                    listener.onFinish(true);
                }
            }
            List<SLiveOnlineUser> users = getOnlineManager().getOnlineList();

            // The flower count update is skipped when the online list is null or empty.
            if (users != null && users.size() > 0)
                mModelView.updateFlowerChangeCount(2, users);

            mCheckRequestUsersFinishListeners = null;
        }
        user.onFinish(suc);
    }

    //下麦请求回调
    void onRequestPlatformDownFinish(iAsyncCallListener listener, ServiceResponse response, Exception ex) {
        // A null listener is allowed; the server result is still checked by nobody here in that
        // case.
        if (listener != null)
            listener.onFinish(isRequestSuccess(response, ex, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu)));
    }

    public void adjustEncParam(boolean primary, int encParam) {
        if (primary) {
            // With primary false nothing is applied, which is how doPlatformDown skips non-host
            // users.
            mTrtcHelper.adjustEncParam(encParam);
        }
    }

    void onMakeStuMuteFinish(ServiceResponse response, Exception ex) {
        // The boolean result is discarded, and no caller is informed of the server outcome.
        isRequestSuccess(response, ex, "");
    }

    void onChatMessageUpdate(LinkedList arrayList) {
        // The whole adapter is refreshed and the list scrolls to the bottom; nothing happens
        // before an adapter is set.
        if (mChatAdpater != null) {
            mChatAdpater.notifyDataSetChanged();
            getView().chatListScrollToBottom();
        }

    }

    void onDoPlatformUpFinish(SLiveOnlineUser user, iAsyncCallListener listener, ServiceResponse response, Exception ex) {
        //上麦请求返回后刷新
        getView().makeUpPlatformUser(user.txImUserId);

        // The view marks the user as up whatever the server said. A non-assistant whose audio is
        // unavailable is then sent an unmute through both the server and IM.
        if (!getWrappers().isAudioAvaliable(user.txImUserId) && !mShareData.isAssTeacher(user.txImUserId)) {
            makeStuMute(SLiveOnlineUser.transformToLightOnlineUser(user), false, LSTIMCallback.createIAsyncCallListener());
        }

        if (listener != null)
            listener.onFinish(isRequestSuccess(response, ex, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu)));
    }

    void onPlatformUpDownFinish(SUser user, iAsyncCallListener listener, boolean suc) {
        // The up result suc is not used; the caller's listener reports the outcome of this down
        // instead.
        doPlatformDown(true, user, false, listener);
    }

    /**
     * ****************************************** Callback ******************************************
     */

    private final List<iAsyncCallListener> mPlatformDownCallbacks = new ArrayList<>();

    //下麦回调
    public void postPlatformDownCallback(iAsyncCallListener listener) {
        // Null listeners are dropped, so the queue holds only callable entries.
        if (listener != null) {
            mPlatformDownCallbacks.add(listener);
        }
    }

    private void platformDownCall(boolean suc) {
        // The null check on this final, initialized list never triggers; the size check makes an
        // empty queue a no-op.
        if (mPlatformDownCallbacks == null || mPlatformDownCallbacks.size() == 0) return;
        Iterator<iAsyncCallListener> iterable = mPlatformDownCallbacks.iterator();

        while (iterable.hasNext()) {
            iAsyncCallListener listener = iterable.next();
            if (listener != null) {
                listener.onFinish(suc);
            }
            // Each listener is removed right after it is called, so every queued listener fires
            // exactly once, for the first down that completes.
            iterable.remove();
        }
    }

}
