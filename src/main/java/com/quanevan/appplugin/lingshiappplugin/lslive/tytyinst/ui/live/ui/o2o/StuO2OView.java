/*
 * The student screen of a one-to-one live lesson. It builds the teacher and self video panes
 * through an O2OView and wires a LiveViewHelper for the whiteboard, screen share, chat, answer
 * cards and H5 tools. It also creates a LiveO2OStuController, which calls back into the interface
 * methods here as lesson events arrive. Those callbacks switch the layout between a large teacher
 * pane (showTeaBig) and a teacher pane pushed right (showTeaRight), used while the whiteboard or
 * screen share fills the main area. The controller's wrapper registry is kept in step with the
 * teacher pane on enter and leave, and lifecycle calls are forwarded to the controller.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.TimerArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2o.LiveO2OStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveStuSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

import java.util.List;

/**
 * Serves as the view side the controller talks to; apart from mIsPlaying, all state lives in the
 * helper, the O2OView and the controller.
 */
public class StuO2OView implements ILiveStuSuperView, ILiveSuperView {
    protected BaseActivity mActivity;
    protected ShareData mShareData;
    protected O2OView mView;
    protected LiveViewHelper mLiveViewHelper;
    LiveO2OStuController mO2OStuController;

    /**
     * Last value passed to applyVideoStatus, reported back through getWhiteBoardIsPlaying.
     */
    private boolean mIsPlaying;

    /**
     * Order matters: the helper is created before the O2OView because initView receives it, and
     * the controller is created before anything that asks it for a chat manager or wrappers.
     */
    public StuO2OView(BaseActivity mActivity, ShareData shareData) {
        this.mActivity = mActivity;
        this.mShareData = shareData;
        mLiveViewHelper = new LiveViewHelper(mActivity, mShareData);
        mView = new O2OView();
        mView.initView(mActivity, mLiveViewHelper);
        mView.isHostTeacher(mShareData.isHostTeacher());

        //尝试往老师区域展示老师数据
        mView.showWrapperTeacher(mShareData.getTeacher());
        // The teacher pane is filled from the share data but put in the left state at once;
        // userEnterWithCheck fills it again when the host teacher is reported online.
        mView.setTeacherLeave();
        initMyWrapper();
        // Default layout before any lesson state is known is the large teacher pane.
        mView.showTeaBig();
        //添加演示区域
        mLiveViewHelper.addScreenShareViewWithHide("4:3");
        //1V1学生
        mO2OStuController = new LiveO2OStuController(mActivity, this, mShareData);
        //第一次进入教室，直播状态未知
        mO2OStuController.getRoomState();
        // Registers the teacher pane and the screen-share view with the controller, so later
        // enter, leave and sub-stream calls can find them.
        mO2OStuController.getWrappers().putWrapper(mView.mTeacherWrapper);
        mO2OStuController.getWrappers().setScreenShareWrapper(mLiveViewHelper.mScreenShareView);

        // The controller serves as settings listener, settings-menu listener (the first argument
        // is null) and student-leave listener.
        mLiveViewHelper.registSettingListener(mO2OStuController);
        mLiveViewHelper.registSettingMenuListener(null, mO2OStuController);
        mLiveViewHelper.registStuLeaveListener(mO2OStuController);
        mLiveViewHelper.mCommonView.setWhiteBoardDocImStatus(View.GONE, View.VISIBLE);
        //白板的其他按钮也应该一起隐藏
        mLiveViewHelper.mCommonView.setOpenlessonAndOpenwWhiteBoard(View.GONE);
        mLiveViewHelper.mCommonView.whiteBoardFunctionView.setVisibility(View.GONE);

        mLiveViewHelper.registWhiteboardMenuListener(mView.mWhiteboardIm);
        // A single tap on the teacher pane does nothing; a double tap toggles full screen.
        mView.mTeacherWrapper.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {

            @Override
            public void onClickWrapper(SLiveOnlineUser user) {
            }

            @Override
            public void onDoubleClickWrapper(SLiveOnlineUser user) {
                // Ignores an empty pane and a pane that shows the current user.
                if (user == null || Global.user.isMe(user))
                    return;

                if (mLiveViewHelper.isFullScreenMode()) {
                    mLiveViewHelper.exitFullScreen();
                    // Leaving full screen restores the window parts according to whether the
                    // teacher is currently on the right, while entering full screen always shows
                    // them.
                    mView.mTeacherWrapper.needShowWindowParts(mView.getShowTeaRight(), mShareData.isHostTeacher());
                } else {
                    // The pane's first child is the view handed to full-screen mode.
                    mLiveViewHelper.setFullScreen(mView.mTeacherWrapper, mView.mTeacherWrapper.getChildAt(0));
                    mView.mTeacherWrapper.needShowWindowParts(true, mShareData.isHostTeacher());
                }
            }
        });

