/*
 * Runs the student side of a public live lesson. It connects a PublicView, a LiveViewHelper and a
 * LivePublicStuController, then turns the controller's callbacks into screen changes: class start
 * and end, link-mic, whiteboard, screen-share sub stream, chat, hand-up and H5 tools. The
 * constructor builds the helpers and the view, applies the room permissions, creates the
 * controller, and only then registers the listeners that need it. mSpeakingUser holds the linked
 * user, and isLinking checks whether that user is the logged-in one. That result decides whether
 * streams are stopped locally or paused and resumed remotely.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.TimerArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.LivePublicStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveStuSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.OnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.PublicOnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

import java.util.List;

/**
 * 公开课学员界面逻辑控制中枢
 */
public class StuPublicView implements ILivePubView, ILiveStuSuperView {

    /**
     * Used as the Context for the input-method service and for toasts.
     */
    private BaseActivity mActivity;
    protected ShareData mShareData;
    protected PublicView mView;
    protected OnlineListHelper onlineListHelper;
    protected LiveViewHelper mLiveViewHelper;
    /**
     * Set in onLinkRemoteUser and set back to null in stopLinking; null means no link is active.
     */
    protected SLiveOnlineUser mSpeakingUser;
    protected LivePublicStuController mPublicStuController;
    /**
     * Last status from the whiteboard video listener; both getIsPlaying and getWhiteBoardIsPlaying
     * return it.
     */
    private boolean mIsPlaying;


