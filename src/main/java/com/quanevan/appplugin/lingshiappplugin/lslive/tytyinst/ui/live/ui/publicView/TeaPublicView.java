/*
 * Teacher-side screen for a large public class. The constructor builds the layout (PublicView),
 * the shared LiveViewHelper, the online-user list helper and a LivePublicTeaController that takes
 * this object, then registers whiteboard, settings, chat and full-screen listeners. After that,
 * the controller drives the screen through the interface methods here: class start, whiteboard
 * open and close, linking a student to the mic, quizzes, dice and timers, and course end. The one
 * piece of mutable link state is mSpeakingUser: onLinkRemoteUser sets it, and finishLinking clears
 * it. Listener objects that only get this instance reach its private handlers through the static
 * call* bridge methods.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.TimerArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eSilentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.AsyncFinishDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.MultiCallbackAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.TeaViewResultRouter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.LivePublicTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveTeaSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.DismissDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.PubOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.PublicOnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.MicSwitchPopupWindow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

import java.util.List;

/**
 * 老师大班课View层
 */
public class TeaPublicView implements ILivePubView, ILiveTeaSuperView {

    /**
     * Lecture, teacher and room data shared with the helpers and the controller; it supplies the
     * teacher's txImUserId, the assistant, the layout type and the room silent mode.
     */
    private final ShareData mShareData;
    /**
     * Created first in the constructor, because PublicView.initView and the online list's
     * MultiCallbackAdapter both need it.
     */
    private final LiveViewHelper<LiveSuperController<ILiveSuperView, IOnlineManager>> mLiveViewHelper;
    private final PublicOnlineListHelper onlineListHelper;
    /**
     * Built with this view as an argument, so it can call the view methods below once the layout
     * exists.
     */
    private final LivePublicTeaController mTeaController;
    private final PublicView mView;
    private final BaseActivity mActivity;
    /**
     * Student currently linked to the mic, or null when nobody is linked; getSpeaker, isLinking
     * and the flower update all read it.
     */
    private SLiveOnlineUser mSpeakingUser;
    /**
     * Last isPlay value given to videoStatusMuteAction; muteAllWindowAction reads it before muting
     * all remote audio.
     */
    public boolean mIsPlaying;