        mLiveViewHelper.setOnClickChatItemListener(new O2OClickListener(this,2));
        initAnswerCard();
        registerNewMessageTip();
        mO2OStuController.updateH5ToolTimer(null);

        // Patrol teachers get neither a video listener nor a switch-file listener; otherwise each
        // gets its own StuO2OViewListener instance.
        if (!mShareData.isPatrolTeacher()) {
            mLiveViewHelper.setVideoListener(videoStatusListener());
        }

        if (!mShareData.isPatrolTeacher()) {
            mLiveViewHelper.setSwitchFileListener(new StuO2OViewListener(this));
        }
    }

    // Entry points used by the listener classes of this package
    public static void callShowChatWindow(StuO2OView view, View v) {
        view.showChatWindow(v);
    }

    public static void callApplyVideoStatus(StuO2OView view, boolean isplaying) {
        view.applyVideoStatus(isplaying);
    }

    public static void callShowWhiteboardFunction(StuO2OView view) {
        view.showWhiteboardFunction();
    }

    public TEduBoardSubview.VideoStatusListener videoStatusListener() {
        return new StuO2OViewListener(this);
    }

    /**
     * Uses the controller's chat manager, so it can only run once the controller exists.
     */
    public void initAnswerCard() {
        mLiveViewHelper.initStuAnswerCard(mO2OStuController.getmLiveChatManager());
    }

    public void initMyWrapper() {
        mView.showWrapperStuSelf();
    }

    public void registerNewMessageTip() {
        mLiveViewHelper.registerNewMessageTip(mO2OStuController.getmLiveChatManager(), mO2OStuController.getChatAdpater());
    }

    @Override
    public void hideForestallAnswer() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.hideStuForestallAnswer();
    }

    @Override
    public void showForestallAnswer() {
        // With no helper the responder start is only logged and nothing is shown.
        if (mLiveViewHelper != null)
            mLiveViewHelper.showStuForestallAnswer(mO2OStuController);
        else
            LSLogUtils.dTim( "学员收到 LIVE_RESPONDER_START 消息,mLiveViewHelper = null!");
    }

    @Override
    public void updateForestallView(String reserved) {
        if (mLiveViewHelper != null)
            mLiveViewHelper.updateStuForestallView(mO2OStuController, reserved);
    }

    @Override
    public void showNoStartStateView() {
        // Before the lesson starts the teacher pane moves right while the helper shows the
        // pre-live status, passing the controller.
        mView.showTeaRight();
        mLiveViewHelper.showBeforeLiveStatus(mO2OStuController);
    }

    @Override
    public void showFlower(boolean pend, String lectureFlower) {
        // The pend flag is not used; only the flower text reaches the controller.
        mO2OStuController.showFlowerNotification(lectureFlower);
    }

    @Override
    public void updateFlowerChangeCount(int flowerCount, List<SLiveOnlineUser> endRankList) {
        // Only members are shown, and each one is drawn into the single student pane, so with
        // several members the last one in the list stays visible; flowerCount is not read.
        if (endRankList != null) {
            for (SLiveOnlineUser u : endRankList) {
                if (u.isMember()) {
                    mView.mStuWrapper.showFlower(u.lectureFlower, eLectureType.one_to_one_live);
                }
            }
        }
    }

    /**
     * Hand-up, user-state and chat-enable callbacks have no effect in this one-to-one layout.
     */
    @Override
    public void setRoomHandupAble(boolean handupAble) {

    }

    @Override
    public void setHandupState(boolean handup) {

    }

    @Override
    public void receiveUserStateChanged() {

    }

    @Override
    public void setChatViewEnable(boolean enable) {

    }

    @Override
    public void showStartStateView(String timerNotification) {
        // Keeps the teacher pane on the right if the whiteboard is open; otherwise it goes back to
        // big. The timer text is not used.
        if (!mLiveViewHelper.isBoardOpenShow())
            mView.showTeaBig();
        mLiveViewHelper.showLivingStatus();
        startPreviewMyVideo();
        // If the room already carries a sub stream when the lesson starts, the screen-share view
        // opens at once.
        if (mShareData.getRoomInfo().hasSubStream) {
            showSubStreamView(true);
        }
    }

    private void startPreviewMyVideo() {
        // The self pane is bound to the current user's IM id before its video is shown, and local
        // preview then renders into that pane with the view's encoding parameter type.
        mView.mStuWrapper.setInvalid(Global.user.profile.txImUserId);
        mView.mStuWrapper.showVideo();
        mO2OStuController.startLocalPreview(mView.mStuWrapper.getTxVideoView(), false, 0, mView.getEncParamType(), null);
    }

    @Override
    public void finishCourse(eLectureStatus status, int classDuration) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showStatistical(status, classDuration);
            mLiveViewHelper.hideH5LiveTimer(null);
            mLiveViewHelper.hideH5LiveDice(null);
        }
    }

    @Override
    public void classBegin(TrtcHelper mTxHelper, SUser user, String beginTime) {
        // The TRTC helper and user are not used; beginTime becomes the timer text of
        // showStartStateView.
        showStartStateView(beginTime);
    }

    @Override
    public void prepareOpenWhiteBoard(TrtcHelper mTxHelper, TEduBoardPresenter presenter) {
        mLiveViewHelper.preOpenWhiteboard(mTxHelper, presenter);
    }

    @Override
    public void openWhiteBoard(iAsyncCallListener l) {
        if (mLiveViewHelper == null) return;
        mLiveViewHelper.hideScreenShareView();
        mView.showTeaRight();
        // Drawing is allowed only if the lesson is live, the current user is a member, the user is
        // found in the online list and its drawEnable flag is set. For example, a member not yet
        // in the online list gets false. The listener l is not called.
        SLiveOnlineUser user = mO2OStuController.getOnlineUserByTxUserId(Global.user.profile.txImUserId);
        boolean drawEnable = mShareData.isLiving() && Global.user.amIMember() && user != null && user.drawEnable;
        mLiveViewHelper.showWhiteBoard(drawEnable);
    }

    @Override
    public void closeWhiteBoard() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.hideWhiteBoard();
            // Closing also hides the whiteboard function bar before the teacher pane goes back to
            // big.
            mLiveViewHelper.showWhitebordFunction(false);
            mView.showTeaBig();
        }
    }

    @Override
    public boolean isWhiteBoardShow() {
        return mLiveViewHelper.isBoardOpenShow();
    }

    @Override
    public void addFirstWhiteBoard() {

    }

    /**
     * Same layout as opening the board, but only the whiteboard area is shown, with no draw
     * permission computed.
     */
    @Override
    public void showRetryWhiteboard() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.hideScreenShareView();
            mView.showTeaRight();
            mLiveViewHelper.showWhiteboardArea();
        }
    }

    @Override
    public boolean isWbPreView() {
        // Whiteboard preview is never reported in this layout.
        return false;
    }

    @Override
    public void clearH5Draw() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.clearBoardDraw();
    }

    @Override
    public void showH5LiveTimer(TimerArg arg) {
        // The timer and dice calls pass null as their first argument in both show and hide.
        if (mLiveViewHelper != null)
            mLiveViewHelper.showH5LiveTimer(null, arg);
    }

    @Override
    public void hideH5LiveTimer() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.hideH5LiveTimer(null);
    }

    @Override
    public void showH5LiveDice(DiceArg arg) {
        if (mLiveViewHelper != null)
            mLiveViewHelper.showH5LiveDice(null, arg);
    }

    @Override
    public void hideH5LiveDice() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.hideH5LiveDice(null);
    }

    @Override
    public void showRandomQuestion(String txImUserId) {
        if (mLiveViewHelper != null)
            mLiveViewHelper.showRandomQuestion(mO2OStuController, txImUserId);
    }

    @Override
    public void hideRandomQuestion() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.hideRandomQuestion();
    }

    @Override
    public void kickedOut(int secondTraceNo) {
        if (mLiveViewHelper != null)
            mLiveViewHelper.kickedOut(secondTraceNo);
    }

    @Override
    public void setDrawEnable(boolean enable) {
        if (mLiveViewHelper != null)
            mLiveViewHelper.setDrawEnable(enable);
    }

    @Override
    public void updateSettingView() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.checkPermissionAgain();
    }

    @Override
    public void userEnterWithCheck(String txImUserId, boolean showNotice) {
        // Only the host teacher's entry refills the teacher pane; other users leave it unchanged.
        SLiveOnlineUser user = mO2OStuController.getOnlineUserByTxUserId(txImUserId);
        if (user != null) {
            if (mShareData.isHostTeacher(txImUserId)) {
                // checkNotNull returns null when the id is missing, which is only logged; the pane
                // is still filled.
                String test = KidsUtils.checkNotNull(user.txImUserId);
                if (test == null)
                    LSLogUtils.dAli("用户的txImUserId为空");
                mView.showWrapperTeacher(user);
            }
        }
        // The teacher pane is registered again on every enter, whoever entered.
        mO2OStuController.getWrappers().putWrapper(mView.mTeacherWrapper);
    }

    @Override
    public void userLeave(String txImUserId) {
        // Any leaving user's wrapper is removed by IM id, but only the host teacher's departure
        // puts the teacher pane in the left state.
        mO2OStuController.getWrappers().remove(txImUserId);
        if (mShareData.isHostTeacher(txImUserId)) {
            mView.setTeacherLeave();
        }
    }

    @Override
    public LiveViewHelper getLiveViewHelper() {
        return mLiveViewHelper;
    }

    @Override
    public void showSubStreamView(boolean opened) {
        if (mLiveViewHelper != null) {
            // Opening hides the whiteboard, shows the share view, allows the sub stream and moves
            // the teacher right. Closing returns the teacher to big only when the board isn't
            // shown; if sharing ends while the board is open, the teacher stays on the right.
            if (opened) {
                mLiveViewHelper.hideWhiteBoard();
                mLiveViewHelper.showScreenShareView(mO2OStuController);
                mO2OStuController.getWrappers().setCanStartSubStream(true);
                mView.showTeaRight();
            } else {
                mLiveViewHelper.hideScreenShareView();
                mO2OStuController.getWrappers().setCanStartSubStream(false);
                if (!isWhiteBoardShow()) {
                    mView.showTeaBig();
                }
            }
        }
    }


    //LiveSuperView===========================================================================================
    @Override
    public void onStop() {
        mO2OStuController.onStop();
    }

    @Override
    public void onResume() {
        mO2OStuController.onResume();
    }

    @Override
    public void onPreDestory() {
        // The controller releases its content here, before onDestroy clears the fields.
        mO2OStuController.preRelease();//释放内容
    }

    @Override
    public void onDestroy() {
        // The controller is not cleared, so onStop and onResume still reach it; callbacks that
        // check mLiveViewHelper become no-ops after this.
        mLiveViewHelper = null;
        mActivity = null;
        mShareData = null;
        mView = null;
    }

    @Override
    public void onClickBackKey() {
        // The back key only leaves full-screen mode; otherwise it does nothing here.
        if (mLiveViewHelper.isFullScreenMode())
            mLiveViewHelper.exitFullScreen();
    }

    //========================================================================================================

    private void showChatWindow(View v) {
        mLiveViewHelper.showChatWindow(v, mO2OStuController.getmLiveChatManager(), mO2OStuController.getChatAdpater());
    }

    /**
     * With the controller's switch on, remote audio follows the whiteboard video: isplaying true
     * mutes it and false unmutes it. With the switch off it is always unmuted, whatever is
     * playing.
     */
    private void applyVideoStatus(boolean isplaying) {
        mIsPlaying = isplaying;
        if (mO2OStuController.getSwitch()) {
            mO2OStuController.muteAllRemoteAudio(isplaying);
        } else {
            mO2OStuController.muteAllRemoteAudio(false);
        }
    }

    private void showWhiteboardFunction() {
        mLiveViewHelper.showWhitebordFunction(true);
    }

    /**
     * @aboutVideo 是否正在播放视频
     */
    @Override
    public boolean getWhiteBoardIsPlaying() {
        return mIsPlaying;
    }

    @Override
    public void registWhiteBoardDocLoadingListener(TEduBoardSubview.DocLoadingListener listener) {
        mLiveViewHelper.registWhiteBoardDocLoadingListener(listener);
    }

    @Override
    public void resetWhiteboard() {
        // Resetting only shows the whiteboard function bar again.
        mLiveViewHelper.showWhitebordFunction(true);
    }
}
