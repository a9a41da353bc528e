/*
 * Drives the teacher side of a one-to-many live class. It builds the O2MView layout, the
 * LiveO2MoreTeaController and the online-list helper, wires them together, and implements the
 * callbacks the controller uses for users entering and leaving, platform up and down, whiteboard
 * open and close, and class start. The student carousel loop and the sync heartbeat start in
 * startSync, which the shared wait helper runs after initShowGroup and showStartStateView report
 * finished. Encoding parameters are recomputed whenever the layout mode or the number of shown
 * students changes. onDestroy stops the loop, releases the controller and nulls mLiveViewHelper,
 * so several callbacks check it for null first.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.TimerArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eSilentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.LVIMManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.IIMConnectCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.NoTitlePointDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveCarouselHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More.LiveO2MoreTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveTeaSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.LiveSettingView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.O2MOnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.O2MOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.AdapterWrappers;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.MicSwitchPopupWindow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.LiveUserInfoDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

import java.util.List;

public class TeaO2MView implements ILiveTeaSuperView, ILiveO2MView {

    /**
     * The package-visible fields below are read and written directly by CarouselWrapperListener
     * and UserInfoDialogListener.
     */
    final BaseActivity mActivity;
    final ShareData mShareData;
    O2MView mView;
    LiveO2MoreTeaController mTeaController;
    LiveViewHelper<LiveSuperController<ILiveSuperView, IOnlineManager>> mLiveViewHelper;
    private final O2MOnlineListHelper mOnlineListHelper;
    LiveUserInfoDialog mLiveUserInfoDialog;

    /**
     * Set by the whiteboard video status listener and read in showWindow: muting all also mutes
     * remote audio locally only while this is true.
     */
    private boolean mIsPlaying;
    /**
     * Carousel item for the host teacher, created in initView and refreshed in userEnterWithCheck.
     */
    private TopViewItem mTeacherWrapper;
    /**
     * Stays null when the share data has no assistant, so every use is guarded by getAssistant()
     * != null or isAssTeacher.
     */
    private TopViewItem mAssistantWrapper;
    private final Handler mHandler;
    /**
     * The last loop runnable posted by the sync heartbeat; stopLoop removes it from mHandler.
     */
    private Runnable mHandlerRunnable;
    /**
     * Marked finished in initShowGroup.
     */
    private final iAsyncCallListener mWaitUpdateUsersFinishListener;
    /**
     * Marked finished at the end of showStartStateView.
     */
    private final iAsyncCallListener mWaitStartPreviewFinishListener;

    public TeaO2MView(BaseActivity activity, ShareData shareData) {
        mActivity = activity;
        mShareData = shareData;

        // 启动初始化等待标记
        WaitAllFinishHelper waitFinishHelper = new WaitAllFinishHelper("waitLiveRoomStateFinish");
        // Both waiting objects come from one helper, and its finish listener is what calls
        // startSync.
        mWaitUpdateUsersFinishListener = waitFinishHelper.newWaitingObj("waitRoomStateFinish");
        mWaitStartPreviewFinishListener = waitFinishHelper.newWaitingObj("waitStartPreview");
        waitFinishHelper.setOnFinishListener(success -> startSync());

        mHandler = new Handler(Looper.getMainLooper());
        mLiveViewHelper = new LiveViewHelper<>(activity, shareData);
        mOnlineListHelper = new O2MOnlineListHelper(activity, shareData, visibility -> mLiveViewHelper.onlineListVisible(visibility));

        // The order matters: initView creates mView and the teacher and assistant items,
        // initController needs mView.carouselHelper, and initRefreshOnlineList needs
        // mTeaController.
        initView();
        initController();
        initRefreshOnlineList();

        if (mShareData.getAssistant() != null) {
            // The assistant's item was created in initView, so its wrapper can be registered with
            // the controller before the assistant has entered.
            mTeaController.getWrappers().putWrapper(mAssistantWrapper.mItemWrapper);
        }

        mOnlineListHelper.setController(mTeaController);
        mOnlineListHelper.setOnBannerSettingListener(period -> mTeaController.setSyncPeriod(period));
        // The keys of the students currently shown are pushed to the controller before looping is
        // switched on or off.
        mOnlineListHelper.setOnLoopListener(enable -> {
            mTeaController.updateSyncPlatforms(mView.carouselHelper.getStuShowGroup().getKeys());
            mTeaController.setStuLoopEnable(enable);
        });
        mOnlineListHelper.setSeatBanner(true);
        mLiveViewHelper.setOnPlayAudioVideoSettingVisible(View.VISIBLE);
        mLiveViewHelper.registOnlineListListener(mOnlineListHelper);
        mLiveViewHelper.initTeaAnswerCard(mTeaController.getmLiveChatManager(), mTeaController.getOnlineManager().getOnlineUsers());
        mLiveViewHelper.registSettingListener(mTeaController);
        // The setting menu gets both the teacher's item wrapper and its place wrapper.
        mLiveViewHelper.registSettingMenuListener(mTeaController, new LiveViewWrapper[]{mTeacherWrapper.mItemWrapper, mTeacherWrapper.mPlaceWrapper});
        mLiveViewHelper.registerTeaSettingListener(mTeaController);
        mLiveViewHelper.registerWhiteBoardDocListener(mTeaController, this);
        mLiveViewHelper.setVideoListener(videoStatusListener());

        mLiveViewHelper.setOnPlayAudioVideoSettingListener(v -> showWindow(v));

        // The around layout sends chat from an inline edit box; every other layout opens the chat
        // window when a chat item is clicked.
        if (shareData.getO2MLayoutType() == eClassLayoutType.around) {
            mView.mSendView.setOnClickListener(v -> edittextClick());
            // Every editor action returns true, so the event is always consumed, but only
            // IME_ACTION_DONE sends.
            mView.mEditText.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edittextClick();
                }
                return true;
            });
        } else {
            mLiveViewHelper.setOnClickChatItemListener(v -> mLiveViewHelper.showChatWindow(v, mTeaController.getmLiveChatManager(), mTeaController.getChatAdpater()));
        }
        mView.carouselHelper.setWrapperClickListener(new CarouselWrapperListener(this));

        mLiveViewHelper.mCommonView.setSettingListener(new LiveSettingView.iSettingListener() {
            @Override
            public void onChangeVideoListener(boolean open) {
                mTeaController.doSwitchCamera(open);
            }

            @Override
            public void onChangeMicListener(boolean open) {
                setMicStatus(open);
            }

            @Override
            public void onRefreshListener() {
                // Refresh runs only when the controller's canClick allows it.
                if (mTeaController.canClick()) {
                    mTeaController.refreshRoom();
                }
            }

            @Override
            public void onChangeRefractiveCameraListener(boolean open) {
                mTeaController.doRefractiveCamera(open);
            }

            @Override
            public void onChangeMirrorListener(boolean open) {
                mTeaController.doMirrorCamera(open);
            }
        });

        mLiveViewHelper.putAlternativeView(mOnlineListHelper.getLiveOnlineList());

        if (mView.mWhiteboardIm != null)
            mLiveViewHelper.registWhiteboardMenuListener(mView.mWhiteboardIm);


        registerNewMessageTip();
        // 开始拉去H5工具箱
        mTeaController.updateH5ToolTimer(null);
        // The around layout hides the common chat container because it uses the inline edit box
        // instead.
        if (shareData.getLecture().classLayoutType == eClassLayoutType.around) {
            mLiveViewHelper.mCommonView.mChatImContain.setVisibility(View.GONE);
        }

    }


    private void initController() {
        mTeaController = new LiveO2MoreTeaController(mActivity, this, mShareData);

        mView.carouselHelper.setOnlineManager(mTeaController.getOnlineManager());

        // Room state is requested here; the carousel gets the controller's wrappers as both its
        // adapter and its live-status source.
        mTeaController.getRoomState();
        mView.carouselHelper.setAdapter(mTeaController.getWrappers());
        mView.carouselHelper.setLiveStatus(mTeaController.getWrappers());
    }


    private void initRefreshOnlineList() {
        // When a refresh reports no platform user but the view still shows one, the view's
        // platform slot is cleared before the carousel is refreshed.
        mTeaController.getOnlineManager().setRefreshListener((platformUser, users) -> {
            if (platformUser == null && getPlatformStu() != null) {
                mView.clearPlatfomer(false);
            }
            mView.carouselHelper.refresh(platformUser, users);
        });

        // A singleton IM connection listener: each reconnect refreshes the online list, and
        // disconnect and wifi-auth events are ignored. onDestroy sets it back to null.
        LVIMManager.getInstance().setTIMConnListener(new IIMConnectCallback() {
            @Override
            public void onConnected() {
                mTeaController.getOnlineManager().refresh();
            }

            @Override
            public void onDisconnected(int i, String s) {
            }

            @Override
            public void onWifiNeedAuth(String s) {
            }
        });
    }

    private void initView() {
        mView = new O2MView(mActivity, mShareData, mLiveViewHelper);
        mView.setTopViewListener(new O2MView.iTopViewListener() {
            @Override
            public void layoutModeChange(LiveCarouselHelper.eLayoutMode layoutMode) {
                // Any change of layout mode re-runs the encoding adjustment with no student count.
                adjustEncParam();
            }
        });

        // In the around layout the teacher's video lives in its own container outside the
        // carousel.
        if (mShareData.getO2MLayoutType() == eClassLayoutType.around) {
            mView.carouselHelper.setTeacherOutOfContainer(mView.mTeaRtcContainer, mShareData.getTeacher().txImUserId);
        }

        mView.carouselHelper.userAttach(mShareData.getTeacher());
        mTeacherWrapper = mView.carouselHelper.getItem(mShareData.getLecture().teacher.txImUserId);
        mTeacherWrapper.showO2MTeacherInfo(mShareData.getTeacher());
        if (mShareData.getAssistant() != null) {
            mView.carouselHelper.userAttach(mShareData.getAssistant());
            mAssistantWrapper = mView.carouselHelper.getItem(mShareData.getAssistant().txImUserId);
            mAssistantWrapper.showO2MTeacherInfo(mShareData.getAssistant());
            // The assistant starts in the leave state until userEnterWithCheck reports them
            // present.
            mAssistantWrapper.setUserLeave(true);
        }
        // Posting defers preloading until the top view processes its message queue, after this
        // setup has returned.
        mView.moreTopView.post(() -> mView.carouselHelper.addPrestrainItem());
        // In every layout except video, the teacher starts in the big place.
        if (mShareData.getO2MLayoutType() != eClassLayoutType.video)
            mView.putUserToBigPlace(true, mShareData.getTeacher());

        mLiveViewHelper.mCommonView.whiteBoardFunctionView.setVisibility(View.INVISIBLE);
    }

    /**
     * Compares the account userId with the room's teacherId; a null userId would throw.
     */
    final boolean isHost(SUser user) {
        return user.userId.equals(mShareData.getRoomInfo().teacherId);
    }


    /**
     * Compares the IM id with the controller's current up-platform user; false when there is none.
     */
    private boolean isUserPlatformer(String imUserId) {
        return mTeaController.getOnlineManager().getUpPlatFormUser() != null && imUserId.equals(mTeaController.getOnlineManager().getUpPlatFormUser().txImUserId);
    }

    private void doMakeupPlatformer(String userImId) {
        // The previous platformer is cleared before the new one is placed, so at most one user
        // sits on the platform.
        mView.clearPlatfomer(true);
        mView.makeUpPlatformUser(userImId, mTeaController.isHostOnline());
    }

    private void edittextClick() {
        // A null or empty text skips sending and falls through to the empty-input toast.
        if (mView.mEditText.getText() != null && mView.mEditText.getText().length() > 0) {
            // The send callbacks are empty, so send failures are not reported; the box is cleared
            // and the keyboard hidden right after the send is started.
            mTeaController.getmLiveChatManager().sendTextMsg(String.valueOf(mView.mEditText.getText()), new ISendMesageCallback() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(IIMMessage message) {
                }
            });
            mView.mEditText.setText("");
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mView.mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return;
        }
        // 输入为空时提示
        ToastUtils.makeText(mActivity, AppResources.string.description_bnwk, Toast.LENGTH_SHORT).show();
    }

    private void setMicStatus(boolean open) {
        // open=true maps to mute=false. The teacher's mic icon is then updated on each of the
        // three wrappers that exist: top list, placeholder and big place.
        mTeaController.doMuteLocalAudio(!open, "设置中老师自己打开或者关闭麦克风");
        LiveViewWrapper wrapperInTopList = mView.carouselHelper.getWrapperInTopList(Global.user.profile.txImUserId);
        if (wrapperInTopList != null) {
            wrapperInTopList.setMicStatus(!open);
        }
        LiveViewWrapper placeHolderWrapper = mView.carouselHelper.getPlaceHolderWrapper(Global.user.profile.txImUserId);
        if (placeHolderWrapper != null) {
            placeHolderWrapper.setMicStatus(!open);
        }
        LiveViewWrapper userWrapperInBigPlace = mView.getUserWrapperInBigPlace();
        if (userWrapperInBigPlace != null) {
            userWrapperInBigPlace.setMicStatus(!open);
        }
    }

    private void showTipDialog() {
        NoTitlePointDialog dialog = new NoTitlePointDialog(mActivity);
        dialog.setMessage(SkinResourcesUtils.getString(AppResources.string.message_tst_alicat_live_tip));
        dialog.setCloseBtnDesc(SkinResourcesUtils.getString(AppResources.string.button_zdl));
        dialog.setGravity(Gravity.LEFT);
        dialog.setYesListener(v -> dialog.dismiss());
        dialog.neverShowAgain(true);
        dialog.show();
        // The checkbox reflects and saves the "AlicatDeviceTip" key; initShowGroup shows this
        // dialog only while that key is false.
        dialog.setShowAgainChecked(Global.setting.getBooleanValueByKey("AlicatDeviceTip"));
        dialog.setCheckedChangeListener((buttonView, isChecked) -> Global.setting.saveByKey("AlicatDeviceTip", isChecked));
    }

    /**
     * Muting all only mutes remote audio locally while board video is playing (mIsPlaying).
     * Unmuting always unmutes. The IM broadcast runs after setMuteSwitch calls back with
     * success.
     */
    private void showWindow(View view) {
        // Nothing is shown until the lecture is loaded.
        if (mShareData != null && mShareData.getLecture() != null) {
            eClassLayoutType classLayoutType = mShareData.getLecture().classLayoutType;
            MicSwitchPopupWindow.showSwitchPopupWindow(mActivity, mShareData.getRoomInfo().silentMode, view, classLayoutType,
                    () -> {
                    },
                    isMute -> mTeaController.setMuteSwitch(isMute ? eSilentType.on : eSilentType.off, success -> {
                        if (!success) {
                            return;
                        }
                        if (isMute) {
                            if (mIsPlaying) {
                                mTeaController.muteAllRemoteAudio(true);
                            }
                        } else {
                            mTeaController.muteAllRemoteAudio(false);
                        }
                        mTeaController.sendImMuteAllAudio(isMute, sent -> {
                        });
                    }));
        }
    }

    private void makeStuMuteApi(SLiveOnlineUser user, boolean mute) {
        // Sets a personal mic status of "forbid" or "allow" for one student; the response is
        // ignored.
        DCPService.courseService.putStudentMicStatus(mShareData.getLectureId(), user.userId, "personal",
                mute ? "forbid" : "allow", (response, e) -> {
                });
    }

    private void stopLoop() {
        // Clearing the action callback stops onAdd and onRemove from running, and the pending loop
        // runnable is removed from the main handler.
        mView.carouselHelper.setActionCallback(null);
        mHandler.removeCallbacks(mHandlerRunnable);
    }

    /**
     * 用于停课（未开课）了，非host端更新左上角状态，和退出课程使用。
     */
    @Override
    public void finishCourse(eLectureStatus classStatus, int duration) {
        // After onDestroy mLiveViewHelper is null, so this returns.
        if (mLiveViewHelper == null) return;
        mLiveViewHelper.showStatistical(classStatus, duration);
        // 隐藏H5 工具
        mLiveViewHelper.hideH5LiveTimer(mTeaController);
        mLiveViewHelper.hideH5LiveDice(mTeaController);
    }


    @Override
    public LiveViewHelper getLiveViewHelper() {
        return mLiveViewHelper;
    }

    @Override
    public SUser getPlatformStu() {
        return mView.getPlatformUser();
    }

    @Override
    public boolean getDefWhiteBoardOpen() {
        return true;
    }

    @Override
    public boolean isWbPreView() {
        return mLiveViewHelper.isBoardOpenShow();
    }

    public boolean isShow(String userImId) {
        return mView.carouselHelper.hasItem(userImId);
    }

    @Override
    public void initPullToRefreshBinder(IOnlineManager onlineManager, AdapterWrappers wrappers, iAsyncCallListener waitOnlineUserFinish) {
        // The online list shares the wrappers' audio-available users before its pull-to-refresh
        // binder is set up.
        mOnlineListHelper.setAudioAvailableUsers(wrappers.getAudioAvailableUsers());
        mOnlineListHelper.initPullToRefreshBinder(onlineManager, waitOnlineUserFinish);
    }

    @Override
    public void initShowGroup() {
        mOnlineListHelper.setStuShowGroup(mView.carouselHelper.getStuShowGroup());

        if (Global.isAliCatApp() && !Global.setting.getBooleanValueByKey("AlicatDeviceTip")) {
            showTipDialog();
        }

        // Marks the room-state wait as finished; startSync runs from the shared wait helper.
        mWaitUpdateUsersFinishListener.onFinish(true);
    }

    @Override
    public void classBegin(TrtcHelper trtcHelper, SUser roomInfo, String lectureId) {

    }

    @Override
    public void makeUpPlatformUser(String userImId) {
        // In the video layout with a flex top view, the switch to linear mode finishes before the
        // platformer is placed, from its callback.
        if (mShareData.getO2MLayoutType() == eClassLayoutType.video && mView.moreTopView.getLayouMode() == LiveCarouselHelper.eLayoutMode.FlexLayout) {
            mView.changeToLinearMode(finished -> doMakeupPlatformer(userImId));
        } else {
            doMakeupPlatformer(userImId);
        }
    }

    @Override
    public LiveUsers makeUserShowVideo(boolean isShow, SLiveOnlineUser user, LiveCallback.RemoteEnterRoomCallback callback) {
        if (isShow) {
            // A user is added through doPlatform only when they have no carousel item yet; the
            // current platform student is passed along as an SLiveOnlineUser.
            if (!mView.carouselHelper.hasItem(user.txImUserId)) {
                mView.carouselHelper.doPlatform(user, (SLiveOnlineUser) getPlatformStu(), callback);
            }
        } else {
            // Hiding a user without an item changes nothing; either way the current show group is
            // returned.
            if (!mView.carouselHelper.hasItem(user.txImUserId)) {
                return mView.carouselHelper.getStuShowGroup();
            }

            // Only logged; the user is still put down and moved to the wait queue.
            if (mView.carouselHelper.isInWaitQueue(user.txImUserId)) {
                LSLogUtils.d("异常，用户处在等待队列，" + user.txImUserId);
            }
            // A user who is on the platform is taken down before being moved to the wait queue.
            checkPlatformerAndPutDown(user);

            mView.carouselHelper.putToWait(user);
        }

        return mView.carouselHelper.getStuShowGroup();
    }

    private void checkPlatformerAndPutDown(SLiveOnlineUser user) {
        if (getPlatformStu() != null && user.txImUserId.equals(getPlatformStu().txImUserId)) {
            mTeaController.platformDown(getPlatformStu(), true, null);
        }
    }

    @Override
    public void makeDownPlatformUser(String userImId, boolean isFromIM) {
        mView.platformStuDown(userImId);

        // In the video layout, once nobody is on the platform and the board is closed, the top
        // list goes back to flex mode and the board function view is hidden.
        if (mShareData.getO2MLayoutType() == eClassLayoutType.video && !isWhiteBoardShow() && getPlatformStu() == null) {
            mView.changeToFlexMode();
            mLiveViewHelper.mCommonView.whiteBoardFunctionView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateFlowerChangeCount(int totalFlower, List<SLiveOnlineUser> changeUsers) {
        // Only the changed users are redrawn; the total count is not passed on.
        mView.updateUserFlower(changeUsers);
    }

    @Override
    public void makeUserMute(String userImId, boolean isMute) {
    }

    @Override
    public void setStuEnableStatus(boolean autoGrantPlatform, boolean isVideoColse) {

        mOnlineListHelper.updataTitleStatus();
    }

    @Override
    public void hideForestallAnswer() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.hideTeaForestallAnswer();
    }

    @Override
    public boolean canDoPlatform(SLiveOnlineUser user) {
        // A student can be put on the platform only while their item is in the top list.
        return mView.hasItemInTopList(user.txImUserId);
    }

    @Override
    public void kickedOut(int kickedCode) {
        if (mLiveViewHelper != null)
            mLiveViewHelper.kickedOut(kickedCode);
    }

    @Override
    public void hideRandomQuestion() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.hideRandomQuestion();
    }

    @Override
    public void hideH5LiveTimer() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.hideH5LiveTimer(mTeaController);
    }

    @Override
    public void hideH5LiveDice() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.hideH5LiveDice(mTeaController);
    }

    @Override
    public void showRandomQuestion(String questId) {
        if (mLiveViewHelper != null)
            mLiveViewHelper.showRandomQuestion(mTeaController, questId);
    }

    @Override
    public void showH5LiveTimer(TimerArg timerArg) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showH5LiveTimer(mTeaController, timerArg);
        }
    }

    @Override
    public void showH5LiveDice(DiceArg diceArg) {
        if (mLiveViewHelper != null) {
            mLiveViewHelper.showH5LiveDice(mTeaController, diceArg);
        }
    }

    @Override
    public boolean isWhiteBoardShow() {
        return mLiveViewHelper.isBoardOpenShow();
    }

    @Override
    public void showForestallAnswer() {
        if (mLiveViewHelper != null)
            mLiveViewHelper.showTeaForestallAnswer(mTeaController);
    }

    @Override
    public void updateForestallView(String questId) {
        if (mLiveViewHelper != null) {
            // A patrol account gets the student version of the forestall view; otherwise the
            // teacher panel is shown and then updated.
            if (mTeaController.amIPatrol()) {
                mLiveViewHelper.updateStuForestallView(mTeaController, questId);
            } else {
                mLiveViewHelper.showTeaForestallAnswer(mTeaController);
                mLiveViewHelper.updateTeaForestallView(questId);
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

    public void updateUserAudioAvailable(String userImId, boolean isAudioAvailable) {
        if (mView.carouselHelper.getItem(userImId) != null) {
            // The icon shows muted when audio is not available.
            mView.carouselHelper.getItem(userImId).setMicStatus(!isAudioAvailable);
        }
    }

    public void updateUserMicStatus(String userImId, boolean mute) {
        // Only a null id is handled here: it stands for the whole room, so the room's mute flag is
        // stored and the list title refreshed.
        if (userImId == null) {
            mShareData.getRoomInfo().mute = mute;
            mOnlineListHelper.updataTitleStatus();
        }
    }

    @Override
    public void userEnterWithCheck(String userImId, boolean isCheck) {
        SLiveOnlineUser onlineUser = mTeaController.getOnlineUserByTxUserId(userImId);
        if (onlineUser == null) {
            LSLogUtils.dAli("用户信息为空, userEnterWithCheck, " + userImId);
            return;
        }
        // Precedence is bigPlace || (board shown && floatPlace): a user who re-enters while placed
        // there is taken down without the IM-side flag.
        if (mView.isWrapperInBigPlace(userImId) || isWhiteBoardShow() && mView.isWrapperInFloatPlace(userImId)) {
            mTeaController.platformDown(onlineUser, false, null);
        }
        // The assistant and the host reuse their fixed items and return early; only students get a
        // carousel item.
        if (mShareData.isAssTeacher(userImId)) {
            mAssistantWrapper.showO2MTeacherInfo(onlineUser);
            mAssistantWrapper.setMicStatus(!mTeaController.getWrappers().isAudioAvaliable(onlineUser.txImUserId));
            mTeaController.getWrappers().putWrapper(mAssistantWrapper.mItemWrapper);
            return;
        }
        if (mShareData.isHostTeacher(userImId)) {
            mTeacherWrapper.showO2MTeacherInfo(onlineUser);
            mTeacherWrapper.setMicStatus(!mTeaController.getWrappers().isAudioAvaliable(onlineUser.txImUserId));
            mTeaController.getWrappers().putWrapper(mTeacherWrapper.mItemWrapper);
            return;
        }
        TopViewItem item;
        if (mView.carouselHelper.hasItem(onlineUser.txImUserId)) {
            item = mView.carouselHelper.getItem(onlineUser.txImUserId);
        } else {
            // userAttach may return null, which skips the item update but still updates the flower
            // count.
            item = mView.carouselHelper.userAttach(onlineUser);
        }
        if (item != null) {
            LiveViewWrapper itemWrapper = item.mItemWrapper;
            item.showO2MUserInfo(onlineUser);
            item.setMicStatus(!mTeaController.getWrappers().isAudioAvaliable(onlineUser.txImUserId));
            mTeaController.getWrappers().putWrapper(itemWrapper);
        }
        mView.updateUserFlower(onlineUser);
    }

    @Override
    public void userLeave(String userImId) {
        // The wrapper is removed from the controller first, whatever the user's state.
        mTeaController.getWrappers().remove(userImId);
        if (mView.carouselHelper.getItem(userImId) != null
                && mLiveViewHelper.isFullScreenMode(mView.carouselHelper.getItem(userImId).mItemWrapper)) {
            mView.exitFullScreen();
        }
        SLiveOnlineUser onlineUser = mTeaController.getOnlineUserByTxUserId(userImId);
        if (onlineUser != null) {
            // A user still in the wait queue is only detached.
            if (mView.carouselHelper.isInWaitQueue(userImId)) {
                mView.carouselHelper.userDisAttach(onlineUser);
                return;
            }
            // Before class starts, a user in the top list is detached; during class the platformer
            // is taken down first and the LeftHolder variant of the detach is used.
            if (!mTeaController.isLiving()) {
                if (mView.hasItemInTopList(onlineUser.txImUserId)) {
                    mView.carouselHelper.userDisAttach(onlineUser);
                }
            } else {
                if (onlineUser.txImUserId.equals(mView.getPlatformUserImId())) {
                    mTeaController.platformDown(onlineUser, true, null);
                }
                if (mView.hasItemInTopList(onlineUser.txImUserId)) {
                    mView.carouselHelper.userDisAttachLeftHolder(onlineUser);
                }
            }
        }
    }

    @Override
    public void setChatAdapter(BaseAdapter adapter) {
        mView.setChatAdapter(adapter);
    }

    @Override
    public void chatListScrollToBottom() {
        mView.chatListScrollToBottom();
    }

    @Override
    public void onClickBackKey() {
        if (mLiveViewHelper.isFullScreenMode()) {
            mView.exitFullScreen();
        }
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
    public void onPreDestory() {
        mTeaController.preRelease();
    }

    // 完全释放
    @Override
    public void onDestroy() {
        // The loop is stopped first so no heartbeat-posted loop runs on views being torn down;
        // after this, mLiveViewHelper is null.
        stopLoop();
        if (mLiveUserInfoDialog != null) {
            mLiveUserInfoDialog.dismissDialog();
        }
        mView.carouselHelper.onDestoryView();
        LVIMManager.getInstance().setTIMConnListener(null);
        mTeaController.release();
        mLiveViewHelper.destory();
        mLiveViewHelper = null;
        // Drops the static popup window reference.
        if (MicSwitchPopupWindow.mMicSwitchPopupWindow != null) {
            MicSwitchPopupWindow.mMicSwitchPopupWindow = null;
        }
    }

    @Override
    public void showNoStartStateView() {
        mLiveViewHelper.showBeforeLiveStatus(mTeaController);
        if (mShareData.getO2MLayoutType() == eClassLayoutType.video) {
            // The video layout hides the top list until class starts.
            mView.moreTopView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showStartStateView(String curTimeLabel) {
        if (mShareData.getO2MLayoutType() == eClassLayoutType.video) {
            mView.moreTopView.setVisibility(View.VISIBLE);
        }
        mLiveViewHelper.showLivingStatus();
        TopViewItem teacherViewItem = mView.carouselHelper.getItem(mShareData.getTeacher().txImUserId);
        LiveViewWrapper teaViewWrapper = teacherViewItem.mItemWrapper;
        // Falls back to the big-place wrapper; if neither exists the method returns before the
        // timer, the preview and the preview-wait finish.
        if (teaViewWrapper == null) {
            teaViewWrapper = mView.getUserWrapperInBigPlace();
        }
        if (teaViewWrapper == null) return;
        teaViewWrapper.setMicStatus(false);
        teaViewWrapper.showVideo();

        mLiveViewHelper.startLivingTime(curTimeLabel, time -> mView.carouselHelper.setTime(time));

        // 开启老师预览
        mTeaController.startLocalPreview(teaViewWrapper.getTxVideoView(), false, 1, getDownPlatformEncParamType(), null);
        mView.carouselHelper.doMatch();
        // Marks the preview wait as finished; startSync runs from the shared wait helper.
        mWaitStartPreviewFinishListener.onFinish(true);
    }

    // 开启学生轮播与同步心跳
    public void startSync() {
        // onAdd and onRemove run as students enter or leave the carousel and keep wrappers, mute
        // state and the online list in step.
        mView.carouselHelper.setActionCallback(new LiveCarouselHelper.iActionCallback() {
            @Override
            public void onAdd(SLiveOnlineUser user, TopViewItem item, int count, LiveCallback.RemoteEnterRoomCallback callback) {
                item.showO2MUserInfo(user);
                item.setMicStatus(!mTeaController.getWrappers().isAudioAvaliable(user.txImUserId));
                // Encoding is tuned to the new count only while live, when the teacher is not on
                // the platform, and when the app is not the AliCat app.
                if (mTeaController.isLiving() && !isUserPlatformer(Global.user.profile.txImUserId) && !Global.isAliCatApp()) {
                    adjustEncParam(count);
                }
                // A returning user loses the leave mark; otherwise a muted room marks the new user
                // mute locally.
                if (mView.carouselHelper.isLeaveUser(user.txImUserId)) {
                    item.setUserLeave(false);
                } else if (mShareData.getRoomInfo().mute) {
                    mTeaController.getOnlineUserByTxUserId(user.txImUserId).isMute = true;
                }
                // While the room is muted, the mute API is called for each user added, and in
                // onRemove for each user removed.
                if (mShareData.getRoomInfo().mute) {
                    makeStuMuteApi(user, true);
                }
                mTeaController.getWrappers().putWrapper(item.mItemWrapper);
                mOnlineListHelper.setStuShowGroup(mView.carouselHelper.getStuShowGroup());
            }

            @Override
            public void onRemove(SLiveOnlineUser user, TopViewItem item, int count) {
                if (mLiveViewHelper.isFullScreenMode(item.mItemWrapper)) {
                    mView.exitFullScreen();
                }
                if (mTeaController.isLiving() && !isUserPlatformer(Global.user.profile.txImUserId) && !Global.isAliCatApp()) {
                    adjustEncParam(count);
                }
                if (mShareData.getRoomInfo().mute) {
                    makeStuMuteApi(user, true);
                }
                mTeaController.getWrappers().remove(user.txImUserId);
                mOnlineListHelper.checkUserLeave(user.txImUserId);
                mOnlineListHelper.setStuShowGroup(mView.carouselHelper.getStuShowGroup());
            }
        });
        adjustEncParam();
        mTeaController.updateSyncPlatforms(mView.carouselHelper.getStuShowGroup().getKeys());
        // The sync period is set to 15; the online list's banner setting can change it later.
        mTeaController.setSyncPeriod(15);
        // The heartbeat is started only once; each beat posts to the main thread a runnable that
        // advances the carousel past the platform user and sends the new shown keys.
        if (!mTeaController.isSyncing()) {
            mTeaController.startSyncHeartbeat(() -> mHandler.post(mHandlerRunnable = () -> {
                mView.carouselHelper.loop(mView.getPlatformUser());
                mTeaController.updateSyncPlatforms(mView.carouselHelper.getStuShowGroup().getKeys());
            }));
        }
    }

    @Override
    public void closeWhiteBoard() {
        // Does nothing if the helper was destroyed or the board is not shown.
        if (mLiveViewHelper == null || !mLiveViewHelper.isBoardOpenShow()) return;
        // 如果没有正式开课，关闭白板需要回到预览状态
        if (!mTeaController.isLiving()) {
            mLiveViewHelper.mBeginClassView.setVisibility(View.VISIBLE);
            if (mShareData.getO2MLayoutType() == eClassLayoutType.video) {
                mView.changeToFlexMode(false);
                // 不用做任何动作了
            }
        } else {
            mLiveViewHelper.mCommonView.whiteBoardFunctionView.setVisibility(View.INVISIBLE);
            // The doc control's visibility is saved before hideWhiteBoard so the video/flex path
            // can restore it.
            int preVisible = mLiveViewHelper.mCommonView.mWhiteboardDocControlView.getVisibility();
            mLiveViewHelper.hideWhiteBoard();
            SLiveOnlineUser upPlatUser = mTeaController.getOnlineManager().getUpPlatFormUser();
            // In the video layout with nobody on the platform, the top list returns to flex mode
            // and the method stops there.
            if (mShareData.getO2MLayoutType() == eClassLayoutType.video && upPlatUser == null) {
                mView.changeToFlexMode();
                mLiveViewHelper.mCommonView.mWhiteboardDocControlView.setVisibility(preVisible);
                return;
            }
            // While the VOD player is playing, the big place is left unchanged.
            if (!mShareData.isVodPlayerPlaying()) {
                // 回到主界面大窗口位置
                mView.putUserToBigPlace(true, mTeaController.getOnlineManager().getUpPlatFormUser());
            }
        }
    }

    @Override
    public void addFirstWhiteBoard() {
        mLiveViewHelper.addWhiteFirstBoard(null);
    }

    @Override
    public void openWhiteBoard(iAsyncCallListener wbInitAsycallListener) {
        if (mLiveViewHelper == null) return;
        // Opening twice is a no-op.
        if (isWhiteBoardShow()) return;
        // 显示白板
        mLiveViewHelper.mCommonView.mBigContainer.setVisibility(View.VISIBLE);
        mLiveViewHelper.showWhiteBoard(true);

        // Before class starts, the begin-class view is replaced by an in-board class button when
        // allowed.
        if (!mTeaController.isLiving()) {
            if (mLiveViewHelper.isCanBeginLiveInWbShow()) {
                // 开课按钮
                mLiveViewHelper.showClassBtnInBoard();
            }
            mLiveViewHelper.mBeginClassView.setVisibility(View.INVISIBLE);
        }
        // Outside flex mode, whoever occupies the big place is moved out to make room for the
        // board.
        if (mView.moreTopView.getLayouMode() != LiveCarouselHelper.eLayoutMode.FlexLayout)
            putBigPlaceToOther();
        if (mShareData.getO2MLayoutType() == eClassLayoutType.video) {
            mView.changeToLinearMode(mTeaController.isLiving());
        }
    }

    @Override
    public void prepareOpenWhiteBoard(TrtcHelper trtcHelper, TEduBoardPresenter callback) {
        mLiveViewHelper.preOpenWhiteboard(trtcHelper, callback);
    }

    @Override
    public void registWhiteBoardDocLoadingListener(TEduBoardSubview.DocLoadingListener listener) {
        mLiveViewHelper.registWhiteBoardDocLoadingListener(listener);
    }

    @Override
    public void resetWhiteboard() {
        mLiveViewHelper.clearWhiteBoard();
    }

    @Override
    public void showRetryWhiteboard() {
        LSLogUtils.dTwbTag("TX_WHITE_BOARD INIT", "TeaO2MView showRetryWhiteboard");
    }

    private void adjustEncParam(int leaveUserCount) {
        // The down-platform type is derived from the count. In the around layout, or when the
        // teacher is the platformer, the up-platform type is used instead and the count has no
        // effect.
        int encParamType = mView.getDownPlatformEncParamType(leaveUserCount, true);

        // 老师自己上台或环绕布局时使用上台编码参数
        if (isUserPlatformer(Global.user.profile.txImUserId)
                || mShareData.getO2MLayoutType() == eClassLayoutType.around) {
            encParamType = mView.getUpPlatformEncParamType(true);
        }
        mTeaController.adjustEncParam(true, encParamType);
    }

    private void adjustEncParam() {
        // Passes -1 in place of a student count.
        adjustEncParam(-1);

    }

    @Override
    public void receiveUserHandsUp() {
        // The hand-up dot is shown only when the online list is absent or GONE; while the list is
        // on screen the user already sees the hand-up.
        if (mOnlineListHelper.getLiveOnlineList() != null && mOnlineListHelper.getLiveOnlineList().getVisibility() != View.GONE) return;

        mLiveViewHelper.mCommonView.mHandUpTipPoint.setVisibility(View.VISIBLE);
    }

    public int getUpPlatformEncParamType() {
        return mView.getUpPlatformEncParamType(true);
    }

    public int getDownPlatformEncParamType() {
        return mView.getDownPlatformEncParamType(true);
    }

    @Override
    public void registerNewMessageTip() {
        if (mShareData.getO2MLayoutType() != eClassLayoutType.around)
            mLiveViewHelper.registerNewMessageTip(mTeaController.getmLiveChatManager(), mTeaController.getChatAdpater());
    }

    private void putBigPlaceToOther() {
        LiveViewWrapper wrapper = mView.getUserWrapperInBigPlace();
        if (wrapper == null) return;
        SUser platFormUser = mTeaController.getOnlineManager().getUpPlatFormUser();
        // When the big place holds the current platformer, that user goes back to the platform
        // slot; otherwise the occupant returns to the top list and encoding is reset to the
        // down-platform type.
        if (platFormUser != null && platFormUser.txImUserId != null && platFormUser.txImUserId.equals(wrapper.getTxUserId())) {
            mView.putBigSpaceToPlatform();
        } else {
            mView.putBigSpaceToTopList();
            mTeaController.adjustEncParam(true, getDownPlatformEncParamType());
        }
    }

    private TEduBoardSubview.VideoStatusListener videoStatusListener() {
        return isPlaying -> {
            // With the teacher switch on, remote audio is muted while board video plays and a
            // toast is shown when it starts; with it off, remote audio is always unmuted.
            mIsPlaying = isPlaying;
            if (mTeaController.getTeacherSwitch()) {
                mTeaController.muteAllRemoteAudio(isPlaying);
                if (isPlaying) {
                    ToastUtils.toastShort(mActivity, AppResources.string.message_live_mute_title);
                }
                return;
            }
            mTeaController.muteAllRemoteAudio(false);
        };
    }

}