    public TeaPublicView(BaseActivity activity, ShareData shareData) {
        mActivity = activity;
        mShareData = shareData;
        // Built before the online list helper and the view, because both of them take it.
        mLiveViewHelper = new LiveViewHelper<>(activity, shareData);
        onlineListHelper = new PublicOnlineListHelper(activity, mShareData, new MultiCallbackAdapter(mLiveViewHelper, 6));
        mView = new PublicView();
        // Must run before any mView wrapper field is touched, since the lines below use
        // mTeacherWrapper and mTeacherLinkWrapper.
        mView.initView(activity, mLiveViewHelper, shareData);
        mView.mTeacherWrapper.showUserInfo(mShareData.getTeacher(), true);
        mView.mTeacherWrapper.setInvalid(shareData.getLecture().teacher.txImUserId);

        // The link-mode teacher window gets the same user info and txImUserId as the main teacher
        // window, so it is ready before any student is linked.
        mView.mTeacherLinkWrapper.showUserInfo(shareData.getTeacher(), true);
        mView.mTeacherLinkWrapper.setInvalid(shareData.getLecture().teacher.txImUserId);

        // Constructed only after the view is initialised, because the controller receives this
        // object and may call back into it; room state is requested right away.
        mTeaController = new LivePublicTeaController(activity, this, shareData);
        mTeaController.getRoomState();
        //注册更新学生列表
        onlineListHelper.setController(mTeaController);

        //注册老师窗口
        mTeaController.getWrappers().putWrapper(mView.mTeacherWrapper);
        //设置老师的麦克风打开状态
        mView.mTeacherWrapper.setMicStatus(!mTeaController.getWrappers().isAudioAvaliable(mShareData.getTeacher().txImUserId));
        //注册白板绘制监听
        mLiveViewHelper.registerWhiteBoardDocListener(mTeaController, this);
        // 注册白板右上角菜单
        mLiveViewHelper.registWhiteboardMenuListener(mView.mWhiteboardIm);
        //注册白板设置监听
        mLiveViewHelper.registSettingListener(mTeaController);
        //注册联系人菜单点击监听
        mLiveViewHelper.registSettingMenuListener(mView.mTeacherWrapper, mTeaController);
        //注册老师设置监听
        mLiveViewHelper.registerTeaSettingListener(mTeaController);
        //注册在线列表监听
        mLiveViewHelper.registOnlineListListener(onlineListHelper);
        //注册全屏监听
        mLiveViewHelper.registFullScreenClickListener(mView.mTeacherWrapper);


        mLiveViewHelper.setOnPlayAudioVideoSettingVisible(0);
        // MultiCallbackAdapter with code 7 relays video status changes back to this view (see
        // videoStatusListener).
        mLiveViewHelper.setVideoListener(videoStatusListener());

        // The same listener class is used again with code 1 for the send button; the integer tells
        // the two uses apart.
        mLiveViewHelper.setOnPlayAudioVideoSettingListener(new TeaPublicViewClickListener(this, 0));


        // 注册视频窗口双击全屏监听
        mView.mStuWrapper.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
            // A double tap toggles full screen for the linked student. A tap on the local user is
            // ignored. Leaving full screen switches the remote stream to the small type; entering
            // it switches to the big type and then enlarges the wrapper's first child.
            @Override
            public void onDoubleClickWrapper(SLiveOnlineUser user) {
                if (Global.user.isMe(user)) {
                    return;
                }
                if (mLiveViewHelper.isFullScreenMode()) {
                    mLiveViewHelper.setSmallRemoteType(user.txImUserId, mView.mStuWrapper.getTxVideoView());
                    mLiveViewHelper.exitFullScreen();
                } else {
                    mLiveViewHelper.setBigRemoteType(user.txImUserId, mView.mStuWrapper.getTxVideoView());
                    mLiveViewHelper.setFullScreen(mView.mStuWrapper, mView.mStuWrapper.getChildAt(0));
                }
            }

            @Override
            public void onClickWrapper(SLiveOnlineUser user) {

            }
        });


        //输入框右侧发送按钮
        mView.mSendView.setOnClickListener(new TeaPublicViewClickListener(this, 1));
        // The keyboard action goes through PublicViewEditorActionListener to callEditorAction and
        // editorActionHandler; sending is shared with the button path.
        mView.mEditText.setOnEditorActionListener(new PublicViewEditorActionListener(this, 1));

        // This screen has no whiteboard function bar and no inline chat container, so both are
        // hidden here.
        mLiveViewHelper.mCommonView.whiteBoardFunctionView.setVisibility(View.GONE);
        mLiveViewHelper.mCommonView.setOpenlessonAndOpenwWhiteBoard(0);
        //注册答题器回调
        mLiveViewHelper.initTeaAnswerCard(mTeaController.getmLiveChatManager(), mTeaController.getOnlineManager().getOnlineUsers());
        mLiveViewHelper.mCommonView.mChatImContain.setVisibility(View.GONE);

        // 老师进入时候需要更新一次状态
        mTeaController.updateH5ToolTimer(null);
    }

    /**
     * Returns a new adapter on each call; code 7 routes video callbacks to callVideoStatusMute.
     */
    private TEduBoardSubview.VideoStatusListener videoStatusListener() {
        return new MultiCallbackAdapter(TeaPublicView.this, 7);
    }

    @Override
    public void onStop() {
        mTeaController.onStop();
    }

    @Override
    public void onResume() {
        mTeaController.onResume();
    }

    @Override
    public void onPreDestory() {
        mTeaController.preRelease();
    }

    /**
     * Releases the controller, then drops the static popup reference so it does not outlive this
     * screen.
     */
    @Override
    public void onDestroy() {
        mTeaController.release();
        if (MicSwitchPopupWindow.mMicSwitchPopupWindow != null) {
            MicSwitchPopupWindow.mMicSwitchPopupWindow=null;
        }
    }

    @Override
    public void setHandupState(boolean b) {

    }

    @Override
    public void setChatAdapter(BaseAdapter baseAdapter) {
        mView.setChatAdapter(baseAdapter);
    }

    @Override
    public void chatListScrollToBottom() {
        mView.chatListScrollToBottom();
    }

    @Override
    public void userEnterWithCheck(String userId, boolean isManager) {
        checkFinishLinking(userId);
    }

    /**
     * Ends the mic link when the user who enters or leaves is the current speaker. That includes
     * the speaker re-entering, which also ends the link. The userId must not be null while a
     * speaker exists.
     */
    private void checkFinishLinking(String userId) {
        if (getSpeaker() != null && userId.equals(getSpeaker().txImUserId)) {
            mTeaController.onFinishLinkMic(getSpeaker(),new TeaPublicViewFinishListener(this, 1));
        }
    }

    @Override
    public void userLeave(String userId) {
        checkFinishLinking(userId);
    }

    @Override
    public SLiveOnlineUser getSpeaker() {
        return mSpeakingUser;
    }

    @Override
    public boolean isWbPreView() {
        return mLiveViewHelper.isBoardOpenShow();
    }

    private boolean isLinking() {
        return getSpeaker() != null;
    }

    /**
     * Shows the board and clears the main area, passing whether a student is linked. Before class
     * starts, the begin-class view is made invisible, and the in-board class button appears only
     * if the helper allows starting from the board.
     */
    @Override
    public void openWhiteBoard(iAsyncCallListener listener) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showWhiteBoard(true);
            mView.cleanMainSpace(isLinking());
            if (!mTeaController.isLiving()){
                if (mLiveViewHelper.isCanBeginLiveInWbShow()){
                    mLiveViewHelper.showClassBtnInBoard();
                }
                mLiveViewHelper.mBeginClassView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Static bridge so a listener holding this instance can reach the private mute-all handler.
     */
    public static void callShowWindowMuteAll(TeaPublicView teaPublicView, boolean isPlay, boolean isSuc){
        teaPublicView.muteAllWindowAction( isPlay,  isSuc);
    }

    /**
     * Does nothing on failure. For isPlay true, remote audio is muted only when mIsPlaying is set;
     * for false, it is always unmuted. The IM broadcast is sent in both cases. Example:
     * isPlay=true with mIsPlaying=false leaves local audio as it is but still sends the IM mute
     * message.
     */
    private void muteAllWindowAction(boolean isPlay, boolean isSuc) {
        if (!isSuc) {
            return;
        }
        if (isPlay) {
            if (mIsPlaying){
                mTeaController.muteAllRemoteAudio(true);
            }
        } else {
            mTeaController.muteAllRemoteAudio(false);
        }
        mTeaController.sendImMuteAllAudio(isPlay, new AsyncFinishDispatcher(22));
    }

    /**
     * Before class, brings the begin-class view back. During class, refills the main area unless a
     * VOD player is playing, since playback hides that area on its own.
     */
    @Override
    public void closeWhiteBoard() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.hideWhiteBoard();
            if (!mTeaController.isLiving()) {
                mLiveViewHelper.mBeginClassView.setVisibility(View.VISIBLE);
            }
            else {
                // 如果不是由于课件播放隐藏了入场区域，则显示入场区域
                if (!mShareData.isVodPlayerPlaying()) {
                    mView.showUserInMainSpace(isLinking());
                }
            }
        }
    }

    @Override
    public void prepareOpenWhiteBoard(TrtcHelper trtcHelper, TEduBoardPresenter tEduBoardPresenter) {
        mLiveViewHelper.preOpenWhiteboard(trtcHelper, tEduBoardPresenter);
    }

    /**
     * Stores the student as speaker and shows the student window. Flowers appear only when the
     * lecture has no assistant or the user is not the assistant. Both the student and teacher-link
     * wrappers are registered so their streams play; the mic icon is set to the negation of
     * isAudioAvaliable.
     */
    @Override
    public void onLinkRemoteUser(SLiveOnlineUser user) {
        if (user == null)
            return;
        mSpeakingUser = user;
        mView.showStuWrapper();
        mView.mStuWrapper.showUserInfo(user,false);

        if (mShareData.getLecture().assistant==null || !user.txImUserId.equals(mShareData.getLecture().assistant.txImUserId)){
            //不是助教
            mView.mStuWrapper.showFlower(user.lectureFlower, eLectureType.public_course);
        }
        mTeaController.getWrappers().putWrapper(mView.mStuWrapper);
        mTeaController.getWrappers().putWrapper(mView.mTeacherLinkWrapper);
        mView.mTeacherLinkWrapper.setMicStatus(!mTeaController.getWrappers().isAudioAvaliable(mShareData.getTeacher().txImUserId));
    }

    /**
     * Static bridge that ends the current mic link through finishLinking.
     */
    public static void callFinishLinkingBridge(TeaPublicView teaPublicView, boolean isPlay){
        teaPublicView.finishLinkingAction(isPlay);
    }

    private void finishLinkingAction(boolean isPlay) {
        finishLinking();
    }

    @Override
    public boolean isWhiteBoardShow() {
        return mLiveViewHelper.isBoardOpenShow();
    }

    public static boolean callEditorAction(TeaPublicView teaPublicView, TextView textView, int actionId, KeyEvent event){
        return teaPublicView.editorActionHandler( textView,  actionId,  event);
    }

    /**
     * Only IME_ACTION_DONE sends the message, but true is returned for every action, so the editor
     * never handles the event itself.
     */
    private boolean editorActionHandler(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            edittextClick();
        }
        return true;
    }

    /**
     * 聊天输入框与发送
     */
    private void edittextClick() {
        // Empty or null text only shows a toast. Otherwise the text is read and sent first, then
        // the field is cleared and the soft keyboard is hidden. Send results are not acted on.
        if (mView.mEditText.getText() != null && mView.mEditText.getText().length() > 0) {
            mTeaController.getmLiveChatManager().sendTextMsg(String.valueOf(mView.mEditText.getText()), new ISendMesageCallback() {
                @Override
                public void onSuccess(IIMMessage imMessage) {

                }

                @Override
                public void onError(int i, String s) {

                }
            });
            mView.mEditText.setText("");

            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mView.mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            ToastUtils.makeText(mActivity, AppResources.string.description_bnwk, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static bridge from the click listener to the mic popup.
     */
    public static void callShowWindowClick(TeaPublicView teaPublicView, View view){
        teaPublicView.showWindowClickAction( view);
    }

    private void showWindowClickAction(View view) {
        showWindow(view);
    }

    /**
     * Needs both the shared data and its lecture; otherwise no popup opens. The popup gets the
     * room's current silent mode and the layout type; dismissal goes to DismissDispatcher(2), and
     * the finish action to TeaPublicViewFinishListener code 0.
     */
    private void showWindow(View view) {
        if (mShareData != null && mShareData.getLecture() != null) {
            eClassLayoutType classLayoutType = mShareData.getLecture().classLayoutType;
            MicSwitchPopupWindow.showSwitchPopupWindow(mActivity, mShareData.getRoomInfo().silentMode, view,
                    classLayoutType, new DismissDispatcher(2), new TeaPublicViewFinishListener(this, 0));
        }
    }

    public static void callShowWindowMuteSwitch(TeaPublicView teaPublicView, boolean isPlay){
        teaPublicView.muteSwitchWindowAction( isPlay);
    }

    private void muteSwitchWindowAction(boolean isPlay) {
        // The IM mute message goes out once the mute switch is stored. The router gets isPlay so
        // it can act on the result.
        mTeaController.setMuteSwitch(isPlay ? eSilentType.on : eSilentType.off,new TeaViewResultRouter(3,this,isPlay));
    }

    public static void callShowWindowEmptyThree(){
        emptyWindowThree();
    }

    private static void emptyWindowThree() {

    }

    public static void callShowWindowEmptyFour(boolean isPlay){
        emptyWindowFour( isPlay);
    }

    private static void emptyWindowFour(boolean isPlay) {

    }

    public static void callShowWindowEmptyFive(boolean isPlay){
        emptyWindowFive( isPlay);
    }

    private static void emptyWindowFive(boolean isPlay) {

    }

    /**
     * Static bridge for video status changes coming from the code 7 adapter.
     */
    public static void callVideoStatusMute(TeaPublicView teaPublicView, boolean isPlay){
        teaPublicView.videoStatusMuteAction( isPlay);
    }

    /**
     * Records isPlay for muteAllWindowAction. With the teacher switch on, remote audio follows
     * isPlay and a toast is shown on mute. With it off, audio is always unmuted. Example: switch
     * off with isPlay=true leaves everyone audible while mIsPlaying becomes true.
     */
    private void videoStatusMuteAction(boolean isPlay) {
        mIsPlaying = isPlay;
        if (mTeaController.getTeacherSwitch()) {
            mTeaController.muteAllRemoteAudio(isPlay);
            if (isPlay) {
                ToastUtils.toastShort(mActivity, AppResources.string.message_live_mute_title);
            }
        } else {
            mTeaController.muteAllRemoteAudio(false);
        }
    }

    /**
     * Static bridge used by the send button listener; it shares the send logic with the keyboard
     * path.
     */
    public static void callEditTextClick(TeaPublicView teaPublicView, View view){
        teaPublicView.editTextClickAction( view);
    }

    private void editTextClickAction(View view) {
        edittextClick();
    }

    @Override
    public void registWhiteBoardDocLoadingListener(TEduBoardSubview.DocLoadingListener listener) {
        mLiveViewHelper.registWhiteBoardDocLoadingListener(listener);
    }

    @Override
    public void addFirstWhiteBoard() {
        mLiveViewHelper.addWhiteFirstBoard(null);
    }

    @Override
    public void showNoStartStateView() {
        mLiveViewHelper.showBeforeLiveStatus(mTeaController);
    }

    @Override
    public void showRetryWhiteboard() {
        LSLogUtils.dTwbTag("TX_WHITE_BOARD INIT", "TeaPublicView showRetryWhiteboard");

    }

    @Override
    public LiveViewHelper getLiveViewHelper() {
        return mLiveViewHelper;
    }

    @Override
    public boolean getDefWhiteBoardOpen() {
        return false;
    }

    /**
     * Reloads the transcoding config and enlarges the teacher window only when the board is not
     * showing. It then switches to living status, re-applies the teacher id, and starts the local
     * camera preview into the teacher's video view before the timer is shown.
     */
    @Override
    public void showStartStateView(String usId) {
        mLiveViewHelper.getTrtcHelper().reloadTransConfigConfig();
        if (!mLiveViewHelper.isBoardOpenShow()) {
            mView.showTeaBig();
        }
        mLiveViewHelper.showLivingStatus();
        mView.mTeacherWrapper.setInvalid(mShareData.getLecture().teacher.txImUserId);
        //大班课，老师进入房间自主开启视频
        mView.mTeacherWrapper.showVideo();
        mTeaController.startLocalPreview(mView.mTeacherWrapper.getTxVideoView());
        mLiveViewHelper.showO2OOrPublicTime(mView.mTeacherWrapper, usId);
    }

    @Override
    public void onClickBackKey() {
        if (mLiveViewHelper.isFullScreenMode())
            mLiveViewHelper.exitFullScreen();
    }

    /**
     * Removes the begin-class view from the big container before the living view is built.
     * showStartStateView already shows the timer, and it is requested again afterwards.
     */
    @Override
    public void classBegin(TrtcHelper trtcHelper, SUser user, String usid) {
        if (mLiveViewHelper == null)
            return;
        LiveViewHelper<LiveSuperController<ILiveSuperView, IOnlineManager>> mLiveViewHelper = this.mLiveViewHelper;
        mLiveViewHelper.mCommonView.mBigContainer.removeView(mLiveViewHelper.mBeginClassView.getView());

        showStartStateView(usid);
        mLiveViewHelper.showO2OOrPublicTime(mView.mTeacherWrapper, usid);
    }

    @Override
    public void updateSettingView() {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.reloadMicSettingStatus();
            mLiveViewHelper.checkPermissionAgain();
        }
    }

    @Override
    public void setRoomHandupAble(boolean b) {

    }

    /**
     * A patrol user gets the student forestall view. Otherwise the teacher answer panel is shown
     * first and then updated with the same string.
     */
    @Override
    public void updateForestallView(String testString) {
        if (mLiveViewHelper != null) {
            if (mTeaController.amIPatrol()) {
                mLiveViewHelper.updateStuForestallView(mTeaController, testString);
            }
            else {
                mLiveViewHelper.showTeaForestallAnswer(mTeaController);
                mLiveViewHelper.updateTeaForestallView(testString);
            }
        }
    }

    @Override
    public void showForestallAnswer() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.showTeaForestallAnswer(mTeaController);
    }

    @Override
    public void hideForestallAnswer() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.hideTeaForestallAnswer();
    }

    /**
     * Shows the statistics for the final status and count, then hides any H5 timer or dice still
     * on screen.
     */
    @Override
    public void finishCourse(eLectureStatus lectureStatus, int totalCount) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showStatistical(lectureStatus, totalCount);
            mLiveViewHelper.hideH5LiveTimer(mTeaController);
            mLiveViewHelper.hideH5LiveDice(mTeaController);
        }
    }

    @Override
    public void kickedOut(int type) {
        if (mLiveViewHelper != null)
            mLiveViewHelper.kickedOut(type);
    }

    @Override
    public void initPullToRefreshBinder(IOnlineManager controller, iAsyncCallListener finishListener) {
        onlineListHelper.initPullToRefreshBinder(controller, finishListener);
    }

    @Override
    public void onLinkMicSuc() {

    }

    /**
     * Does nothing when no student is linked. Leaves full screen and removes the student stream
     * using the id still held by the wrapper, before reset runs. It then re-registers the teacher
     * window, hides the link layout, and clears the speaker last.
     */
    @Override
    public void finishLinking() {
        if (mSpeakingUser == null) {
            return;
        }
        mLiveViewHelper.exitFullScreen();
        //停止播放学生视频流
        mTeaController.getWrappers().remove(mView.mStuWrapper.getTxUserId());
        //重新注册老师窗口
        mTeaController.getWrappers().putWrapper(mView.mTeacherWrapper);
        mView.mStuWrapper.reset();
        mView.dismissLinkWrapperInTea();
        mSpeakingUser = null;
    }

    /**
     * Only the online entry matching the current speaker updates the student window; its own
     * lectureFlower value is shown. Other users and the case with no speaker change nothing.
     */
    @Override
    public void updateFlowerChangeCount(int lectureFlower, List<SLiveOnlineUser> onlineUser) {
        if (getSpeaker() != null) {
            for (SLiveOnlineUser user : onlineUser) {
                if (getSpeaker().txImUserId.equals(user.txImUserId)) {
                    mView.mStuWrapper.referFlowerCount(user.lectureFlower, eLectureType.public_course);
                }
            }
        }
    }

    /**
     * Shows the hand-up tip dot; nothing in this class hides it.
     */
    @Override
    public void receiveUserHandsUp() {
        mLiveViewHelper.mCommonView.mHandUpTipPoint.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetWhiteboard() {
        mLiveViewHelper.clearWhiteBoard();
    }

    @Override
    public void showRandomQuestion(String teachUserId) {
        if (mLiveViewHelper != null)
            mLiveViewHelper.showRandomQuestion(mTeaController, teachUserId);
    }

    @Override
    public void hideRandomQuestion() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.hideRandomQuestion();
    }

    @Override
    public void showH5LiveDice(DiceArg diceArg) {
        if (mLiveViewHelper != null)
            mLiveViewHelper.showH5LiveDice(mTeaController, diceArg);
    }

    @Override
    public void hideH5LiveDice() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.hideH5LiveDice(mTeaController);
    }

    @Override
    public void showH5LiveTimer(TimerArg timerArg) {
        if (mLiveViewHelper != null)
            mLiveViewHelper.showH5LiveTimer(mTeaController, timerArg);
    }

    @Override
    public void hideH5LiveTimer() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.hideH5LiveTimer(mTeaController);
    }

    /**
     * Both flags are ignored; only the online list title is refreshed.
     */
    @Override
    public void setStuEnableStatus(boolean enable, boolean micEnable) {
        onlineListHelper.updataTitleStatus();
    }
}
