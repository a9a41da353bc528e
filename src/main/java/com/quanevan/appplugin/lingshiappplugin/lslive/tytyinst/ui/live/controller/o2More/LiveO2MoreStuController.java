/*
 * Drives the student side of a one-to-many live class by keeping the on-platform user, microphone
 * state and seat list in step across the view, the online-user manager, the stream wrappers and
 * the RTC helper, all in response to teacher commands arriving over the IM channel. Each command
 * handler checks that the message is valid and comes from the teacher. It then defers the real
 * work through checkUpdateUserFinishListener, which hands the work a flag telling whether the user
 * check has finished. Remote audio starts muted in the constructor and is opened once the host is
 * seen, either entering the room or being placed from the online list. Each accepted seat list
 * rebuilds mSynPlatformers asynchronously and ends in applyLiveInitState.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.LiveUsers;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.StuO2MView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.O2MOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils.LazyRunner;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.AdapterWrappers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LiveO2MoreStuController<T extends StuO2MView> extends LiveStuController<T, O2MOnlineManager> {
    /**
     * Users resolved from the latest accepted teacher seat list, in seat-list order; the list is
     * rebuilt from empty each time and read by applyLiveInitState.
     */
    private final LiveUsers mSynPlatformers = new LiveUsers();
    /**
     * Seat-list ids not found as online in the online manager, which had to be looked up in the
     * user cache; an id stays here even when that lookup succeeds, so it can also appear in
     * mSynPlatformers.
     */
    private final List<String> mNoInfoUserIds = new ArrayList<>();

    /**
     * Set to true only inside applyLiveInitState, after a call made while the class is living;
     * until then each accepted seat list retries the live-state setup.
     */
    private boolean mLivingInitFinish;// 只应用一次

    public LiveO2MoreStuController(BaseActivity activity, ILiveSuperView view, ShareData shareData) {
        super(activity, view, shareData);
        // The teacher may go full screen from the start, while all remote audio stays muted until
        // amIHoster matches a user in onRemoteUserEnterRoom or placeOnlneUser.
        mFullScreenEnableUsers.add(shareData.getLecture().teacher.txImUserId);
        // 所有人静音
        mTrtcHelper.muteAllAudio(true);
    }

    /**
     * Walks the seat-list iterator one id at a time and recurses only after the current id is
     * settled, so lookups stay in order even when the cache answers asynchronously. Known online
     * users go straight into mSynPlatformers; others are recorded in mNoInfoUserIds and fetched
     * from the user cache, and a null result is only logged. Each processed id is removed through
     * the iterator, emptying the backing seat list. When the iterator is exhausted, including for
     * an empty list, the listener gets true.
     */
    private void getUserInfos(Iterator<String> iterator, iAsyncCallListener onGetUserInfoFinish) {
        if (iterator.hasNext()) {
            final String userId = iterator.next();
            SLiveOnlineUser onlineUser = mOnlineManager.getOnlineUserByTxUserId(userId);
            if (onlineUser != null && onlineUser.online) {
                mSynPlatformers.addLast(onlineUser);
                iterator.remove();
                getUserInfos(iterator, onGetUserInfoFinish);
            } else {
                mNoInfoUserIds.add(userId);
                Global.var.userCache.getUserByTXID(mShareData.getLectureId(), userId, user -> {
                    if (user != null) {
                        mSynPlatformers.addLast(user);
                    } else {
                        LSLogUtils.dAli("用户信息获取失败：" + userId);
                    }
                    iterator.remove();
                    getUserInfos(iterator, onGetUserInfoFinish);
                });
            }
        } else {
            onGetUserInfoFinish.onFinish(true);
        }
    }

    /**
     * The list argument is not read; any chat change redraws the whole adapter and scrolls to the
     * newest message, and nothing happens while the adapter is null.
     */
    private void refreshChatList(LinkedList<?> linkedList) {
        if (mChatAdpater != null){
            mChatAdpater.notifyDataSetChanged();
            getView().chatListScrollToBottom();
        }
    }

    /**
     * Passes the stream type to the RTC helper and does nothing when the helper is null.
     */
    public void adjustEncParam(int liveStreamType) {
        if (mTrtcHelper != null)
            mTrtcHelper.adjustEncParam(liveStreamType);
    }

    @Override
    public void init() {
        super.init();

        // Only the around layout gets the chat adapter, and only then are chat messages wired to
        // refreshChatList.
        if (mShareData.getO2MLayoutType() == eClassLayoutType.around) {
            getView().setChatAdapter(mChatAdpater);
            mLiveChatManager.registChatMessage(list -> refreshChatList(list));
        }
    }

    @Override
    public void initLiveStatus() {
        super.initLiveStatus();

        // SEAT_LIST is registered here, alongside the live status, rather than with the other
        // commands in registIMListener.
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.SEAT_LIST, this::onSeatListReceived);
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        super.onRemoteUserEnterRoom(userId);
        // When the host joins, the audio muted in the constructor is opened and the draw status is
        // updated with a null user and false, false; a host leaving uses false, true.
        if (amIHoster(userId)) {
            mTrtcHelper.muteAllAudio(false);
            mOnlineManager.updateUserDrawStatus(null, false, false);
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        super.onRemoteUserLeaveRoom(userId, reason);
        if (amIHoster(userId)) {
            mOnlineManager.updateUserDrawStatus(null, false, true);
        }
    }

    /**
     * Places every non-null user marked online, never as a teacher assistant, and calls
     * initShowGroup even when the list is null.
     */
    @Override
    public void placeOnlineUsers() {
        List<SLiveOnlineUser> onlineUsers = mOnlineManager.getOnlineUsers();
        if (onlineUsers != null) {
            for (SLiveOnlineUser ou : onlineUsers) {
                if (ou != null && ou.online) {
                    placeOnlneUser(ou, false);
                }
            }
        }
        getView().initShowGroup();
    }

    @Override
    public void placeOnlneUser(SLiveOnlineUser user, boolean teacherAssistant) {
        super.placeOnlneUser(user, teacherAssistant);
        // Covers a host who was already online when users are placed and so never raised
        // onRemoteUserEnterRoom.
        if (amIHoster(user.userId)) {
            mTrtcHelper.muteAllAudio(false);
        }
    }

    @Override
    public void receiveUserEnter(String userId) {
        super.receiveUserEnter(userId);
        // When the host enters, the local student's draw permission is reset through
        // setStuDrawEnable with false, true.
        if (amIHoster(userId)) {
            setStuDrawEnable(Global.user.profile.txImUserId, false, true);
        }
    }

    @Override
    public void receiveUserExit(String userId) {
        // A user still shown in the view is removed and marked left here without calling the
        // superclass; only users not on screen get the default exit handling.
        if (getView().isShow(userId)) {
            removeOnlineUser(userId);
            getOnlineManager().userLeave(userId);
        } else {
            super.receiveUserExit(userId);
        }
    }

    @Override
    public void registIMListener() {
        super.registIMListener();

        // Every mic and platform callback repeats the teacher check before anything changes.
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.OPEN_MIC, this::onOpenMicCallback);
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.CLOSE_MIC, this::onCloseMicCallback);
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.MIC_BAN, this::onMicBanCallback);
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.REMOVE_MIC_BAN, this::onRemoveMicBanCallback);

        mLiveChatManager.regReceiveMsgWithHold(eCmdType.UP_PLATFORM, this::onUpPlatformCheck);
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.DOWN_PLATFORM, this::onDownPlatformCheck);
    }

    public void reloadOnlineManager() {
        getOnlineManager().reloadData();
    }

    @Override
    public void updateUsers(iAsyncCallListener checkRequestUsersFinish) {
        // Pull-to-refresh results go to onUpdateUsersFinish, which releases queued listeners
        // before reporting to checkRequestUsersFinish.
        getView().initPullToRefreshBinder(getOnlineManager(), mWrappers, checkUserFinish -> onUpdateUsersFinish(checkRequestUsersFinish, checkUserFinish));

        mWrappers.setOnUserAudioListener(new AdapterWrappers.onUserAudioListener() {
            @Override
            public boolean isUserLeave(String userId) {
                // A user counts as gone when the online manager has no record for the id, whatever
                // its online flag says.
                return mOnlineManager.getOnlineUserByTxUserId(userId) == null;
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean leave) {
                // Online data is reloaded first, so the view update that follows reads fresh
                // state.
                reloadOnlineManager();
                getView().updateUserAudioAvailable(userId, leave);
            }
        });
    }

    private void onOpenMicCallback(CourseIMRecData imRecData) {
        LSLogUtils.d("Student O2M callback OPEN_MIC.");
        // Commands from anyone but the teacher are dropped silently; accepted ones wait on
        // checkUpdateUserFinishListener.
        if (isMsgValid(imRecData) && isMsgFromTeacher(imRecData)) {
            checkUpdateUserFinishListener(checkUserFinish -> onOpenMicReceived(imRecData, checkUserFinish));
        }
    }

    private void onCloseMicCallback(CourseIMRecData imRecData) {
        LSLogUtils.d("Student O2M callback CLOSE_MIC.");
        if (isMsgValid(imRecData) && isMsgFromTeacher(imRecData)) {
            checkUpdateUserFinishListener(checkUserFinish -> onCloseMicReceived(imRecData, checkUserFinish));
        }
    }

    private void onMicBanCallback(CourseIMRecData imRecData) {
        LSLogUtils.d("Student O2M callback MIC_BAN.");
        if (isMsgValid(imRecData) && isMsgFromTeacher(imRecData)) {
            // A ban has no target user, so its handler receives only the check flag.
            checkUpdateUserFinishListener(this::onMicBanState);
        }
    }

    private void onRemoveMicBanCallback(CourseIMRecData imRecData) {
        LSLogUtils.d("Student O2M callback REMOVE_MIC_BAN.");
        if (isMsgValid(imRecData) && isMsgFromTeacher(imRecData)) {
            checkUpdateUserFinishListener(this::onRemoveMicBanState);
        }
    }

    /**
     * Logs the raw seat list, or an empty string when it is null.
     */
    private static void logSeatList(CourseIMRecData imRecData) {
        List<String> seatList = imRecData.sl;
        String logStr = seatList != null ? seatList.toString() : "";
        LSLogUtils.d("接收到SEAT_LIST\n%s", logStr);
    }

    /**
     * Timestamp of the newest seat list seen; 0 means none yet.
     */
    private long mPreRecvSeatListTime = 0;
    /**
     * Seat-list logging is routed through this runner, built with 60000, instead of logging every
     * message directly.
     */
    private final LazyRunner mSeatListLogMarker = new LazyRunner(60000);

    private void onUpPlatformCheck(CourseIMRecData imRecData) {
        if (isMsgValid(imRecData)) {
            if (isMsgFromTeacher(imRecData)) {
                checkUpdateUserFinishListener(checkUserFinish -> onUpPlatformReceived(imRecData, checkUserFinish));
            }
        }
    }

    private void onDownPlatformCheck(CourseIMRecData imRecData) {
        if (isMsgValid(imRecData)) {
            if (isMsgFromTeacher(imRecData)) {
                checkUpdateUserFinishListener(checkUserFinish -> onHandDownReceived(imRecData, checkUserFinish));
            }
        }
    }

    /**
     * Every student receives this, so each one marks imRecData.uid as on platform in the view, the
     * online manager and the stream wrappers, and resumes that user's stream. Only the student who
     * went up uses the up-platform encoding; the rest switch to the down-platform encoding.
     */
    private void onUpPlatformReceived(CourseIMRecData imRecData, boolean checkUserFinish) {
        // 大家都能收到 同学上台
        ((StuO2MView) getView()).makeUpPlatformUser(imRecData.uid);

        getOnlineManager().userHandUp(imRecData.uid);

        mWrappers.setUpPlatformUserTxId(imRecData.uid);
        mWrappers.resumeStreamByUser(imRecData.uid);

        // 上台的是自己时按上台调整编码参数，否则按下台调整
        if (isMsgSendToMe(imRecData)) {
            ((StuO2MView) getView()).upPlatformAdjustEncParam();
        } else {
            ((StuO2MView) getView()).downPlatformAdjustEncParam();
        }
    }

    /**
     * Clears the on-platform user in the wrappers and the view without comparing it to
     * imRecData.uid, then marks that uid as hand down; only the addressed student readjusts
     * encoding.
     */
    private void onHandDownReceived(CourseIMRecData imRecData, boolean checkUserFinish) {
        mWrappers.clearUpPlatformUserTxId();

        ((StuO2MView) getView()).clearPlatfomer();

        // 下台
        getOnlineManager().userHandDown(imRecData.uid);

        if (isMsgSendToMe(imRecData)) {
            ((StuO2MView) getView()).downPlatformAdjustEncParam();
        }
    }

    /**
     * Every valid seat list is logged through the runner, including lists later ignored as stale
     * or not from the teacher.
     */
    private void onSeatListReceived(CourseIMRecData imRecData) {
        if (isMsgValid(imRecData)) {
            mSeatListLogMarker.run(() -> logSeatList(imRecData));

            // Stale lists are dropped. With t=100 accepted, a list with t=90 is ignored and
            // another with t=100 is processed again. The mark moves before the teacher check, so a
            // newer non-teacher list still makes older teacher lists stale.
            if (mPreRecvSeatListTime == 0 || mPreRecvSeatListTime <= imRecData.t) {
                mPreRecvSeatListTime = imRecData.t;
                // 只收老师的
                if (isMsgFromTeacher(imRecData)) {
                    // A list is applied only while in the RTC room and only when it carries a seat
                    // list.
                    if (mTrtcHelper.isInRoom() && imRecData.sl != null) {
                        checkUpdateUserFinishListener(checkUserFinish -> onSeatListUsers(imRecData, checkUserFinish));
                    }
                }
            }
        }
    }

    /**
     * Open-mic touches the local device only when the message is addressed to this student, and
     * not for assistant teachers, whose audio is left as is.
     */
    private void onOpenMicReceived(CourseIMRecData imRecData, boolean checkUserFinish) {
        // 没有录音权限时通知发送者，不再继续处理
        if (isMsgSendToMe(imRecData)) {
            // Without record-audio permission the sender gets LIVE_STU_NO_MIC, and the return
            // skips the view and online-manager updates, so this user keeps its previous mic state
            // there.
            if (!PermissionUtils.inst.hasPermission(mActivity, "android.permission.RECORD_AUDIO")) {
                sendCmdMsg(imRecData.senderId, eCmdType.LIVE_STU_NO_MIC, null);
                return;
            }

            LSLogUtils.d("OPEN_MIC checkUpdateUserFinish = %s, 是否是助教：%s", checkUserFinish, mShareData.isAssTeacher());
            if (!mShareData.isAssTeacher()) {
                mTrtcHelper.muteLocalAudio(false, "LiveO2MoreStuController 收到 OPEN_MIC");
                mWrappers.onUserAudioAvailable(Global.user.profile.txImUserId, true);
                // The mic status is a closed flag: false here for an open mic, true in the close
                // and ban handlers.
                if (mWrappers.getWrapper(Global.user.profile.txImUserId) != null) {
                    mWrappers.getWrapper(Global.user.profile.txImUserId).setMicStatus(false);
                }
            }
        }

        ((StuO2MView) getView()).updateUserMicStatus(imRecData.uid, false);
        // The view and the online manager record the open mic for uid, whoever the target is.
        getOnlineManager().updateUserMicStatus(imRecData.uid, false);
    }

    private void onCloseMicReceived(CourseIMRecData imRecData, boolean checkUserFinish) {
        // Open-mic in reverse: mute local audio, mark audio unavailable and set the closed flag.
        if (isMsgSendToMe(imRecData)) {
            LSLogUtils.d("CLOSE_MIC checkUpdateUserFinish = %s, 是否是助教：%s", checkUserFinish, mShareData.isAssTeacher());
            if (!mShareData.isAssTeacher()) {
                mTrtcHelper.muteLocalAudio(true, "LiveO2MoreStuController 收到 CLOSE_MIC");
                mWrappers.onUserAudioAvailable(Global.user.profile.txImUserId, false);
                if (mWrappers.getWrapper(Global.user.profile.txImUserId) != null) {
                    mWrappers.getWrapper(Global.user.profile.txImUserId).setMicStatus(true);
                }
            }
        }

        ((StuO2MView) getView()).updateUserMicStatus(imRecData.uid, true);
        getOnlineManager().updateUserMicStatus(imRecData.uid, true);
    }

    /**
     * A ban is class-wide: every non-assistant student mutes itself without an isMsgSendToMe
     * check, and the view and online manager are updated with a null uid, since no single user is
     * targeted.
     */
    private void onMicBanState(boolean checkUserFinish) {
        LSLogUtils.d("MIC_BAN checkUpdateUserFinish = %s, 是否是助教：%s", checkUserFinish, mShareData.isAssTeacher());
        if (!mShareData.isAssTeacher()) {
            mTrtcHelper.muteLocalAudio(true, "LiveO2MoreStuController 收到 MIC_BAN");
            mWrappers.onUserAudioAvailable(Global.user.profile.txImUserId, false);
            if (mWrappers.getWrapper(Global.user.profile.txImUserId) != null) {
                mWrappers.getWrapper(Global.user.profile.txImUserId).setMicStatus(true);
            }
        }

        ((StuO2MView) getView()).updateUserMicStatus(null, true);
        getOnlineManager().updateUserMicStatus(null, true);
    }

    /**
     * Lifting the ban mirrors onMicBanState: non-assistant students unmute and clear the closed
     * flag, and the view and manager are again updated with a null uid.
     */
    private void onRemoveMicBanState(boolean checkUserFinish) {
        LSLogUtils.d("REMOVE_MIC_BAN checkUpdateUserFinish = %s, 是否是助教：%s", checkUserFinish, mShareData.isAssTeacher());
        if (!mShareData.isAssTeacher()) {
            mTrtcHelper.muteLocalAudio(false, "LiveO2MoreStuController 收到 REMOVE_MIC_BAN");
            mWrappers.onUserAudioAvailable(Global.user.profile.txImUserId, true);
            if (mWrappers.getWrapper(Global.user.profile.txImUserId) != null) {
                mWrappers.getWrapper(Global.user.profile.txImUserId).setMicStatus(false);
            }
        }

        ((StuO2MView) getView()).updateUserMicStatus(null, false);
        getOnlineManager().updateUserMicStatus(null, false);
    }

    /**
     * Both lists are cleared first, so each accepted seat list replaces the previous result rather
     * than extending it; getUserInfos always finishes with true, so applyLiveInitState always
     * syncs the view from here.
     */
    private void onSeatListUsers(CourseIMRecData imRecData, boolean checkUserFinish) {
        // 清空后按座位表重新获取上台用户
        mSynPlatformers.clear();
        mNoInfoUserIds.clear();
        Iterator<String> iterator = imRecData.sl.iterator();
        getUserInfos(iterator, this::applyLiveInitState);
    }

    /**
     * A true check releases every queued listener once, updates flower counts with type 2 when
     * anyone is online, and nulls the queue so later calls skip it; the caller's listener hears
     * the result either way.
     */
    private void onUpdateUsersFinish(iAsyncCallListener listener, boolean checkUserFinish) {
        if (checkUserFinish) {
            if (mCheckRequestUsersFinishListeners != null) {
                for (iAsyncCallListener l : mCheckRequestUsersFinishListeners) {
                    l.onFinish(true);
                }
            }

            List<SLiveOnlineUser> onLines = getOnlineManager().getOnlineList();
            if (onLines != null && onLines.size() > 0)
                mModelView.updateFlowerChangeCount(2, onLines);

            mCheckRequestUsersFinishListeners = null;
        }

        listener.onFinish(checkUserFinish);
    }

    /**
     * With bRelogin true, the view gets both the unresolved ids and the resolved users.
     */
    private void applyLiveInitState(boolean bRelogin) {
        if (bRelogin) {
            ((StuO2MView) getView()).syncPlatformers(mNoInfoUserIds, mSynPlatformers);
        }

        // 直播时 处理活动状态
        if (!mLivingInitFinish && isLiving()) {
            // The live-state setup first shows the online manager's on-platform user, then marks
            // each synced platformer missing from the online manager as left but still shown.
            if (mOnlineManager.getUpPlatFormUser() != null)
                ((StuO2MView) getView()).makeUpPlatformUser(mOnlineManager.getUpPlatFormUser().txImUserId);

            if (mSynPlatformers.getSize() > 0) {
                // 上台的离开了记录下
                for (String txId : mSynPlatformers.getKeys()) {
                    SLiveOnlineUser user = mOnlineManager.getOnlineUserByTxUserId(txId);
                    if (user == null) {
                        ((O2MOnlineManager) (mOnlineManager)).userLeaveButShow(txId);
                    }
                }
            }

            mLivingInitFinish = true;
        }
    }
}
