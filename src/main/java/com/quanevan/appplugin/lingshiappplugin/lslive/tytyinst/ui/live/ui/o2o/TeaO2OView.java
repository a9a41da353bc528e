/*
 * Builds and runs the teacher side of a one-to-one live lesson screen. The constructor creates a
 * LiveViewHelper and an O2OView, wires a LiveO2OTeaController to them, and registers click,
 * setting, chat and video listeners. Listener objects built here with small integer codes reach
 * the private handlers through the static dispatch methods. Controller callbacks come in through
 * the ILiveO2OView and ILiveTeaSuperView methods, which mostly delegate to the helper or the view.
 * The mIsPlaying field is written by the video-status path and read when a mute switch succeeds,
 * so the order of those two events decides whether remote audio is silenced.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.TimerArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eSilentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.AsyncFinishDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.TimeUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.TeaViewResultRouter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2o.LiveO2OTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveTeaSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.DismissDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.O2MOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.MicSwitchPopupWindow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.LiveUserInfoDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

import java.util.List;

public class TeaO2OView implements ILiveO2OView, ILiveTeaSuperView {

    private final BaseActivity mActivity;
    private final LiveViewHelper mLiveViewHelper;
    private final O2OView mView;
    final ShareData mShareData;
    final LiveO2OTeaController mTeaController;

    /**
     * Written only by onVideoPlayingChanged, and false until the first report arrives.
     * onMuteSwitchResult reads it to decide whether turning mute on should silence remote audio
     * right away.
     */
    private boolean mIsPlaying;

    public TeaO2OView(BaseActivity activity, ShareData shareData) {
        mActivity = activity;
        mShareData = shareData;

        // The helper must exist before the O2OView, because initView takes it as an argument.
        mLiveViewHelper = new LiveViewHelper(mActivity, shareData);

        mView = new O2OView();
        mView.initView(activity, mLiveViewHelper);
        mView.isHostTeacher(shareData.isHostTeacher());
        mView.showWrapperTeacher(shareData.getTeacher());

        // 控制器
        mTeaController = new LiveO2OTeaController(activity, this, shareData);
        // The teacher window shows a zeroed clock until class begins. It is then added to the
        // controller's wrapper registry so the controller can find it later.
        mView.mTeacherWrapper.showTime("00:00:00", eLectureType.one_to_one_live);
        mTeaController.getWrappers().putWrapper(mView.mTeacherWrapper);
        // Called only after the teacher wrapper is registered, so any room state that comes back
        // can reach it.
        mTeaController.getRoomState();
        // Both the main student window and the placeholder window share this listener. A single
        // click opens the user info dialog, and a double click toggles full screen.
        mView.setWrapperClickListener(mView.mStuWrapper, mView.mStuPlaceWrapper, new LiveViewWrapper.OnWrapperClickListener() {
            @Override
            public void onClickWrapper(final SLiveOnlineUser user) {
                showLiveUserInfoDialog(user);
            }

            @Override
            public void onDoubleClickWrapper(final SLiveOnlineUser user) {
                if (user == null || Global.user.isMe(user)) {
                    // 不能选择自己
                    return;
                }

                // The double click acts as a toggle. Leaving full screen restores the window parts
                // according to whether the student sits in the right column. Entering full screen
                // shows them in every case. For example, if the student is in the big view
                // (getStuRight false), exiting calls needShowWindowParts(false, isHost).
                if (mLiveViewHelper.isFullScreenMode()) {
                    mLiveViewHelper.exitFullScreen();
                    mView.mStuWrapper.needShowWindowParts(mView.getStuRight(), mShareData.isHostTeacher());
                } else {
                    mLiveViewHelper.setFullScreen(mView.mStuWrapper, mView.mStuWrapper.getChildAt(0));
                    mView.mStuWrapper.needShowWindowParts(true, mShareData.isHostTeacher());
                }
            }
        });

        // Each student window gets its own flower listener instance, with a different code (1 or
        // 2), so the two clicks can be routed apart.
        mView.mStuWrapper.setOnClickSendFlowerListener(new TeaO2OEventListener(this, 1));
        mView.mStuPlaceWrapper.setOnClickSendFlowerListener(new TeaO2OEventListener(this, 2));

        mLiveViewHelper.registSettingMenuListener(mView.mTeacherWrapper, mTeaController);
        mLiveViewHelper.registSettingListener(mTeaController);
        mLiveViewHelper.registerTeaSettingListener(mTeaController);
        mLiveViewHelper.registerWhiteBoardDocListener(mTeaController, this);
        mLiveViewHelper.registWhiteboardMenuListener(mView.mWhiteboardIm);
        mLiveViewHelper.setOnClickChatItemListener(new O2OClickListener(this, 0));

        // The answer card receives the online user list as it stands when this view is built.
        mLiveViewHelper.initTeaAnswerCard(mTeaController.getmLiveChatManager(), mTeaController.getOnlineManager().getOnlineUsers());
        // The board's video play state flows through a code-0 event listener into
        // onVideoPlayingChanged.
        mLiveViewHelper.setVideoListener(videoStatusListener());
        mLiveViewHelper.mCommonView.setOnPlayAudioVideoSettingVisible(View.VISIBLE);

        // In one-to-one mode the whiteboard function panel starts hidden. The open-lesson and
        // open-whiteboard controls and the chat area are shown instead.
        mLiveViewHelper.mCommonView.whiteBoardFunctionView.setVisibility(View.GONE);
        mLiveViewHelper.mCommonView.setOpenlessonAndOpenwWhiteBoard(View.VISIBLE);
        mLiveViewHelper.mCommonView.mChatImContain.setVisibility(View.VISIBLE);
        registerNewMessageTip();
        mTeaController.updateH5ToolTimer(null);
        // The audio/video setting button goes through a code-1 click listener, which opens the mic
        // switch popup via onAudioVideoSettingClick.
        mLiveViewHelper.setOnPlayAudioVideoSettingListener(new O2OClickListener(this, 1));
    }

    // 供事件分发类调用
    public static void dispatchStuPlaceFlower(TeaO2OView view, SLiveOnlineUser user) {
        view.giveStuPlaceFlower(user);
    }

    public static void dispatchVideoPlaying(TeaO2OView view, boolean isPlaying) {
        view.onVideoPlayingChanged(isPlaying);
    }

    public static void dispatchMicPopupDismiss() {
        onMicPopupDismiss();
    }

    public static void dispatchChatItemClick(TeaO2OView view, View clickedView) {
        view.onChatItemClick(clickedView);
    }

    public static void dispatchMuteSwitch(TeaO2OView view, boolean isMute) {
        view.onMuteSwitchChanged(isMute);
    }

    public static void dispatchStuPlaceFlowerResult(boolean isSuccess) {
        onStuPlaceFlowerResult(isSuccess);
    }

    public static void dispatchAudioVideoSettingClick(TeaO2OView view, View clickedView) {
        view.onAudioVideoSettingClick(clickedView);
    }

    public static void dispatchMuteSwitchResult(TeaO2OView view, boolean isMute, boolean isSuccess) {
        view.onMuteSwitchResult(isMute, isSuccess);
    }

    public static void dispatchStuFlowerResult(boolean isSuccess) {
        onStuFlowerResult(isSuccess);
    }

    public static void dispatchMuteAllAudioResult(boolean isSuccess) {
        onMuteAllAudioResult(isSuccess);
    }

    public static void dispatchStuFlower(TeaO2OView view, SLiveOnlineUser user) {
        view.giveStuFlower(user);
    }

    private void giveStuFlower(SLiveOnlineUser user) {
        // Gives five flowers to the main student window's user. Completion is reported through a
        // dispatcher with code 19, while the placeholder version uses code 18.
        mTeaController.giveFlower(user, 5, new AsyncFinishDispatcher(19));
    }

    private void giveStuPlaceFlower(SLiveOnlineUser user) {
        mTeaController.giveFlower(user, 5, new AsyncFinishDispatcher(18));
    }

    private void onChatItemClick(View view) {
        mLiveViewHelper.showChatWindow(view, mTeaController.getmLiveChatManager(), mTeaController.getChatAdpater());
    }

    private void onAudioVideoSettingClick(View view) {
        showWindow(view);
    }

    private void onMuteSwitchResult(boolean isMute, boolean isSuccess) {
        // Mute on silences remote audio only while a board video plays. Mute off always unmutes
        // it. The IM mute notice is sent either way. A failed switch changes nothing.
        if (!isSuccess) {
            return;
        }
        if (isMute) {
            if (mIsPlaying) {
                mTeaController.muteAllRemoteAudio(true);
            }
        } else {
            mTeaController.muteAllRemoteAudio(false);
        }
        mTeaController.sendImMuteAllAudio(isMute, new AsyncFinishDispatcher(20));
    }

    private void onMuteSwitchChanged(boolean isMute) {
        // Maps the boolean to eSilentType on or off. The router carries isMute with the result, so
        // onMuteSwitchResult learns which way the switch went.
        mTeaController.setMuteSwitch(isMute ? eSilentType.on : eSilentType.off, new TeaViewResultRouter(2, this, isMute));
    }

    /**
     * The latest play state is stored first, so a later mute-switch result sees it. When the
     * teacher switch is on, remote audio follows playback, and a toast appears only when playback
     * starts. When the switch is off, audio is always unmuted. Example: switch on with isPlaying
     * true gives mute plus toast; switch on with false gives unmute; switch off gives unmute
     * either way.
     */
    private void onVideoPlayingChanged(boolean isPlaying) {
        this.mIsPlaying = isPlaying;
        if (mTeaController.getTeacherSwitch()) {
            mTeaController.muteAllRemoteAudio(isPlaying);
            if (isPlaying) {
                ToastUtils.toastShort(mActivity, AppResources.string.message_live_mute_title);
            }
            return;
        }
        mTeaController.muteAllRemoteAudio(false);
    }

    private static void onStuFlowerResult(boolean isSuccess) {
    }

    private static void onStuPlaceFlowerResult(boolean isSuccess) {
    }

    private static void onMicPopupDismiss() {
    }

    private static void onMuteAllAudioResult(boolean isSuccess) {
    }

    private TEduBoardSubview.VideoStatusListener videoStatusListener() {
        // Each call builds a new code-0 listener. Only the constructor uses it.
        return new TeaO2OEventListener(this, 0);
    }

    @Override
    public void receiveUserHandsUp() {

    }

    @Override
    public void setStuEnableStatus(boolean enableVideo, boolean enableAudio) {
    }

    @Override
    public void addFirstWhiteBoard() {
        mLiveViewHelper.addWhiteFirstBoard(null);
    }

    @Override
    public void classBegin(final TrtcHelper helper, SUser sUser, String classBeginTime) {
        showStartStateView(classBeginTime);
    }

    /**
     * Closing the board before the lesson starts brings back the begin-class button. During a live
     * lesson it enlarges the student window instead.
     */
    @Override
    public void closeWhiteBoard() {
        if (mLiveViewHelper == null) return;
        //关闭白板，显示开始上课按钮
        mLiveViewHelper.hideWhiteBoard();

        if (!mTeaController.isLiving()) {
            mLiveViewHelper.mBeginClassView.setVisibility(View.VISIBLE);
        } else {
            mView.showStuBig();
        }
    }

    @Override
    public void finishCourse(eLectureStatus currentLessonStatus, int talkTime) {
        // The local camera preview stops before the statistics are shown and the timer and dice
        // overlays are hidden.
        mTeaController.stopLocalPreview();
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showStatistical(currentLessonStatus, talkTime);
            mLiveViewHelper.hideH5LiveTimer(mTeaController);
            mLiveViewHelper.hideH5LiveDice(mTeaController);
        }
    }

    @Override
    public LiveViewHelper getLiveViewHelper() {
        return mLiveViewHelper;
    }

    @Override
    public void hideForestallAnswer() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.hideTeaForestallAnswer();
        }
    }

    @Override
    public void hideH5LiveDice() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.hideH5LiveDice(mTeaController);
        }
    }

    @Override
    public void hideH5LiveTimer() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.hideH5LiveTimer(mTeaController);
        }
    }

    @Override
    public void hideRandomQuestion() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.hideRandomQuestion();
        }
    }

    /**
     * Delegates response checking to ServiceUtils, using this screen's activity as the context.
     */
    public boolean isRequestSuccess(ServiceResponse ero, Exception e, String message) {
        return ServiceUtils.checkServiceResponse(mActivity, ero, e, message);
    }

    @Override
    public boolean isWbPreView() {
        return mLiveViewHelper.isBoardOpenShow();
    }

    @Override
    public boolean getDefWhiteBoardOpen() {
        return false;
    }

    @Override
    public boolean isWhiteBoardShow() {
        return mLiveViewHelper.isBoardOpenShow();
    }

    @Override
    public void kickedOut(int permission) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.kickedOut(permission);
        }
    }

    @Override
    public void onClickBackKey() {
        if (mLiveViewHelper.isFullScreenMode()) {
            mLiveViewHelper.exitFullScreen();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the static popup reference so it does not outlive this screen.
        if (MicSwitchPopupWindow.mMicSwitchPopupWindow != null) {
            MicSwitchPopupWindow.mMicSwitchPopupWindow = null;
        }
    }

    @Override
    public void onPreDestory() {
        mTeaController.preRelease();
    }

    @Override
    public void onResume() {
        mTeaController.onResume();
    }

    @Override
    public void onStop() {
        mTeaController.onStop();
    }

    @Override
    public void openWhiteBoard(iAsyncCallListener callListener) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showWhiteBoard(true);
            mView.showStuRight();
            if (!mTeaController.isLiving()) {
                if (mLiveViewHelper.isCanBeginLiveInWbShow()) {
                    mLiveViewHelper.showClassBtnInBoard();
                }
                mLiveViewHelper.mBeginClassView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void prepareOpenWhiteBoard(TrtcHelper trtcHelper, TEduBoardPresenter tEduBoardPresenter) {
        mLiveViewHelper.preOpenWhiteboard(trtcHelper, tEduBoardPresenter);
    }

    @Override
    public void registWhiteBoardDocLoadingListener(TEduBoardSubview.DocLoadingListener docLoadingListener) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.registWhiteBoardDocLoadingListener(docLoadingListener);
        }
    }

    public void registerNewMessageTip() {
        mLiveViewHelper.registerNewMessageTip(mTeaController.getmLiveChatManager(), mTeaController.getChatAdpater());
    }

    @Override
    public void resetWhiteboard() {
        mLiveViewHelper.clearWhiteBoard();
    }

    @Override
    public void showForestallAnswer() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showTeaForestallAnswer(mTeaController);
        }
    }

    @Override
    public void showH5LiveDice(DiceArg arg) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showH5LiveDice(mTeaController, arg);
        }
    }

    @Override
    public void showH5LiveTimer(TimerArg arg) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showH5LiveTimer(mTeaController, arg);
        }
    }

    @Override
    public void showNoStartStateView() {
        mLiveViewHelper.showBeforeLiveStatus(mTeaController);
    }

    @Override
    public void showRandomQuestion(String topic) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showRandomQuestion(mTeaController, topic);
        }
    }

    @Override
    public void showRetryWhiteboard() {
        LSLogUtils.dTwbTag("TX_WHITE_BOARD INIT","TeaO2OView showRetryWhiteboard");
    }

    @Override
    public void showStartStateView(String classBeginTime) {
        mLiveViewHelper.showLivingStatus();

        mView.mTeacherWrapper.setInvalid(mShareData.getLecture().teacher.txImUserId);
        mView.mTeacherWrapper.showVideo();
        mTeaController.startLocalPreview(mView.mTeacherWrapper.getTxVideoView(), false, 0, mView.getEncParamType(), null);
        mLiveViewHelper.showO2OOrPublicTime(mView.mTeacherWrapper, classBeginTime);

        // 白板未打开时显示学生大窗
        if (!mLiveViewHelper.isBoardOpenShow()) {
            mView.showStuBig();
        }
    }

    @Override
    public void updateFlowerChangeCount(int batchAddFlower, List<SLiveOnlineUser> onlineUsers) {
        if (onlineUsers != null) {
            for (SLiveOnlineUser user : onlineUsers) {
                mView.mStuWrapper.referFlowerCount(user.lectureFlower, eLectureType.one_to_one_live);
                mView.mStuPlaceWrapper.referFlowerCount(user.lectureFlower, eLectureType.one_to_one_live);
            }
        }
    }

    @Override
    public void updateForestallView(String forestallAnswer) {
        if (mLiveViewHelper != null) {
            // A patrol user gets the student-style answer view. Anyone else gets the teacher panel
            // shown first and then filled with the answer.
            if (mTeaController.amIPatrol()) {
                mLiveViewHelper.updateStuForestallView(mTeaController, forestallAnswer);
            } else {
                mLiveViewHelper.showTeaForestallAnswer(mTeaController);
                mLiveViewHelper.updateTeaForestallView(forestallAnswer);
            }
        }
    }

    @Override
    public void updateSettingView() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.reloadMicSettingStatus();
            mLiveViewHelper.checkPermissionAgain();
        }
    }

    @Override
    public void userEnterWithCheck(String userName, boolean isReconnect) {
        SLiveOnlineUser onLineUser = mTeaController.getOnlineUserByTxUserId(userName);
        if (onLineUser != null && onLineUser.role == eGroupRole.groupMember) {
            onLineUser.drawEnable = true;
            showUserInfo(onLineUser);
            mTeaController.getWrappers().putWrapper(mView.mStuWrapper);
        }
    }

    @Override
    public void userLeave(String userName) {
        // The wrapper is always removed by id. The student slot is cleared only while the id still
        // maps to an online group member.
        mTeaController.getWrappers().remove(userName);
        SLiveOnlineUser onLineUser = mTeaController.getOnlineUserByTxUserId(userName);
        if (onLineUser != null && onLineUser.role == eGroupRole.groupMember) {
            mView.setStuLeave();
        }
    }

    private void showWindow(View parent) {
        // Without share data or a lecture, no popup opens. Otherwise the popup starts from the
        // room's current silent mode, and its dismiss and finish events are routed with code 1.
        if (mShareData == null || mShareData.getLecture() == null) {
            return;
        }

        MicSwitchPopupWindow.showSwitchO2OPopupWindow(mActivity, mShareData.getRoomInfo().silentMode, parent, new DismissDispatcher(1), new O2OFinishListener(this, 1));
    }

    /**
     * Null users are ignored. Otherwise the student window is filled with this user's info.
     */
    private void showUserInfo(SLiveOnlineUser user) {
        if (user == null) {
            return;
        }
        KidsUtils.checkNotNull(user.txImUserId);
        mView.showStuInfo(user, true);
    }

    /**
     * Created lazily on first click and reused afterwards, so the class color type is fixed at
     * first creation.
     */
    LiveUserInfoDialog mLiveUserInfoDialog;

    private void showLiveUserInfoDialog(final SLiveOnlineUser user) {
        if (user == null) {
            return;
        }

        if (mLiveUserInfoDialog == null) {
            mLiveUserInfoDialog = new LiveUserInfoDialog(mActivity, mShareData.getLecture().classColorType);
        }
        // The list of users with audio is refreshed on every show, because it can change between
        // clicks.
        mLiveUserInfoDialog.setAudioAvailableUsers(mTeaController.getWrappers().getAudioAvailableUsers());
        mLiveUserInfoDialog.show();

        boolean isTargetHostTeacher = mShareData.isHostTeacher(user.txImUserId) || mShareData.isAssTeacher(user.txImUserId); //目标是班主任或副班主任

        // Marks the dialog when the target user is a host or assistant teacher.
        mLiveUserInfoDialog.isAssTeacher(isTargetHostTeacher);
        // Only a host teacher may raise a user to the stage, although the stage and mic buttons
        // are hidden just below.
        mLiveUserInfoDialog.canMakeUserUpPlat(mShareData.isHostTeacher());

        // The visibility settings are applied after showDialog, so the mic and stage buttons stay
        // hidden whatever showDialog sets.
        mLiveUserInfoDialog.showDialog(user, false);
        mLiveUserInfoDialog.setMicVisibility(false);
        mLiveUserInfoDialog.setUpPlatVisibility(false);
        mLiveUserInfoDialog.setDialogBtnClickListener(new LiveUserInfoDialog.iDialogBtnClickListener() {
            @Override
            public void onClickChangeMicListener() {

            }

            @Override
            public void onClickChangeUpPlatStateListener() {
            }

            @Override
            public void onClickSetDrawEnableListener() {
                // The logged action is chosen from the state before the toggle. If drawEnable is
                // true, the log says LIVE_UNAUTHORIZED_BRUSH, and then setDrawEnable runs. The
                // dialog closes without waiting for a result.
                boolean originalDrawEnable = user.drawEnable;
                String time = TimeUtil.getNowExactTime();
                String option = originalDrawEnable ? "LIVE_UNAUTHORIZED_BRUSH" : "LIVE_AUTHORIZED_BRUSH";
                String studentImId = user.txImUserId;
                String teacherImId = mShareData.getTeacher().txImUserId;
                LSLogUtils.dLiveTag("LS_CLICK", "Time: " + time + ", Click SetDrawEnable in dialog, Do: " + option + ", TargetUser: " + studentImId + ", TeacherImId: " + teacherImId);
                mTeaController.setDrawEnable(user);
                mLiveUserInfoDialog.hide();
            }

            @Override
            public void onClickGiveFlowerListener() {
                String time = TimeUtil.getNowExactTime();
                String teacherImId = mShareData.getTeacher().txImUserId;
                LSLogUtils.dLiveTag("LS_CLICK", "Time: " + time + ", Click GIVE_FLOWERS in dialog, TeacherImId: " + teacherImId);
                // Five flowers are requested, and the dialog closes only when the callback reports
                // success. On failure it stays open so the teacher can retry.
                mTeaController.giveFlower(user, 5, isSuccess -> hideDialogOnGiveFlower(isSuccess));
            }

            private void hideDialogOnGiveFlower(boolean isSuccess) {
                if (isSuccess) {
                    mLiveUserInfoDialog.hide();
                }
            }
        });
    }
}
