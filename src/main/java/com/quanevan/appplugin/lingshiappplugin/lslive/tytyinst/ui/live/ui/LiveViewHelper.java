/*
 * Coordinates the screen of a live classroom for teachers and students: the shared CommonView, the
 * whiteboard manager, the chat window, the pre-class countdown, full-screen mode, the class tools
 * and the finish-course flow. The constructor builds everything in initData and then applies
 * per-lecture limits, so mCommonView and mWhiteBoardManger exist before any public method runs.
 * Clicks and async results are handled by small callback objects built with this helper, which
 * reach the private handle methods through the static forward methods at the end. Finishing a
 * course runs through a page dialog, an optional lesson lookup and a stop-live confirm before the
 * controller is asked to finish.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.syroro.callbacks.CallbackRouter;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.PermissionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.permission.LSPermissionsConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eOpType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ePageStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.TimerArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.OpenSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.BookProgressArguBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eResolution;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LiveSwitchButtonView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.NoTitlePointDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.im.chat.ChatItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DateUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.OnClickUntils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.LSClock;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard.AnswerCardStu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard.AnswerCardStuView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard.AnswerCardTeacher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard.AnswerCardTeacherView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.ITeaToolController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveCourseHistoryDetailManage;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveDiceManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveDiceView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveForestallStuManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveForestallTeaManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveRandomManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveSeekHelpManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveTimerManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveTimerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.ChatAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.LiveChatManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.LiveChatWindow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.BeginClassView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.CommonView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common.LiveSettingView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog.CourseHistoryDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog.CourseHistoryShowDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.OnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.LiveViewWrapper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager.WhiteBoardManger;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.view.iWhiteBoardMangerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookToOnlineLive;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.iWhiteboardDocument;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class LiveViewHelper<T extends LiveSuperController> implements iWhiteBoardMangerView {
    /**
     * Package-private so the listener classes in this package can finish the activity and show
     * dialogs on it.
     */
    final BaseActivity mActivity;
    /**
     * Set by registerWhiteBoardDocListener or registSettingListener, whichever runs last;
     * showChatWindow reads it to pass online users to the chat adapter and skips that step while
     * it is null.
     */
    private LiveSuperController mController;
    public CommonView mCommonView;//各种公共的View
    public BeginClassView mBeginClassView;//等待上课、下课界面
    public LiveChatWindow mChatWindow;

    protected ShareData mShareData;
    public SUser mTeacher;//课程的老师用户信息
    /**
     * Package-private so the doc menu and leave listeners can read the current board mode and the
     * document open on the board.
     */
    WhiteBoardManger mWhiteBoardManger;
    /**
     * Non-null only while a pre-class countdown runs; cancelBeforeLiveTimer sets it back to null.
     */
    private CountDownTimer mBeginLiveTimer;

    private LSClock mLSClock;

    private boolean mChatViewEnable = true;//是否允许聊天

    /**
     * Holds Views, PopupWindows and the chat window together; checkViewShowOnly hides or dismisses
     * every entry except the one passed in, and because this is a set, registering the same chat
     * window on each open adds it only once.
     */
    private final Set<Object> mAlternativeViews = new HashSet<Object>(); // 备选视图集合, 用于控制什么时候展示让谁隐藏;
    private TrtcHelper mTrtcHelper;

    /**
     * Only updateCountDown sets it, once the start time has passed for a teacher; nothing in this
     * class resets it to false.
     */
    private boolean mCanBeginLiveInWbShow; // 用来标记当前，进入课堂是否可以直接上课

    /**
     * This field and mFullScreenViewPreParent are set together by setFullScreen and cleared
     * together by exitFullScreen; a non-null previous parent is what isFullScreenMode tests.
     */
    private View mFullScreenChildView;
    private ViewGroup mFullScreenViewPreParent;

    // 屏幕共享（远端辅流）画面
    public LiveViewWrapper mScreenShareView;

    /**
     * Created only by initTeaAnswerCard; createCard and the doc menu listener call it directly, so
     * that init must run before either is used.
     */
    AnswerCardTeacher mAnswerCardTeacher;
    private AnswerCardStuView mAnswerCardStuView;

    private LiveSeekHelpManager mLiveSeekHelpManager;
    private LiveRandomManager mLiveRandomManager;

    private LiveForestallTeaManager mLiveForestallTeaManager;
    private LiveForestallStuManager mLiveForestallStuManager;

    private LiveDiceManager mLiveDiceManager;
    private LiveTimerManager mLiveTimerManager;

    /**
     * Only created for a foreign course opened by a teacher and null otherwise, which
     * handleOpenLessonClick checks before showing the history dialog.
     */
    private LiveCourseHistoryDetailManage liveCourseHistoryDetailManage;


    /**
     * initData must run before setSpecialConfig, because the latter uses mCommonView, which
     * initData creates.
     */
    public LiveViewHelper(BaseActivity activity, ShareData shareData) {
        mActivity = activity;
        mShareData = shareData;
        initData();
        setSpecialConfig();
    }

    // 各种特殊配置
    private void setSpecialConfig() {
        // One-to-one rooms and assistant teachers get both the random question and the forestall
        // answer tools banned.
        if (mShareData.isO2O() || mShareData.isAssTeacher()) {
            mCommonView.banRandomQuestion(true);
            mCommonView.banForestallAnswer(true);
        }
    }

    /**
     * Order matters here: CommonView is built first because the whiteboard manager takes it, and
     * the alternative views, full-screen handlers and permission listeners are all attached to
     * views inside it.
     */
    private void initData() {
        mTeacher = mShareData.getLecture().teacher;
        mCommonView = new CommonView(mActivity);
        mCommonView.mLiveSettingView.setLectureInfo(mShareData.getLecture());

        mCommonView.mFullScreenContainer.setOnClickListener(new ViewClickForwarder(this, 0));

        //初始化白板控制类
        mWhiteBoardManger = new WhiteBoardManger(mCommonView, mShareData, this);

        // The settings view and the doc control view are registered as alternative views, so
        // opening chat or the online list later hides them.
        putAlternativeView(mCommonView.mLiveSettingView);
        putAlternativeView(mCommonView.mWhiteboardDocControlView);

        // 全屏双击退出事件
        regFullScreenDoubleClickExit();

        // 收到该消息时只保留必要视图
        mActivity.registMessage(88, new MessageHandlerCallback(this));

        // 再次检查摄像头和麦克风权限
        checkPermissionAgain();

        //设置里面当查看改变权限的时候跳转到系统权限设置页面；
        mCommonView.setOpenPermissionListener(new LiveSettingView.iOpenPermissionListener() {
            @Override
            public void onOpenCameraPermission() {
                // Camera and mic entries both open the same system settings page with the live
                // request code.
                PermissionUtils.inst.showSetting(mActivity, LSPermissionsConfig.sRequestCodeForLive);
            }

            @Override
            public void onOpenMicPermission() {
                PermissionUtils.inst.showSetting(mActivity, LSPermissionsConfig.sRequestCodeForLive);
            }
        });
        // 查询历史上课详情
        getLiveCourseHistoryDetailInfo();
    }

    /**
     * The tool managers below are created lazily on first use and keep the controller they were
     * first built with; a later call with a different controller reuses the existing instance.
     */
    public void showLiveSeekHelp(LiveSuperController controller) {
        if (mLiveSeekHelpManager == null) {
            mLiveSeekHelpManager = new LiveSeekHelpManager(mActivity, controller);
        }
        mLiveSeekHelpManager.show();
    }

    public void showRandomQuestion(LiveSuperController controller, final String teaName) {
        if (mLiveRandomManager == null) {
            mLiveRandomManager = new LiveRandomManager(mActivity, controller);
        }
        mLiveRandomManager.showRandomQuestionView(teaName);
    }

    /**
     * Each hide method does nothing when its manager was never created.
     */
    public void hideRandomQuestion() {
        if (mLiveRandomManager != null) {
            mLiveRandomManager.hideRandomQuestionView();
        }
    }

    public void showTeaForestallAnswer(LiveSuperController controller) {
        if (mLiveForestallTeaManager == null) {
            mLiveForestallTeaManager = new LiveForestallTeaManager(mActivity, controller);
        }
        mLiveForestallTeaManager.showView();
    }

    public void showStuForestallAnswer(LiveSuperController controller) {
        if (mLiveForestallStuManager == null) {
            mLiveForestallStuManager = new LiveForestallStuManager(mActivity, controller);
        }
        mLiveForestallStuManager.showView();
    }

    /**
     * Unlike the teacher update, a student result may arrive before the forestall view was ever
     * shown, so the manager is created here when missing.
     */
    public void updateStuForestallView(LiveSuperController controller, String opt) {
        if (mLiveForestallStuManager == null) {
            mLiveForestallStuManager = new LiveForestallStuManager(mActivity, controller);
        }
        mLiveForestallStuManager.updateForResult(opt);
    }

    public void updateTeaForestallView(String option) {
        if (mLiveForestallTeaManager != null) {
            mLiveForestallTeaManager.updateForestallView(option);
        }
    }

    public void hideStuForestallAnswer() {
        if (mLiveForestallStuManager != null) {
            mLiveForestallStuManager.hideView();
        }
    }

    public void hideTeaForestallAnswer() {
        if (mLiveForestallTeaManager != null) {
            mLiveForestallTeaManager.hideView();
        }
    }

    /**
     * Dice and timer each get one view bound to the share data; after initDice or initTimer the
     * manager field is set, so the show methods then reach it.
     */
    public void initDice() {
        if (mLiveDiceManager == null) {
            LiveDiceView diceView = new LiveDiceView(mActivity);
            mLiveDiceManager = new LiveDiceManager(mShareData, diceView);
        }
    }

    public void showH5LiveDice(ITeaToolController controller, DiceArg diceArg) {
        initDice();
        if (mLiveDiceManager != null) {
            mLiveDiceManager.showDice(controller,diceArg);
        }
    }

    public void hideH5LiveDice(ITeaToolController controller) {
        if (mLiveDiceManager != null) {
            mLiveDiceManager.closeDice(controller);
        }
    }

    public void initTimer() {
        if (mLiveTimerManager == null) {
            LiveTimerView liveTimerView = new LiveTimerView(mActivity);
            mLiveTimerManager = new LiveTimerManager(mShareData, liveTimerView);
        }
    }

    public void showH5LiveTimer(ITeaToolController controller, TimerArg timerArg) {
        initTimer();
        if (mLiveTimerManager != null) {
            mLiveTimerManager.showLiveTimer(controller,timerArg);
        }
    }

    public void hideH5LiveTimer(ITeaToolController controller) {
        if (mLiveTimerManager != null) {
            mLiveTimerManager.closeTimer(controller);
        }
    }

    /**
     * Builds a new student view on every call and overwrites mAnswerCardStuView; the AnswerCardStu
     * controller is kept only as the view's delegate.
     */
    public void initStuAnswerCard(LiveChatManager chatManager) {
        // 创建回答答题卡的 View
        mAnswerCardStuView = new AnswerCardStuView(mActivity, mCommonView.mBigContainer,null,mShareData.getLecture().classColorType);
        // 创建学生回答题目的业务控制器
        AnswerCardStu answerCardStu = new AnswerCardStu(mShareData.getRoomInfo().id, mShareData.getLecture().teacher, chatManager, mAnswerCardStuView);
        // 设置View 的回调
        mAnswerCardStuView.setDelegate(answerCardStu);
    }

    /**
     * The teacher view and controller are wired both ways: the view gets the question button and
     * the controller as its delegate, and the controller gets the view and the online users; only
     * the controller is kept in a field.
     */
    public void initTeaAnswerCard(LiveChatManager chatManager, List<SLiveOnlineUser> onlineUsers) {
        // 创建出题教师的View
        AnswerCardTeacherView answerCardTeacherView = new AnswerCardTeacherView(mActivity, mShareData.getRoomInfo().id, mCommonView.mBigContainer, Global.user.isMe(mShareData.getLecture().teacher),mShareData.getLecture().classColorType);
        // 这个是老师的出题卡的背景 View
        answerCardTeacherView.setQuesFolderBtn(mCommonView.mQuestionButton);
        // 老师出题卡的业务控制器
        mAnswerCardTeacher = new AnswerCardTeacher(mShareData.getLecture().classColorType,mShareData.getRoomInfo().id, chatManager, answerCardTeacherView, onlineUsers);
        // 设置View 的回调
        answerCardTeacherView.setDelegate(mAnswerCardTeacher);
    }


    public void hideWhiteboardFunctionView() {
        mWhiteBoardManger.hideWhiteboardFunctionView();
    }

    /**
     * 老师端白板操作
     */
    public void registerWhiteBoardDocListener(LiveTeaController controller, ILiveSuperView liveSuperView) {
        // Teacher-only wiring: stores the controller for chat, then hooks the doc button, doc
        // menu, open-lesson and open-whiteboard buttons, plus the board's close and video
        // listeners. liveSuperView is only used by the doc menu listener.
        mController = controller;
        mCommonView.setOnClickWhiteBoardDocImListener(new WhiteBoardClickForwarder(this,controller, 0));
        registWhiteBoardDocMenuListener(controller, liveSuperView);
        onOpenLessonListener(controller, liveSuperView);
        onOpenWhiteBoardListener(controller, liveSuperView);
        mWhiteBoardManger.registerCloseWhiteBoardListener(controller);
        mWhiteBoardManger.registPlayVideoListener(controller);
    }

    private void onOpenLessonListener(final LiveTeaController controller, final ILiveSuperView liveSuperView) {
        mCommonView.setOnClickOpenlessonListener(new WhiteBoardClickForwarder(this,controller,2));
    }

    private void openLesson(final LiveTeaController controller) {
        // A null controller returns before any panel changes; otherwise the doc control panel is
        // hidden before the manager opens the lesson.
        if (controller == null) return;

        changeShowWhiteboardDocControlView(View.GONE);
        mWhiteBoardManger.openLesson(controller, new OpenResultCallback(1));
    }

    private void onOpenWhiteBoardListener(final LiveTeaController controller, final ILiveSuperView liveSuperView) {
        mCommonView.setOnClickOpenwWhiteBoardListener(new WhiteBoardClickForwarder(this,controller,1));
    }

    private void registWhiteBoardDocMenuListener(final LiveTeaController controller, final ILiveSuperView liveSuperView) {
        mCommonView.setWhiteboardDocListener(new WhiteboardDocListenerImpl(this,controller,liveSuperView));
    }


    public void preOpenWhiteboard(TrtcHelper trtcHelper, TEduBoardPresenter presenter) {
        // mTrtcHelper is only set here. The camera, mirror, mic, encoding and snapshot helpers
        // skip their work until then, while hideScreenShareView, showScreenShareView,
        // setBigRemoteType and setSmallRemoteType use it directly and need this call first.
        mTrtcHelper = trtcHelper;
        mWhiteBoardManger.preOpenWhiteboard(trtcHelper, presenter);
    }

    public void registWhiteboardMenuListener(ImageView imageView) {
        mWhiteBoardManger.registWhiteboardMenuListener(imageView);
    }

    public void registWhiteBoardDocLoadingListener(TEduBoardSubview.DocLoadingListener listener) {
        mWhiteBoardManger.registWhiteBoardDocLoadingListener(listener);
    }

    // 屏幕共享
    public void addScreenShareViewWithHide(final String ratio) {
        // Only the first call builds the view, so later calls keep the first ratio. The view
        // starts INVISIBLE with the teacher's info, and a double tap toggles full screen on its
        // first child.
        if (mScreenShareView == null) {
            mScreenShareView = (LiveViewWrapper) mActivity.findView(AppResources.id.live_screen_share);
            mScreenShareView.setRatio(ratio);
            mScreenShareView.showUserInfo(mShareData.getTeacher(), false);
            mScreenShareView.setInvalid(mShareData.getLecture().teacher.txImUserId);
            mScreenShareView.setVisibility(View.INVISIBLE);
            mScreenShareView.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
                @Override
                public void onDoubleClickWrapper(SLiveOnlineUser holdUser) {
                    if (isFullScreenMode()) {
                        exitFullScreen();
                    } else {
                        setFullScreen(mScreenShareView, mScreenShareView.getChildAt(0));
                    }
                }
                @Override
                public void onClickWrapper(SLiveOnlineUser holdUser) {
                }
            });
        }
    }

    public boolean isFullScreenMode() {
        return mFullScreenViewPreParent != null;
    }

    // 创建等待上课界面
    public void addBeginClassView() {
        // The video layout gets a transparent waiting view and other layouts the default style; it
        // fills its container in both cases.
        if (mShareData.getO2MLayoutType() == eClassLayoutType.video) {
            mBeginClassView = new BeginClassView(mActivity, BeginClassView.Style.transparent);
        }else{
            mBeginClassView = new BeginClassView(mActivity);
        }
        mBeginClassView.createInContainer(mCommonView.mBeginClassContainer);
        mBeginClassView.getView().setLayoutParams(new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public boolean isTeacher() {
        return Global.user.isMe(mShareData.getLecture().teacher);
    }

    public boolean isAssistant() {
        return Global.user.isMe(mShareData.getLecture().assistant);
    }

    /**
     * 获取历史上课详情
     */
    private void getLiveCourseHistoryDetailInfo() {
        // Only a foreign course opened by a teacher fetches history details; in every other case
        // the manager stays null.
        if (mShareData.getLecture().isForeignCourse() && Global.user.amITeacher()) {
            liveCourseHistoryDetailManage = new LiveCourseHistoryDetailManage();
            liveCourseHistoryDetailManage.getCourseHistoryDetail(mActivity, mShareData,new KickedOutCallback(this));
        }
    }

    /**
     * Recomputed from startTime on each tick. A negative value means the start has passed: the
     * timer stops, students get the disabled before-class image, teachers get
     * mCanBeginLiveInWbShow, and the shown value is clamped to 0. A teacher below 600000 gets the
     * begin button, a clickable mic image and the board's begin button; every other case shows the
     * disabled state. Example: a value of -5 cancels the timer and shows handleTimeCountDown(0).
     */
    private void updateCountDown(String startTime) {
        long time = DateUtils.getTimeExpend(startTime);
        if (time < 0) {
            cancelBeforeLiveTimer();
            if (!isTeacher()) {
                mBeginClassView.mBeginClassBtn.setVisibility(View.GONE);
                LiveSkinResourceUtils.setImageResource(mBeginClassView.mBeginClassImg,AppResources.drawable.img_before_class);
                mBeginClassView.mBeginClassImg.setClickable(false);
            } else {
                mCanBeginLiveInWbShow = true; // 直接设置，当老师进入房间的时候，是可以直接上课的
            }
            time = 0;
        } else if (time < 600000L && isTeacher()) {
            mBeginClassView.mBeginClassBtn.setVisibility(View.VISIBLE);
            LiveSkinResourceUtils.setImageResource(mBeginClassView.mBeginClassImg,AppResources.drawable.live_icon_mic_action);
            mBeginClassView.mBeginClassImg.setClickable(true);
            showClassBtnInBoard();
        } else {
            mBeginClassView.mBeginClassBtn.setVisibility(View.GONE);
            LiveSkinResourceUtils.setImageResource(mBeginClassView.mBeginClassImg,AppResources.drawable.img_before_class);
            mBeginClassView.mBeginClassImg.setClickable(false);
        }
        mBeginClassView.mBeginClassDescTv.setText(DateUtils.handleTimeCountDown(time));
    }

    public void startBeforeLiveTimer(final String startTime) {
        // Any previous countdown is cancelled first, so at most one runs. The Android timer runs
        // for up to 86400000 ms, or 24 hours, with a tick every 1000 ms, and each tick recomputes
        // the remaining time from startTime rather than from millisUntilFinished.
        cancelBeforeLiveTimer();
        mBeginLiveTimer = new CountDownTimer(86400000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountDown(startTime);
            }

            @Override
            public void onFinish() {
                cancelBeforeLiveTimer();
            }
        };
        mBeginLiveTimer.start();
    }

    public void cancelBeforeLiveTimer() {
        // Repeated calls are harmless: once the field is null, the next call does nothing.
        if (mBeginLiveTimer != null) {
            mBeginLiveTimer.cancel();
            mBeginLiveTimer = null;
        }
    }

    public boolean isCanBeginLiveInWbShow() {
        return mCanBeginLiveInWbShow;
    }

    /**
     * 在房间在线列表可见性变化时的图标处理.
     */
    public void onlineListVisible(int visibility) {
        // Only VISIBLE gives the selected icon; GONE and INVISIBLE both give the normal one.
        mCommonView.setOnlineImStatus(visibility == View.VISIBLE ? AppResources.drawable.btn_live_members_s : AppResources.drawable.btn_live_members_n);
    }

    public void showClassBtnInBoard() {
        mWhiteBoardManger.showClassBtnInBoard();
    }

    public void changeShowWhiteboardDocControlView(int visibility) {
        mWhiteBoardManger.changeShowWhiteboardDocControlView(visibility);
    }

    public void removeClassView() {
        if (mBeginClassView != null) {
            mCommonView.mBigContainer.removeView(mBeginClassView.getView());
            mBeginClassView.destroy();
        }
    }

    /**
     * 设置监听器.
     */
    public void setBeginClassListener(BeginClassView.iBeginClassListener listener) {
        // mBeginClassView is used without a null check, so addBeginClassView must run first; the
        // same listener also drives the begin button drawn on the whiteboard.
        mBeginClassView.setOnClickListener(listener);
        mWhiteBoardManger.setBeginClassListener(listener);
    }

    public void setDrawEnable(boolean enable) {
        mWhiteBoardManger.setDrawEnable(enable);
    }

    public void hideWhiteBoard() {
        mWhiteBoardManger.hideWhiteBoard();
        mWhiteBoardManger.getLoadingListener().closeVideoWhiteBoard();
    }

    public void setSwitchFileListener(TEduBoardSubview.TebSwitchFileListener listener) {
        mWhiteBoardManger.registerTebSwitchFileListener(listener);
    }

    public void setVideoListener(TEduBoardSubview.VideoStatusListener listener) {
        mWhiteBoardManger.registerVideoStatusListener(listener);
    }

    public void reloadCameraSettingStatus() {
        if (mTrtcHelper != null) {
            mCommonView.mLiveSettingView.reloadCameraStatus(mTrtcHelper.isCameraFront());
        }
    }

    public void reloadMirrorSettingStatus() {
        if (mTrtcHelper != null) {
            mCommonView.mLiveSettingView.reloadMirrorStatus(mTrtcHelper.isCameraMirror());
        }
    }

    public void reloadMicSettingStatus() {
        if (mTrtcHelper != null) {
            // The settings view takes an "on" state, so the helper's mute flag is inverted.
            mCommonView.mLiveSettingView.reloadMicStatus(!mTrtcHelper.isLocalAudioMute());
        }
    }

    /**
     * 把用户操作的 View 放到队列中.
     */
    public void putAlternativeView(PopupWindow popupWindow) {
        // A null PopupWindow or View is logged and ignored; both overloads add to the same set.
        if (popupWindow == null) {
            LSLogUtils.d("添加到mAlternativeViews列表无效");
            return;
        }
        mAlternativeViews.add(popupWindow);
    }

    public void putAlternativeView(View view) {
        if (view == null) {
            LSLogUtils.d("添加到mAlternativeViews列表无效");
            return;
        }
        mAlternativeViews.add(view);
    }

    final void finishCourse(LiveTeaController controller, BookProgressArguBean bean) {
        // The controller and the progress bean travel with the alert's CallbackRouter, so the
        // confirm step can pass the bean on to controller.finishCourse.
        MDialog.showLiveAlert(mActivity, mShareData.getLecture().classColorType,
                LiveSkinResourceUtils.getString(AppResources.string.message_dig_sure_stop_live), null,
                new CallbackRouter(13, this, controller, bean));
    }

    // 拉取课本的课节列表，结束时记录下一课节的进度
    private void getNextLesson(LiveTeaController controller, ShareData data, OpenSource source, int pageIndex) {
        // Asks for up to 999 lessons from offset 0 for the book's contentId; the response object
        // is built with source, controller, data and pageIndex so the current lesson can be found
        // in the result.
        DCPService.lessonService.getSimpleLessonsOfMedia(source.getServiceParam(), 0, 999,
                source.getmCourseBookRecord().contentId, null, null,
                new LessonResponseCallback(this, source, controller, data, pageIndex));
    }

    /**
     * Double taps on the full-screen container leave full screen; each detector callback returns
     * false, and the touch listener itself consumes the events.
     */
    private void regFullScreenDoubleClickExit() {
        final GestureDetector detector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener());
        detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                exitFullScreen();
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                return false;
            }
        });
        mCommonView.mFullScreenContainer.setOnTouchListener((view, event) -> handleFullScreenTouch(detector, view, event));
    }

    private void showCourseHistoryShowDialog(LiveTeaController controller) {
        new CourseHistoryShowDialog(mActivity, liveCourseHistoryDetailManage, new ChatMessageForwarder(this, controller)).show();
    }

    final void showFinishDialog(iWhiteboardDocument document, ShareData data, OpenSource source,
            LiveTeaController controller) {
        // The page list holds the thumbnail URLs when there are any, or else the single snapshot
        // URL; the dialog opens on the entry at the board's current index, e.g. index 2 of five
        // thumbnails shows the third.
        ArrayList list = new ArrayList<>();
        List<String> txThumbnailUrls = document.getTxThumbnailUrls();
        if (txThumbnailUrls != null && !txThumbnailUrls.isEmpty()) {
            list.addAll(document.getTxThumbnailUrls());
        } else {
            list.add(document.getSnapshotUrl());
        }
        int docBoardCurIndex = document.getDocBoardCurIndex();
        CourseHistoryDialog dialog = new CourseHistoryDialog(mActivity, (String) list.get(docBoardCurIndex));
        // The upload callback reuses the same list, so handleImagePathUploaded can compare the
        // page index with its size.
        dialog.setOnImagePathUploadListener((url, pageStatus) -> forwardImagePathUploaded(this, document, list, data, source, controller, url, pageStatus));
        dialog.show();
    }

    public void addWhiteFirstBoard(iAsyncCallListener listener) {
        mWhiteBoardManger.openWhiteBoard(new WhiteBoardOpenCallback(this, listener, 1));
    }

    public void adjustEncParam(int param) {
        if (mTrtcHelper != null) {
            mTrtcHelper.adjustEncParam(param);
        }
    }

    public boolean chatShowing() {
        return mChatWindow != null && mChatWindow.isShowing();
    }

    public void checkPermissionAgain() {
        // Returns early if the view was not built; a true camera check also refreshes the local
        // preview, while the mic is only re-checked.
        if (mCommonView == null) {
            return;
        }
        if (mCommonView.mLiveSettingView.checkCameraPermission()) {
            reloadLocalPreview();
        }
        mCommonView.mLiveSettingView.checkMicPermission();
    }

    // 只保留传入的视图，其余备选视图全部隐藏
    public void checkViewShowOnly(Object showView) {
        // Before hiding, it resets the online icon, shows the open-lesson and whiteboard buttons
        // for the host teacher, and for one-to-many hosts resets the doc button icon. Entries are
        // compared by identity, so showView must be the same instance stored in the set, and null
        // keeps none.
        onlineListVisible(View.GONE);
        if (mShareData.isHostTeacher()) {
            mCommonView.setOpenlessonAndOpenwWhiteBoard(View.VISIBLE);
        }
        if (mShareData.isHostTeacher() && mShareData.getLecture().lectureType == eLectureType.one_to_many_live) {
            mCommonView.setWhiteBoardDocImStatus(-1, AppResources.drawable.btn_live_tool_n);
        }
        for (Object alternative : mAlternativeViews) {
            if (showView != null && showView == alternative) {
                continue;
            }
            // The type checks are independent, so an entry that matches more than one type gets
            // each of those hide steps.
            if (alternative instanceof View) {
                ((View) alternative).setVisibility(View.GONE);
            }
            if (alternative instanceof PopupWindow) {
                ((PopupWindow) alternative).dismiss();
            }
            if (alternative instanceof Dialog) {
                ((Dialog) alternative).dismiss();
            }
        }
    }

    public void clearBoardDraw() {
        if (mWhiteBoardManger != null) {
            mWhiteBoardManger.clearBoardDraw();
        }
    }

    public void clearWhiteBoard() {
        mWhiteBoardManger.doCloseWhiteBoardView(true);
    }

    public void createCard(LiveSuperController controller) {
        // Needs initTeaAnswerCard first; the card is sent to the controller's current online
        // users.
        mAnswerCardTeacher.createCard(mActivity, controller.getOnlineManager().getOnlineUsers(), new OpenResultCallback(3));
    }

    public void destory() {
        // The countdown is only cancelled when the begin view exists, while the clock is stopped
        // in every case.
        if (mWhiteBoardManger != null) {
            mWhiteBoardManger.onDestoryView();
        }
        if (mBeginClassView != null) {
            mBeginClassView.onDestoryView();
            cancelBeforeLiveTimer();
        }
        if (mAnswerCardStuView != null) {
            mAnswerCardStuView.onDestory();
        }
        stopLSClock();
    }

    private void stopLSClock() {
        if (mLSClock != null) {
            mLSClock.stopTimeClock();
        }
    }

    public void exitFullScreen() {
        // Moves the child back into its earlier parent and hides the container; if that parent is
        // a wrapper for the current user, the local preview is reloaded after the move. Both
        // fields are cleared even when not in full screen, so a second call does nothing.
        if (mFullScreenViewPreParent != null) {
            mCommonView.mFullScreenRoom.removeView(mFullScreenChildView);
            mCommonView.mFullScreenContainer.setVisibility(View.GONE);
            mFullScreenViewPreParent.addView(mFullScreenChildView);
            if (mFullScreenViewPreParent instanceof LiveViewWrapper) {
                LiveViewWrapper wrapper = (LiveViewWrapper) mFullScreenViewPreParent;
                if (Global.user.isMe(wrapper.getHoldUser())) {
                    reloadLocalPreview();
                }
            }
        }
        mFullScreenChildView = null;
        mFullScreenViewPreParent = null;
    }

    public View getFullScreenViewParent() {
        return mFullScreenViewPreParent;
    }

    public LiveCourseHistoryDetailManage getLiveCourseHistoryDetailManage() {
        return liveCourseHistoryDetailManage;
    }

    public eResolution getResolution() {
        // Falls back to SD when no share data is set.
        if (mShareData != null) {
            return mShareData.getLecture().resolution;
        }
        return eResolution.SD;
    }

    public TrtcHelper getTrtcHelper() {
        return mTrtcHelper;
    }

    @Override
    public void hideChatWindow() {
        if (mChatWindow != null && mChatWindow.isShowing()) {
            mChatWindow.dismiss();
        }
    }

    public void hideScreenShareView() {
        // Stops the remote sub-stream first if one is running, then leaves full screen, then hides
        // the view as INVISIBLE, so it keeps its place in the layout.
        if (mTrtcHelper.isRemoteSubStreamStart()) {
            mScreenShareView.setStartStream(false);
            mTrtcHelper.stopRemoteSubStreamView(mTeacher.txImUserId);
        }
        if (isFullScreenMode()) {
            exitFullScreen();
        }
        if (mScreenShareView != null) {
            mScreenShareView.setVisibility(View.INVISIBLE);
        }
    }

    public void initCourseHistoryDialog() {
        mCommonView.setOnClickOpenCourseHistoryListener(new ViewClickForwarder(this, 2));
    }

    public boolean isBoardOpenShow() {
        return mWhiteBoardManger.isBoardOpenShow();
    }

    @Override
    public boolean isBoardSDKInited(LiveSuperController controller) {
        return controller.isSDKBoardInited();
    }

    public void kickedOut(int reason) {
        // Shown only while the activity is active, and it can't be cancelled, so only the close
        // button listener acts. Reasons 1, 2 and 3 each set their own message; any other reason
        // shows the dialog without one.
        if (mActivity != null && mActivity.isActive()) {
            NoTitlePointDialog dialog = new NoTitlePointDialog(mActivity, mShareData.getLecture().classColorType);
            dialog.setCancelable(false);
            if (reason == 1) {
                dialog.setMessage(AppResources.string.message_tst_has_login_in_other_device_pls_join_class_again);
            } else if (reason == 2) {
                dialog.setMessage(AppResources.string.message_tst_logon_in_expired_pls_try_again);
            } else if (reason == 3) {
                dialog.setMessage(AppResources.string.message_live_version_incompatibility);
            }
            dialog.setCloseBtnDesc(LiveSkinResourceUtils.getString(AppResources.string.button_zdl));
            dialog.setOnCloseBtnClickListener(new KickedOutCallback(this));
            dialog.setLiveStyle();
            dialog.show();
        }
    }

    /**
     * A double tap on another user's wrapper toggles full screen with its first child; the current
     * user's own wrapper ignores double taps.
     */
    public void registFullScreenClickListener(final LiveViewWrapper wrapper) {
        wrapper.setWrapperOnClickListener(new LiveViewWrapper.OnWrapperClickListener() {
            @Override
            public void onDoubleClickWrapper(SLiveOnlineUser holdUser) {
                if (Global.user.isMe(holdUser)) {
                    return;
                }
                if (isFullScreenMode()) {
                    exitFullScreen();
                } else {
                    setFullScreen(wrapper, wrapper.getChildAt(0));
                }
            }

            @Override
            public void onClickWrapper(SLiveOnlineUser holdUser) {
            }
        });
    }

    public void registOnlineListListener(OnlineListHelper helper) {
        mCommonView.setOnlineImageClickListener(new SettingClickForwarder(1, this, helper));
    }

    public void registSettingListener(LiveSuperController controller) {
        // This also overwrites mController, which showChatWindow reads.
        mController = controller;
        mCommonView.setOnClickSettingImListener(new ViewClickForwarder(this, 1));
        mCommonView.setSettingSeekHelpListener(new SettingClickForwarder(0, this, controller));
    }

    public void registSettingMenuListener(LiveViewWrapper wrapper, LiveSuperController controller) {
        registSettingMenuListener(controller, wrapper);
    }

    public void registSettingMenuListener(final LiveSuperController controller, LiveViewWrapper... wrappers) {
        // Each setting does nothing when the controller is null, and refresh also needs canClick.
        // The mic switch reports "open", so it is inverted into the mute flag that
        // doMuteLocalAudio takes.
        mCommonView.setSettingListener(new LiveSettingView.iSettingListener() {
            @Override
            public void onChangeMicListener(boolean open) {
                if (controller != null) {
                    controller.doMuteLocalAudio(!open, "设置中自己打开或者关闭麦克风");
                }
            }

            @Override
            public void onChangeMirrorListener(boolean mirror) {
                if (controller != null) {
                    controller.doMirrorCamera(mirror);
                }
            }

            @Override
            public void onChangeRefractiveCameraListener(boolean refractive) {
                if (controller != null) {
                    controller.doRefractiveCamera(refractive);
                }
            }

            @Override
            public void onChangeVideoListener(boolean open) {
                if (controller != null) {
                    controller.doSwitchCamera(open);
                }
            }

            @Override
            public void onRefreshListener() {
                if (controller != null && controller.canClick()) {
                    controller.refreshRoom();
                }
            }
        });
        mCommonView.changeMicStatusEnSureListener(new MicStatusSureListener());
        mWhiteBoardManger.registerRefreshWhiteBoardListener(controller);
    }

    public void registStuLeaveListener(LiveSuperController controller) {
        // Students get SettingQuitListenerImpl here and teachers get LeaveQuitListenerImpl in
        // registerTeaSettingListener; both set the same slot, so the last call wins.
        mCommonView.setLeaveListener(new SettingQuitListenerImpl(this, controller));
    }

    public void registerNewMessageTip(LiveChatManager manager, ChatAdapter adapter) {
        manager.registChatMessage(new ChatMessageForwarder(this, adapter));
    }

    public void registerTeaSettingListener(LiveTeaController controller) {
        // Teachers also get the H5 draw-clear listener, built with this controller.
        mCommonView.setLeaveListener(new LeaveQuitListenerImpl(this, controller));
        mWhiteBoardManger.registClearH5DrawListener(new ClearDrawCallback(controller));
    }

    public void reloadLocalPreview() {
        if (mTrtcHelper != null) {
            mTrtcHelper.reloadLocalPreviewForBugFix();
        }
    }

    @Override
    public void retryWhiteBoard(LiveSuperController controller) {
        controller.initWhiteBoard(new OpenResultCallback(2));
    }

    public void setBeginClassContainer(ViewGroup beginClassContainer) {
        mCommonView.mBeginClassContainer = beginClassContainer;
    }

    public void setBigRemoteType(String userId, TXCloudVideoView view) {
        // Calls for the current user's own IM id are skipped, so only other users' streams change
        // size.
        if (!Global.user.profile.txImUserId.equals(userId)) {
            mTrtcHelper.setBigVideoType(userId, view);
        }
    }

    public void setChatViewEnable(boolean enable) {
        // Since && binds tighter than ||, the chat toggle is updated for public courses and for
        // one-to-many classes in the around layout. The flag is also stored, so a chat window
        // created later picks it up in showChatWindow.
        if (mShareData.getLecture().lectureType == eLectureType.public_course || mShareData.getLecture().lectureType
                == eLectureType.one_to_many_live && mShareData.getO2MLayoutType() == eClassLayoutType.around) {
            mCommonView.setChatEnable(enable);
        }
        if (mChatWindow != null) {
            mChatWindow.setEnableChat(enable);
        }
        mChatViewEnable = enable;
    }

    // 已处于全屏时再次调用则退出全屏
    public void setFullScreen(ViewGroup parent, View child) {
        // Otherwise it records the parent and child, moves the child into the full-screen room and
        // shows the container; if the wrapper holds the current user, the local preview is
        // reloaded after the move.
        if (mFullScreenViewPreParent != null) {
            exitFullScreen();
            return;
        }
        mFullScreenViewPreParent = parent;
        mFullScreenChildView = child;
        parent.removeView(child);
        mCommonView.mFullScreenRoom.addView(mFullScreenChildView);
        mCommonView.mFullScreenContainer.setVisibility(View.VISIBLE);
        if (parent instanceof LiveViewWrapper) {
            LiveViewWrapper wrapper = (LiveViewWrapper) parent;
            if (Global.user.isMe(wrapper.getHoldUser())) {
                reloadLocalPreview();
            }
        }
    }

    public void setOnClickChatItemListener(View.OnClickListener listener) {
        mCommonView.setChatImageClickListener(listener);
    }

    public void setOnPlayAudioVideoSettingListener(View.OnClickListener listener) {
        mCommonView.setOnPlayAudioVideoSettingListener(listener);
    }

    public void setOnPlayAudioVideoSettingVisible(int visibility) {
        mCommonView.setOnPlayAudioVideoSettingVisible(visibility);
    }

    public void setSmallRemoteType(String userId, TXCloudVideoView view) {
        if (!Global.user.profile.txImUserId.equals(userId)) {
            mTrtcHelper.setSmallVideoType(userId, view);
        }
    }

    public void showBeforeLiveStatus(LiveSuperController controller) {
        // Order matters: the begin view must exist before the countdown's ticks and
        // setBeginClassListener use it.
        mWhiteBoardManger.hideWhiteBoard();
        addBeginClassView();
        startBeforeLiveTimer(mShareData.getLecture().startTime);
        setBeginClassListener(new ChatMessageForwarder(this, controller));
        if (isTeacher()) {
            // The teacher's doc button follows canWhite but stays inactive before class;
            // showLivingStatus passes true once live.
            mCommonView.setWhiteBoardDocImStatus(mShareData.getRoomInfo().canWhite, false);
        }
    }

    public void showBigContainer(boolean show) {
        mCommonView.mBigContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showChatViewHideOther() {
        // Only one-to-one lessons close the settings, doc control and function panels here; other
        // lesson types rely on checkViewShowOnly.
        if (mShareData.getLecture().lectureType == eLectureType.one_to_one_live) {
            mCommonView.mLiveSettingView.setVisibility(View.GONE);
            changeShowWhiteboardDocControlView(View.GONE);
            hideWhiteboardFunctionView();
        }
    }

    public void showChatWindow(View view, LiveChatManager manager, ChatAdapter adapter) {
        showChatViewHideOther();
        // This acts as a toggle: if chat is showing it is dismissed and nothing else runs.
        if (chatShowing()) {
            mChatWindow.dismiss();
            return;
        }
        if (mController != null) {
            adapter.setOnlineUser(mController.getOnlineManager().getOnlineUsers());
        }
        // The window is created once and reused; after that it is registered as an alternative
        // view so the other panels hide while it shows.
        if (mChatWindow == null) {
            mChatWindow = new LiveChatWindow(mActivity, manager, adapter, mCommonView);
        }
        mCommonView.mChatTipPoint.setVisibility(View.GONE);
        putAlternativeView(mChatWindow);
        checkViewShowOnly(mChatWindow);
        mChatWindow.setOnDismissListener(() -> handleChatWindowDismiss());
        mChatWindow.setEnableChat(mChatViewEnable);
        if (mShareData.getLecture().lectureType == eLectureType.one_to_many_live) {
            // One-to-many classes in layouts other than speaker and list show chat on the left;
            // every other case uses the default position.
            if (mShareData.getO2MLayoutType() != eClassLayoutType.speaker
                    && mShareData.getO2MLayoutType() != eClassLayoutType.list) {
                mChatWindow.showLeft(view);
            } else {
                mChatWindow.show(view);
            }
        } else {
            mChatWindow.show(view);
        }
        LiveSkinResourceUtils.setImageResource(mCommonView.mChatIm, AppResources.drawable.btn_live_msg_s);
        mChatWindow.scrollToBottomDelay();
    }

    public void showLivingStatus() {
        // Removes the waiting view, hides the board's begin button, sets the end time in settings
        // and turns on the teacher's doc button when the room allows a whiteboard.
        removeClassView();
        mWhiteBoardManger.hideBeginClassBtnInBoard();
        mCommonView.startClassFinish();
        mCommonView.setEndTimeForSetting(mShareData.getLecture().endTime);
        if (isTeacher()) {
            mCommonView.setWhiteBoardDocImStatus(mShareData.getRoomInfo().canWhite, true);
        }
    }

    /**
     * Stops and replaces mLSClock with a new clock and enables the whiteboard doc button.
     */
    public void showO2OOrPublicTime(LiveViewWrapper wrapper, String startTime) {
        // Stopping the old clock first keeps only one LSClock running; startLivingTime does the
        // same with a display callback chosen by the caller.
        stopLSClock();
        mLSClock = new LSClock();
        mLSClock.startTimer(startTime, new ClearDrawCallback(wrapper));
        mCommonView.mWhiteBoardDocIm.setEnabled(true);
    }

    public void showScreenShareView(LiveSuperController controller) {
        // The sub-stream only starts when the controller reports screen share available, but the
        // view is made visible either way, so addScreenShareViewWithHide must have created it.
        if (controller != null && controller.getWrappers().isScreenShareAvaliable()) {
            mScreenShareView.showVideo();
            mScreenShareView.setStartStream(true);
            mTrtcHelper.startRemoteSubStreamView(mTeacher.txImUserId, mScreenShareView.getTxVideoView());
        }
        mScreenShareView.setVisibility(View.VISIBLE);
    }

    public void showStatistical(eLectureStatus status, int count) {
        // Only the done status has an effect: RESULT_OK is set before finishing so the caller gets
        // it.
        if (status == eLectureStatus.done) {
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
    }

    public void showWhiteBoard(boolean show) {
        mWhiteBoardManger.showBoardSubview(show);
    }

    public void showWhiteboardArea() {
        mWhiteBoardManger.showWhiteboardArea();
    }

    public void showWhitebordFunction(boolean show) {
        mWhiteBoardManger.showWhitebordFunction(show);
    }

    public void snapshotVideo(String userId, TRTCCloudListener.TRTCSnapshotListener listener) {
        if (mTrtcHelper != null && !TextUtils.isEmpty(userId)) {
            mTrtcHelper.snapshotVideo(userId, listener);
        }
    }

    public void startLivingTime(String startTime, LSClock.onShowTime showTime) {
        stopLSClock();
        mLSClock = new LSClock();
        mLSClock.startTimer(startTime, showTime);
    }

    public boolean isFullScreenMode(View view) {
        // Tests by identity whether this view is the parent that the full-screen child came from.
        return mFullScreenViewPreParent == view;
    }

    private void handleAddWhiteFirstBoardResult(iAsyncCallListener listener, boolean success) {
        // The board status is only updated on success, but the listener is told the result either
        // way.
        if (success) {
            mWhiteBoardManger.setWhiteboardStatus();
        }
        if (listener != null) {
            listener.onFinish(success);
        }
    }

    private void handleFinishCourseResult(boolean success) {
        // Posts message 139 and closes with RESULT_OK through showStatistical; the success flag is
        // not read.
        Global.common.messageHandler.sendMessage(139);
        showStatistical(eLectureStatus.done, 0);
    }

    private void handleFinishCourseConfirm(LiveTeaController controller, BookProgressArguBean bean, View view) {
        // onQuitAction runs before finishCourse, in the same order as the teacher quit path in
        // LeaveQuitListenerImpl.
        controller.onQuitAction();
        controller.finishCourse(bean, new FinishCourseCallback(this, 1));
    }

    private void handleCourseHistoryDetail(SelectBookToOnlineLive.Parameter parameter) {
        // A non-null book parameter turns on the course history button and its click handler.
        if (parameter != null) {
            initCourseHistoryDialog();
            mCommonView.mLiveOpenCourseHistoryImage.setVisibility(View.VISIBLE);
        }
    }

    // 找到当前课节：后面还有课节则记录下一课节，否则记录本课节已结束
    private void handleNextLessonResult(OpenSource source, LiveTeaController controller, ShareData data, int pageIndex,
            SimpleLessonResponse response, Exception e) {
        // Lessons are matched by lessonId. Example with lessons [A, B, C]: current B is index 1,
        // and 1 < 2, so the progress points at C; current C is index 2, so the progress records
        // this lesson as ended at pageIndex. If the id is not found, the course finishes with no
        // progress bean; a failed response or an empty list does nothing more here.
        if (ServiceUtils.checkServiceResponse(mActivity, response, e,
                SkinResourcesUtils.getString(AppResources.string.message_tst_get_content))) {
            ArrayList<SSimpleLesson> simpleLessons = response.simpleLessons;
            if (simpleLessons != null && !simpleLessons.isEmpty()) {
                int lessonIndex = -1;
                for (int index = 0; index < response.simpleLessons.size(); index++) {
                    if (response.simpleLessons.get(index).lessonId.equals(source.getLessonId())) {
                        lessonIndex = index;
                        break;
                    }
                }
                if (lessonIndex == -1) {
                    finishCourse(controller, null);
                    return;
                }
                if (lessonIndex < response.simpleLessons.size() - 1) {
                    finishCourse(controller, BookProgressArguBean.getBookProgressArguBean(data,
                            response.simpleLessons.get(lessonIndex + 1)));
                    return;
                }
                finishCourse(controller,
                        ((SyroRoActivity) mActivity)
                        .creatBookProgressArguBean(data, source, null, ePageStatus.end.name(), pageIndex, eOpType.manual.name()));
            }
        }
    }

    private void handleCourseHistoryClick(View view) {
        // No controller is passed, so closing this dialog does not open the lesson, unlike the
        // first-open path.
        showCourseHistoryShowDialog(null);
    }

    private void handleFullScreenContainerClick(View view) {
        // Full screen is only exited when isDispatchClick returns false.
        if (!OnClickUntils.isDispatchClick()) {
            exitFullScreen();
        }
    }

    private void handleRegisteredMessage(int messageId, Object param) {
        // Passing null means no alternative view is kept visible.
        checkViewShowOnly(null);
    }

    private void handleKickedOutClose() {
        mActivity.finish();
    }

    // 首次打开课件时先展示历史上课详情
    private void handleOpenLessonClick(LiveTeaController controller, View view) {
        // The history dialog shows only once; the flag is cleared so later clicks open the lesson
        // directly, and closing the dialog opens it through handleCourseHistoryDialogClose.
        if (liveCourseHistoryDetailManage != null && liveCourseHistoryDetailManage.fromBookParameter != null
                && liveCourseHistoryDetailManage.isFirstOpenLesson) {
            showCourseHistoryShowDialog(controller);
            liveCourseHistoryDetailManage.isFirstOpenLesson = false;
            return;
        }
        openLesson(controller);
    }

    private void handleOpenWhiteBoardClick(LiveTeaController controller, View view) {
        if (controller == null) {
            return;
        }
        // Opening is refused while the board is already in White mode, with a toast to close the
        // doc first.
        if (mWhiteBoardManger.getCurBoardMode() == TEduBoardSubview.eBoardMode.White) {
            ToastUtils.toastLong(Global.common.activityStack.topActivity(), AppResources.string.message_close_wb_doc_first);
            return;
        }
        changeShowWhiteboardDocControlView(View.GONE);
        mWhiteBoardManger.openWhiteboard(controller);
    }

    private static void handleOpenLessonResult(boolean success) {
        if (!success) {
            ToastUtils.toastShort(Global.common.activityStack.topActivity(), AppResources.string.message_tst_open_failed);
        }
    }

    private static boolean handleFullScreenTouch(GestureDetector detector, View view, MotionEvent event) {
        // The detector sees every event, and returning true consumes it.
        detector.onTouchEvent(event);
        return true;
    }

    private void handleOnlineListClick(OnlineListHelper helper, View view) {
        checkViewShowOnly(helper.getLiveOnlineList());
        mCommonView.mHandUpTipPoint.setVisibility(View.GONE);
        helper.openOnlineList();
    }

    private void handleSettingImClick(View view) {
        checkViewShowOnly(mCommonView.mLiveSettingView);
        mCommonView.setSettingViewVisible(View.VISIBLE);
        if (mShareData.getLecture().lectureType == eLectureType.one_to_one_live) {
            changeShowWhiteboardDocControlView(View.GONE);
            hideWhiteboardFunctionView();
            if (mChatWindow != null && mChatWindow.isShowing()) {
                mChatWindow.dismiss();
            }
        }
    }

    private void handleSeekHelpClick(LiveSuperController controller, View view) {
        if (controller == null) {
            return;
        }
        showLiveSeekHelp(controller);
        mCommonView.setSettingViewVisible(View.GONE);
    }

    private static void handleMicStatusSure(int status, LiveSwitchButtonView.OnSureListener listener) {
        // The switch change is confirmed right away, without a prompt.
        listener.onSure();
    }

    private void handleNewMessageTip(ChatAdapter adapter, LinkedList list) {
        // The list must not be empty, as getLast throws NoSuchElementException; only a TEXT item
        // at the tail lights the chat dot, and the adapter is refreshed in every case.
        if (((ChatItem) list.getLast()).cmdType == eCmdType.TEXT) {
            mCommonView.mChatTipPoint.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // 可用白板时切换白板工具面板，否则直接出答题卡
    private void handleWhiteBoardDocClick(LiveTeaController controller, View view) {
        // The doc panel's visibility is flipped from its current state; one-to-one lessons also
        // close settings, the function panel and chat. Rooms without a whiteboard go straight to
        // an answer card.
        if (mShareData.getRoomInfo().canWhite) {
            checkViewShowOnly(mCommonView.mWhiteboardDocControlView);
            changeShowWhiteboardDocControlView(mCommonView.mWhiteboardDocControlView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            if (mShareData.getLecture().lectureType == eLectureType.one_to_one_live) {
                mCommonView.mLiveSettingView.setVisibility(View.GONE);
                hideWhiteboardFunctionView();
                if (mChatWindow != null && mChatWindow.isShowing()) {
                    mChatWindow.dismiss();
                }
            }
            return;
        }
        createCard(controller);
    }

    private void handleBeginClass(LiveSuperController controller) {
        // The countdown stops before the controller begins the lesson, so it can't update the
        // waiting view afterward.
        cancelBeforeLiveTimer();
        controller.beginLive();
    }

    private void handleChatWindowDismiss() {
        LiveSkinResourceUtils.setImageResource(mCommonView.mChatIm, AppResources.drawable.btn_live_msg_n);
    }

    private void handleCourseHistoryDialogClose(LiveTeaController controller) {
        if (controller != null) {
            openLesson(controller);
        }
    }

    // 未开始的页面记录下一页，最后一页则去取下一课节
    private void handleImagePathUploaded(iWhiteboardDocument document, List list, ShareData data, OpenSource source,
            LiveTeaController controller, String imageUrl, String pageStatus) {
        // Example with a list of five pages: a not-started page at index 2 records page 3 (index +
        // 1); at index 4, the last, the next lesson is fetched; any other status records index 4
        // itself with the uploaded image.
        int docBoardCurIndex = document.getDocBoardCurIndex();
        if (pageStatus.equals(ePageStatus.no_start.name())) {
            if (docBoardCurIndex < list.size() - 1) {
                finishCourse(controller,
                        ((SyroRoActivity) mActivity)
                        .creatBookProgressArguBean(data, source, imageUrl, pageStatus, docBoardCurIndex + 1, eOpType.manual.name()));
                return;
            }
            getNextLesson(controller, data, source, docBoardCurIndex);
            return;
        }
        finishCourse(controller,
                ((SyroRoActivity) mActivity)
                .creatBookProgressArguBean(data, source, imageUrl, pageStatus, docBoardCurIndex, eOpType.manual.name()));
    }

    private static void handleShowPublicTime(LiveViewWrapper wrapper, String time) {
        wrapper.showTime(time, eLectureType.public_course);
    }

    private static void handleCreateCardResult(boolean success) {
    }

    private static void handleRetryWhiteBoardResult(boolean success) {
    }

    // 以下静态方法供同包的回调类转发调用
    public static void forwardSettingImClick(LiveViewHelper helper, View view) {
        helper.handleSettingImClick(view);
    }

    public static void forwardSettingSeekHelpClick(LiveViewHelper helper, LiveSuperController controller, View view) {
        helper.handleSeekHelpClick(controller, view);
    }

    public static void forwardWhiteBoardDocClick(LiveViewHelper helper, LiveTeaController controller, View view) {
        helper.handleWhiteBoardDocClick(controller, view);
    }

    public static void forwardFinishCourseConfirm(LiveViewHelper helper, LiveTeaController controller,
            BookProgressArguBean bean, View view) {
        helper.handleFinishCourseConfirm(controller, bean, view);
    }

    public static void forwardNextLessonResult(LiveViewHelper helper, OpenSource source, LiveTeaController controller,
            ShareData data, int pageIndex, SimpleLessonResponse response, Exception e) {
        helper.handleNextLessonResult(source, controller, data, pageIndex, response, e);
    }

    public static void forwardOnlineListClick(LiveViewHelper helper, OnlineListHelper onlineListHelper, View view) {
        helper.handleOnlineListClick(onlineListHelper, view);
    }

    public static void forwardOpenLessonResult(boolean success) {
        handleOpenLessonResult(success);
    }

    public static void forwardOpenWhiteBoardClick(LiveViewHelper helper, LiveTeaController controller, View view) {
        helper.handleOpenWhiteBoardClick(controller, view);
    }

    public static void forwardFinishCourseResult(LiveViewHelper helper, boolean success) {
        helper.handleFinishCourseResult(success);
    }

    public static void forwardImagePathUploaded(LiveViewHelper helper, iWhiteboardDocument document, ArrayList list,
            ShareData data, OpenSource source, LiveTeaController controller, String imageUrl, String pageStatus) {
        helper.handleImagePathUploaded(document, list, data, source, controller, imageUrl, pageStatus);
    }

    public static void forwardShowPublicTime(LiveViewWrapper wrapper, String time) {
        handleShowPublicTime(wrapper, time);
    }

    public static void forwardRetryWhiteBoardResult(boolean success) {
        handleRetryWhiteBoardResult(success);
    }

    public static void forwardAddWhiteFirstBoardResult(LiveViewHelper helper, iAsyncCallListener listener, boolean success) {
        helper.handleAddWhiteFirstBoardResult(listener, success);
    }

    public static void forwardRegisteredMessage(int messageId, LiveViewHelper helper, Object param) {
        helper.handleRegisteredMessage(messageId, param);
    }

    public static void forwardCreateCardResult(boolean success) {
        handleCreateCardResult(success);
    }

    public static void forwardOpenLessonClick(LiveViewHelper helper, LiveTeaController controller, View view) {
        helper.handleOpenLessonClick(controller, view);
    }

    public static void forwardKickedOutClose(LiveViewHelper helper) {
        helper.handleKickedOutClose();
    }

    public static void forwardCourseHistoryClick(LiveViewHelper helper, View view) {
        helper.handleCourseHistoryClick(view);
    }

    public static void forwardCourseHistoryDetail(LiveViewHelper helper, SelectBookToOnlineLive.Parameter parameter) {
        helper.handleCourseHistoryDetail(parameter);
    }

    public static void forwardFullScreenContainerClick(LiveViewHelper helper, View view) {
        helper.handleFullScreenContainerClick(view);
    }

    public static void forwardBeginClass(LiveViewHelper helper, LiveSuperController controller) {
        helper.handleBeginClass(controller);
    }

    public static void forwardMicStatusSure(int status, LiveSwitchButtonView.OnSureListener listener) {
        handleMicStatusSure(status, listener);
    }

    public static void forwardNewMessageTip(LiveViewHelper helper, ChatAdapter adapter, LinkedList list) {
        helper.handleNewMessageTip(adapter, list);
    }

    public static void forwardCourseHistoryDialogClose(LiveViewHelper helper, LiveTeaController controller) {
        helper.handleCourseHistoryDialogClose(controller);
    }
}