    /**
     * Order matters: mView must be initialised before initRoomStatus, because that call touches
     * the send bars and the hand-up view. initController must run before the registrations that
     * pass mPublicStuController, or they would receive null.
     */
    public StuPublicView(BaseActivity activity, ShareData shareData) {
        mActivity = activity;
        mShareData = shareData;
        mLiveViewHelper = new LiveViewHelper<>(activity, shareData);
        onlineListHelper = new PublicOnlineListHelper(activity, shareData, this::setOnlineListVisible);
        mView = new PublicView();
        mView.initView(activity, mLiveViewHelper, mShareData);
        initRoomStatus();
        mView.showTeacher(mShareData.getTeacher());
        mView.setTeacherLeave();
        mView.showTeaBig();
        // Creates mPublicStuController; every listener registered below depends on it.
        initController(activity);
        mLiveViewHelper.registStuLeaveListener(mPublicStuController);
        mLiveViewHelper.registSettingMenuListener(mView.mTeacherWrapper, mPublicStuController);
        mLiveViewHelper.registOnlineListListener(onlineListHelper);
        mLiveViewHelper.registWhiteboardMenuListener(mView.mWhiteboardIm);
        mView.mSendView.setOnClickListener(this::onSendClick);
        mView.mEditText.setOnEditorActionListener(this::onEditorAction);
        mLiveViewHelper.registSettingListener(mPublicStuController);
        mLiveViewHelper.registFullScreenClickListener(mView.mTeacherWrapper);
        mLiveViewHelper.registFullScreenClickListener(mView.mStuWrapper);
        // 点击老师大头像的窗口
        mView.mTeacherLinkWrapper.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
            @Override
            public void onDoubleClickWrapper(SLiveOnlineUser u) {
                // Double-clicking your own tile is ignored.
                if (Global.user.isMe(u)) {
                    return;
                }
                // When already full screen, the stream is demoted to the small type, unless the
                // full-screen parent is the teacher room wrapper, and then full screen exits.
                if (mLiveViewHelper.isFullScreenMode()) {
                    View viewBeforeTeacher = mLiveViewHelper.getFullScreenViewParent();
                    if (viewBeforeTeacher != mView.mTeacherWrapperRoom) {
                        mLiveViewHelper.setSmallRemoteType(u.txImUserId, mView.mTeacherLinkWrapper.getTxVideoView());
                    }
                    mLiveViewHelper.exitFullScreen();
                } else {
                    // Otherwise the stream is promoted to the big type, and the wrapper's first
                    // child becomes the full-screen content.
                    mLiveViewHelper.setBigRemoteType(u.txImUserId, mView.mTeacherLinkWrapper.getTxVideoView());
                    mLiveViewHelper.setFullScreen(mView.mTeacherLinkWrapper, mView.mTeacherLinkWrapper.getChildAt(0));
                }
            }

            @Override
            public void onClickWrapper(SLiveOnlineUser u) {
            }
        });
        mView.setOnClickUpHandViewListener(this::onHandupClick);
        mPublicStuController.updateH5ToolTimer(null);
        // Students start with the open-lesson whiteboard entry, the whiteboard tools and the IM
        // chat container hidden.
        mLiveViewHelper.mCommonView.setOpenlessonAndOpenwWhiteBoard(View.GONE);
        mLiveViewHelper.mCommonView.whiteBoardFunctionView.setVisibility(View.GONE);
        mLiveViewHelper.mCommonView.mChatImContain.setVisibility(View.GONE);
        // Patrol teachers get no video status listener, so mIsPlaying stays false and muting is
        // never driven by video status.
        if (!mShareData.isPatrolTeacher()) {
            mLiveViewHelper.setVideoListener(videoStatusListener());
        }
        if (!mLiveViewHelper.isAssistant()) {
            mLiveViewHelper.mCommonView.setWhiteBoardDocImStatus(View.GONE, View.VISIBLE);
        }
    }

    public boolean getIsPlaying() {
        return mIsPlaying;
    }

    /**
     * Creates the controller with this object as its view and requests the room state. It then
     * gives the screen-share view to the controller's wrappers and binds the answer card to the
     * controller's chat manager.
     */
    public void initController(BaseActivity activity) {
        mPublicStuController = new LivePublicStuController<>(activity, this, mShareData);
        mPublicStuController.getRoomState();
        mPublicStuController.getWrappers().setScreenShareWrapper(mLiveViewHelper.mScreenShareView);
        mLiveViewHelper.initStuAnswerCard(mPublicStuController.getmLiveChatManager());
    }

    /**
     * The room flag hasSpeak drives the chat input and hasHand drives the hand-up button.
     */
    public void initRoomStatus() {
        setChatViewEnable(mShareData.getRoomInfo().hasSpeak);
        setRoomHandupAble(mShareData.getRoomInfo().hasHand);
    }

    /**
     * 发送聊天
     */
    private void edittextClick() {
        // Only non-empty text is sent. Both callbacks are empty, so a failed send gives no
        // feedback.
        if (mView.mEditText.getText() != null && mView.mEditText.getText().length() > 0) {
            mPublicStuController.getmLiveChatManager().sendTextMsg(String.valueOf(mView.mEditText.getText()), new ISendMesageCallback() {
                @Override
                public void onSuccess(IIMMessage message) {

                }

                @Override
                public void onError(int errorCode, String errorDes) {

                }
            });
            // The input is cleared and the keyboard hidden as soon as the send is queued, not when
            // it succeeds.
            mView.mEditText.setText("");
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mView.mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            // Empty input shows a short toast instead of sending.
            ToastUtils.makeText(mActivity, AppResources.string.description_bnwk, Toast.LENGTH_SHORT).show();
        }
    }

    public void setOnlineListVisible(int visible) {
        mLiveViewHelper.onlineListVisible(visible);
    }

    public void onSendClick(View view) {
        edittextClick();
    }

    /**
     * Only IME_ACTION_DONE sends, but true is returned for every action, so other editor actions
     * are consumed too.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            edittextClick();
        }
        return true;
    }

    /**
     * 举手
     */
    public void onHandupClick(View view) {
        mPublicStuController.onClickHandup();
    }

    public void enterRoomFailed() {

    }

    /**
     * Compares the current speaker with the logged-in user, so it answers whether this student is
     * the one linked to the teacher.
     */
    public boolean isLinking() {
        return Global.user.isMe(getSpeaker());
    }

    /**
     * The flag is not read; this method is passed as the exitRoom callback in stopLinking.
     */
    public void destroyTrtcHelper(boolean destroyCurrentUserInfo) {
        mLiveViewHelper.getTrtcHelper().destroy();
    }

    //region 学员usercallback

    @Override
    public void setStuEnableStatus(boolean ableChat, boolean ableHandUp) {
    }

    /**
     * 收到学生举手
     */
    @Override
    public void receiveUserHandsUp() {

    }

    @Override
    public void receiveUserStateChanged() {


    }

    @Override
    public void classBegin(TrtcHelper trtcHelper, SUser sender, String controller) {

    }

    /*
    课程开始
     */
    @Override
    public void showStartStateView(String pullUrl) {
        // The hand-up icon and its enabled state both follow the room's hasHand flag.
        mView.setUpHandViewStatus(0
                , mShareData.getRoomInfo().hasHand ?
                        AppResources.drawable.btn_live_raise_hand_n :
                        AppResources.drawable.btn_live_raise_hand_disabled, mShareData.getRoomInfo().hasHand);

        // The teacher moves to the big view only when neither the whiteboard nor the VOD player is
        // showing.
        if (!mLiveViewHelper.isBoardOpenShow() && !mShareData.isVodPlayerPlaying()) {
            mView.showTeaBig();
        }
        mLiveViewHelper.showLivingStatus();

        // Pulls the teacher stream from the room info's pullUrl into the main player.
        mView.startPlayRemoteVideo(mView.mTeacherWrapper, mView.mMainPlayer, mShareData.getRoomInfo().pullUrl);
    }

    @Override
    public void addFirstWhiteBoard() {

    }

    /**
     * 课程结束
     */
    @Override
    public void finishCourse(eLectureStatus status, int effectiveAttendance) {
        // Shows the end-of-lesson statistics and closes any open H5 timer or dice.
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showStatistical(status, effectiveAttendance);
            mLiveViewHelper.hideH5LiveTimer(null);
            mLiveViewHelper.hideH5LiveDice(null);
        }
    }

    /**
     * Shows the kicked-out state first, then tears down whatever stream is running.
     */
    @Override
    public void kickedOut(int invalidReason) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.kickedOut(invalidReason);
            stopStream();
        }
    }

    /**
     * When linked, the local link is torn down and any local sub stream is stopped. Otherwise the
     * remote pull is stopped, and the remote sub video as well when the room has one.
     */
    private void stopStream() {
        if (isLinking()) {
            stopLinking();
            if (mShareData.getRoomInfo().hasSubStream) {
                mView.stopSubStream();
            }
        } else {
            mView.stopRemoteVideo();
            if (mShareData.getRoomInfo().hasSubStream) {
                mView.stopRemoteSubVideo();
            }
        }
    }
    //endregion


    /**
     * 哪个人连麦了
     *
     * @param speaker
     */
    @Override
    public void onLinkRemoteUser(SLiveOnlineUser speaker) {
        // Marks the student as linked in the settings panel.
        mLiveViewHelper.mCommonView.mLiveSettingView.resetStudentStatus(true);
        // Drawing rights change only while the board is shown and the user is not an assistant.
        // Drawing is enabled exactly when the speaker is this user.
        if (mLiveViewHelper.isBoardOpenShow()) {
            if (!mLiveViewHelper.isAssistant()) {
                mPublicStuController.setStuDrawEnable(Global.user.profile.txImUserId, Global.user.isMe(speaker), false);
            }
        }

        //连麦时要关闭举手
        mView.setUpHandViewStatus(-1, mShareData.getRoomInfo().hasHand ?
                AppResources.drawable.btn_live_raise_hand_n : AppResources.drawable.btn_live_raise_hand_disabled, false);

        // Must be set before the sub-stream call below, since showSubStreamView uses isLinking and
        // getSpeaker.
        mSpeakingUser = speaker;
        mView.showStuWrapper();
        // The student tile shows this user's own profile, but the flower count shown below belongs
        // to the speaker.
        mView.mStuWrapper.showUserInfo((SLiveOnlineUser) mPublicStuController.getMe(), false);
        // The null check on assistant comes first to avoid reading its id. No flower is shown when
        // the speaker is the assistant.
        if (mShareData.getLecture().assistant == null || !speaker.txImUserId.equals(mShareData.getLecture().assistant.txImUserId)) {
            mView.mStuWrapper.showFlower(speaker.lectureFlower, eLectureType.public_course);
        }
        mView.mStuWrapper.showVideo();

        // The pulled teacher stream is paused before the local camera preview starts in the
        // student tile.
        mView.pauseRemoteVideo();
        mPublicStuController.startLocalPreview(mView.mStuWrapper.getTxVideoView());//老师连麦后 显示自己的视频画面

        // The link tile replaces the normal teacher wrapper. INVISIBLE keeps the teacher wrapper's
        // layout space.
        mView.mTeacherLinkWrapper.setVisibility(View.VISIBLE);
        mView.mTeacherWrapper.setVisibility(View.INVISIBLE);

        // Registers the link tile with the controller. stopLinking later removes it by the
        // teacher's id.
        mPublicStuController.getWrappers().putWrapper(mView.mTeacherLinkWrapper);
        if (mShareData.getRoomInfo().hasSubStream) {
            showSubStreamView(true);
        }
    }

    /**
     * 连麦成功
     */
    @Override
    public void onLinkMicSuc() {


    }

    /**
     * Updates this view's input bars first, then the helper's chat view.
     */
    @Override
    public void setChatViewEnable(boolean enable) {
        setNewEnableChat(enable);
        mLiveViewHelper.setChatViewEnable(enable);
    }

    /**
     * 控制画面静音
     *
     * @param flag
     */
    public void setMute(boolean flag) {
        // Mutes both the pulled main player and every remote audio track in the controller.
        mView.mMainPlayer.mute(flag);
        mPublicStuController.muteAllRemoteAudio(flag);
    }

    /**
     * 视频状态改变
     */
    public void onVideoStatusChanged(boolean event) {
        // With the controller switch on, mute follows the event: event true mutes and false
        // unmutes. With the switch off, audio is always unmuted.
        mIsPlaying = event;
        if (mPublicStuController.getSwitch()) {//自己开启静音选项 所有都要静音
            setMute(event);
        } else {
            setMute(false);
        }
    }

    private TEduBoardSubview.VideoStatusListener videoStatusListener() {
        return this::onVideoStatusChanged;
    }

    /**
     * Exactly one of the send bar and the ban bar is visible at a time.
     */
    private void setNewEnableChat(boolean enable) {
        mView.liveNewSendLl.setVisibility(enable ? View.VISIBLE : View.GONE);
        mView.liveNewSendBanLl.setVisibility(!enable ? View.VISIBLE : View.GONE);

        mView.mEditText.setHint(SkinResourcesUtils.getString(AppResources.string.description_zcsrnr_hint));
        // Members see the muted-chat hint; everyone else sees the course-tour hint in the ban bar.
        if (Global.user.amIMember()){
            mView.liveNewSendBanLl.setText(SkinResourcesUtils.getString(AppResources.string.description_jyz_hint));
        }else{
            mView.liveNewSendBanLl.setText(SkinResourcesUtils.getString(AppResources.string.description_course_tour_hint));
        }
    }

    @Override
    public void onPreDestory() {
        // Streams are stopped before the controller releases its resources.
        stopStream();
        mPublicStuController.preRelease();

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {
        mPublicStuController.onResume();
    }

    @Override
    public void updateSettingView() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.checkPermissionAgain();
        }
    }

    @Override
    public void onStop() {
        mPublicStuController.onStop();
    }

    @Override
    public void setDrawEnable(boolean drawEnable) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.setDrawEnable(drawEnable);
        }
    }

    /**
     * 关闭白板
     */

    @Override
    public void closeWhiteBoard() {
        // Returns early when the helper is null. Otherwise it hides the board and its tools and
        // puts the users back into the main space.
        if (mLiveViewHelper == null) {
            return;
        }
        mLiveViewHelper.hideWhiteBoard();
        mLiveViewHelper.showWhitebordFunction(false);

        mView.showUserInMainSpace(isLinking());
    }


    @Override
    public void setHandupState(boolean handUpEnable) {
        // This is always clickable: true gives the _s icon and false the _n icon.
        mView.setUpHandViewStatus(-1, handUpEnable ?
                AppResources.drawable.btn_live_raise_hand_s : AppResources.drawable.btn_live_raise_hand_n, true);
    }

    /**
     * 后台是否开启 整个房间上课权限
     */
    @Override
    public void setRoomHandupAble(boolean flag) {
        // When the room disables hand-up, the disabled icon is shown and the button cannot be
        // clicked.
        mView.setUpHandViewStatus(-1,
                flag ? AppResources.drawable.btn_live_raise_hand_n
                        : AppResources.drawable.btn_live_raise_hand_disabled, flag);
    }

    /**
     * 停止连麦
     */
    private void stopLinking() {
        // Does nothing when no one is linked, so it is safe to call twice.
        if (mSpeakingUser == null) {
            return;
        }
        mPublicStuController.setStartLinkMic(false);
        // Removes the tile registered under the teacher's id in onLinkRemoteUser.
        mPublicStuController.getWrappers().remove(mLiveViewHelper.mTeacher.txImUserId);
        mLiveViewHelper.exitFullScreen();
        mLiveViewHelper.getTrtcHelper().stopLocalVideo();
        mLiveViewHelper.getTrtcHelper().stopAllRemoteView();
        // Leaves the TRTC room only if currently in it; the exit callback then destroys the TRTC
        // helper.
        if (mLiveViewHelper.getTrtcHelper().isInRoom()) {
            mLiveViewHelper.getTrtcHelper().exitRoom(this::destroyTrtcHelper);
        }
        mLiveViewHelper.getTrtcHelper().clearRemoteType(mLiveViewHelper.mTeacher.txImUserId);
        // Cleared only after TRTC teardown, so isLinking returns false from here on.
        mSpeakingUser = null;
        mView.dismissLinkWrapperInStu();
    }

    @Override
    public void finishLinking() {
        // Marks the student as unlinked in the settings panel.
        mLiveViewHelper.mCommonView.mLiveSettingView.resetStudentStatus(false);
        if (mSpeakingUser != null) {
            // Read before stopLinking, because stopLinking sets mSpeakingUser to null.
            boolean drawAuthorized = mSpeakingUser.drawAuthorized;
            stopLinking();
            // The teacher pull paused when the link started is resumed. The local sub stream is
            // swapped back to the remote one.
            mView.resumeRemoteVideo();
            if (mShareData.getRoomInfo().hasSubStream) {
                mView.stopSubStream();
                mView.resumeRemoteSubVideo();
            }
            if (!mLiveViewHelper.isAssistant()) {
                // Restores the drawing right that the speaker had when the link ended.
                mPublicStuController.setStuDrawEnable(Global.user.profile.txImUserId, drawAuthorized, false);
            }
        }
    }

    /**
     * 当前有哪个人连麦
     */
    @Override
    public SLiveOnlineUser getSpeaker() {
        return mSpeakingUser;
    }


    @Override
    public void showNoStartStateView() {
        // Moves the teacher to the right-hand layout and shows the waiting-for-class state.
        mView.showTeaRight();
        mLiveViewHelper.showBeforeLiveStatus(mPublicStuController);
    }

    @Override
    public LiveViewHelper getLiveViewHelper() {
        return mLiveViewHelper;
    }


    @Override
    public void chatListScrollToBottom() {
        mView.chatListScrollToBottom();
    }

    @Override
    public void userLeave(String identityId) {
        // Only the teacher leaving is handled. A linked student is then disconnected and hand-up
        // is shown again.
        if (!TextUtils.isEmpty(identityId) && identityId.equals(mShareData.getLecture().teacher.txImUserId)) {
            mView.setTeacherLeave();
            //老师的离开 学生也要跟着断开连线
            if (isLinking()) {
                mPublicStuController.closeLinkMic(false);
                setHandupState(true);
            }
        }

    }

    /**
     * 老师进入的时候需要设置相关的参数 设置
     *
     * @param identityId
     * @param needDelayInRoom
     */
    @Override
    public void userEnterWithCheck(String identityId, boolean needDelayInRoom) {
        // When the teacher re-enters, the teacher tile is refreshed and the pull restarts. Any
        // active link of this student is ended, so the student goes back to watching.
        if (identityId != null && identityId.equals(mShareData.getLecture().teacher.txImUserId)) {
            mView.showTeacher(mPublicStuController.getOnlineUserByTxUserId(identityId));
            mView.startPlayRemoteVideo(mView.mTeacherWrapper, mView.mMainPlayer, mShareData.getRoomInfo().pullUrl);
            if (isLinking()) {
                finishLinking();
            }
        }
    }

    @Override
    public void showSubStreamView(boolean show) {
        // Showing the sub stream hides the whiteboard first.
        if (show) {
            mLiveViewHelper.hideWhiteBoard();
            // The linked student pushes their own screen share; everyone else pulls screenPullUrl,
            // muted, into the delay wrapper.
            if (Global.user.isMe(getSpeaker())) {
                mView.startSubStream(mPublicStuController);
                mPublicStuController.getWrappers().setCanStartSubStream(true);
                mLiveViewHelper.mScreenShareView.setVisibility(View.VISIBLE);
                mView.mScreeShareDelayWrapper.setVisibility(View.GONE);
            } else {
                mView.startPlayRemoteVideo(true, mView.mScreeShareDelayWrapper, mView.mScreenPlayer, mShareData.getRoomInfo().screenPullUrl);
                mView.setSubStreamMute();
                mLiveViewHelper.mScreenShareView.setVisibility(View.GONE);
                mView.mScreeShareDelayWrapper.setVisibility(View.VISIBLE);
            }
            // Clears the main space so the screen share can take it.
            mView.cleanMainSpace(isLinking());
        } else {
            // Hiding the sub stream stops the local push or pauses the remote pull.
            if (Global.user.isMe(getSpeaker())) {
                mView.stopSubStream();
                mPublicStuController.getWrappers().setCanStartSubStream(false);
            } else {
                mView.pauseRemoteSubVideo();
            }
            mLiveViewHelper.mScreenShareView.setVisibility(View.INVISIBLE);
            mView.mScreeShareDelayWrapper.setVisibility(View.INVISIBLE);
            // Users return to the main space only when the whiteboard is not covering it.
            if (!isWhiteBoardShow()) {
                mView.showUserInMainSpace(isLinking());
            }
        }
    }

    /**
     * Students never show a whiteboard preview.
     */
    @Override
    public boolean isWbPreView() {
        return false;
    }

    /**
     * 显示电子白板
     */
    @Override
    public void openWhiteBoard(iAsyncCallListener authroizeCallback) {
        // Opening the board uses the same sub-stream teardown as hiding the sub stream.
        if (Global.user.isMe(getSpeaker())) {
            mView.stopSubStream();
            mPublicStuController.getWrappers().setCanStartSubStream(false);
        } else {
            mView.pauseRemoteSubVideo();
        }
        mLiveViewHelper.mScreenShareView.setVisibility(View.INVISIBLE);
        mView.mScreeShareDelayWrapper.setVisibility(View.INVISIBLE);
        mView.cleanMainSpace(isLinking());

        // The drawing right comes from this user's online record; a missing record means no
        // drawing. Assistants can always draw.
        SLiveOnlineUser me = mPublicStuController.getOnlineUserByTxUserId(Global.user.profile.txImUserId);
        boolean useEnable = me != null && me.drawEnable;

        mLiveViewHelper.showWhiteBoard(useEnable || mLiveViewHelper.isAssistant());

    }

    @Override
    public boolean isWhiteBoardShow() {
        return mLiveViewHelper.isBoardOpenShow();
    }

    @Override
    public void registWhiteBoardDocLoadingListener(TEduBoardSubview.DocLoadingListener whiteBoardChooseListener) {
        mLiveViewHelper.registWhiteBoardDocLoadingListener(whiteBoardChooseListener);
    }

    @Override
    public void prepareOpenWhiteBoard(TrtcHelper trtcHelper, TEduBoardPresenter publicPresenter) {
        // Hands the TRTC helper and the board presenter to the view helper before the board opens.
        mLiveViewHelper.preOpenWhiteboard(trtcHelper, publicPresenter);
    }

    @Override
    public void resetWhiteboard() {

    }

    @Override
    public void updateForestallView(String solutionAnswer) {
        // Forwards the responder answer to the helper together with the controller.
        if (mLiveViewHelper != null) {
            mLiveViewHelper.updateStuForestallView(mPublicStuController, solutionAnswer);
        }
    }

    /**
     * Shows the responder panel, or logs when the helper is null.
     */
    @Override
    public void showForestallAnswer() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showStuForestallAnswer(mPublicStuController);
            return;
        }
        LSLogUtils.dTim("学员收到 LIVE_RESPONDER_START 消息,mLiveViewHelper = null!");
    }

    @Override
    public void hideForestallAnswer() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.hideStuForestallAnswer();
        }
    }

    @Override
    public void clearH5Draw() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.clearBoardDraw();
        }
    }

    @Override
    public void showFlower(boolean needAddFlower, String giveTeacherUserId) {
        // Only the giving teacher id is used to show the flower notice.
        mPublicStuController.showFlowerNotification(giveTeacherUserId);
    }

    @Override
    public void updateFlowerChangeCount(final int flower, List<SLiveOnlineUser> winners) {
        // Flower counts refresh only while this student is linked and is among the winners.
        if (isLinking()) {
            for (SLiveOnlineUser user : winners) {
                if (Global.user.isMe(user)) {
                    mView.mStuWrapper.referFlowerCount(user.lectureFlower, eLectureType.public_course);
                }
            }
        }
    }

    @Override
    public void showH5LiveTimer(TimerArg timerParam) {
        if (mLiveViewHelper != null) {
            // The first argument is always null in this class for the timer and dice calls.
            mLiveViewHelper.showH5LiveTimer(null, timerParam);
        }
    }

    @Override
    public void hideH5LiveTimer() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.hideH5LiveTimer(null);
        }
    }

    @Override
    public void showH5LiveDice(DiceArg diceArg) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showH5LiveDice(null, diceArg);
        }
    }

    @Override
    public void hideH5LiveDice() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.hideH5LiveDice(null);
        }
    }

    @Override
    public void showRandomQuestion(String questionStr) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showRandomQuestion(mPublicStuController, questionStr);
        }
    }

    @Override
    public void hideRandomQuestion() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.hideRandomQuestion();
        }
    }

    @Override
    public void initPullToRefreshBinder(IOnlineManager binder, iAsyncCallListener listener) {
        // Gives the online-list helper its data source and refresh listener.
        onlineListHelper.initPullToRefreshBinder(binder, listener);
    }

    @Override
    public boolean getWhiteBoardIsPlaying() {
        return mIsPlaying;
    }

    @Override
    public void setChatAdapter(BaseAdapter adapter) {
        // The chat list content comes entirely from the supplied adapter.
        mView.setChatAdapter(adapter);
    }

    @Override
    public void showRetryWhiteboard() {
        // Same sub-stream teardown as openWhiteBoard, then only the board area is shown for a
        // retry.
        if (Global.user.isMe(getSpeaker())) {
            mView.stopSubStream();
            mPublicStuController.getWrappers().setCanStartSubStream(false);
        } else {
            mView.pauseRemoteSubVideo();
        }
        mLiveViewHelper.mScreenShareView.setVisibility(View.INVISIBLE);
        mView.mScreeShareDelayWrapper.setVisibility(View.INVISIBLE);
        mView.cleanMainSpace(isLinking());

        mLiveViewHelper.showWhiteboardArea();
    }

    @Override
    public void onClickBackKey() {
        // Back only exits full screen; other handling is left to the caller.
        if (mLiveViewHelper.isFullScreenMode()) {
            mLiveViewHelper.exitFullScreen();
        }
    }
}
