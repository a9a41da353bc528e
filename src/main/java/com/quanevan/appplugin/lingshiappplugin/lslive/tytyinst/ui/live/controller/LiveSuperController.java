/*
 * Runs one live class session on the client side. From ShareData it builds the TRTC audio/video
 * helper, the IM chat manager, the whiteboard presenter and the per-user stream wrappers. It then
 * drives room entry, the periodic heartbeat, IM command handling and an exit that waits on several
 * async steps. The constructor fixes the call order: the online manager is created before init(),
 * so AdapterWrappers can capture it, and IM status listening starts last. The public static
 * dispatch methods forward results into private handlers. Subclasses supply user placement,
 * live-status setup and optional hooks.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eOpType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ePageStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.LiveTimerResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.TimerArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CourseBookRecordResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.BookProgressArguBean;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLecture;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.UpdateOnlineState;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.V2RoomOnlineResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.LVIMManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.IMCustomMsgBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.IIMUserStatusCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.AsyncFinishDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DateUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.UploadLiveLog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ScreenshotUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.SyroRoActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.config.LiveConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.ChatAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.LiveChatManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.RtcCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model.QualityStatistics;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.O2MOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.PubOnlineManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils.FutureUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils.LiveServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.AdapterWrappers;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.ShowAwardDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;
import app.callback.FinishDispatcher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Base controller for a live room. V is the concrete view type and T is the concrete online
 * manager type; getView and getOnlineManager cast the stored fields to them without checking. It
 * extends TRTCCloudListener, and init() registers it on its own TrtcHelper, so the overridden
 * callbacks below receive room events.
 */
public abstract class LiveSuperController<V extends ILiveSuperView, T extends IOnlineManager> extends TRTCCloudListener{
    /**
     * Matches the type value 2 that handleUsersUpdated passes to updateFlowerChangeCount together
     * with the whole refreshed user list.
     */
    public static final int ALL_CHANGE_TYPE = 2;
    /**
     * Matches the type value 1 that receiveUserGetFlower passes to updateFlowerChangeCount with a
     * list holding one user.
     */
    public static final int ONE_CHANGE_TYPE = 1;
    /**
     * Prefix put into the "%s" slot of the room-entry failure logs.
     */
    private static final String ENTER_ROOM = "enterRoom";
    /*rtc*/
    protected TrtcHelper mTrtcHelper;
    /*mvp*/
    public ILiveSuperView mModelView;
    /**
     * Set to PubOnlineManager for public courses and to O2MOnlineManager otherwise. It stays null
     * when initOnlineManger bails out because the teacher has no IM id.
     */
    public IOnlineManager mOnlineManager;
    protected TEduBoardPresenter mEduBoardPresenter;
    private ShowAwardDialog mShowAwardDialog;
    /*公共数据*/
    protected ShareData mShareData;
    protected BaseActivity mActivity;
    protected LiveChatManager mLiveChatManager;
    public AdapterWrappers mWrappers;
    protected ChatAdapter mChatAdpater;
    /**
     * Created empty in init(); nothing in this class adds to it.
     */
    protected Set<String> mFullScreenEnableUsers;
    /**
     * Callers waiting for the first user refresh. handleUsersUpdated completes them all and then
     * sets the field to null. From then on, checkUpdateUserFinishListener treats null as "already
     * done" and completes new callers at once.
     */
    protected List<iAsyncCallListener> mCheckRequestUsersFinishListeners = new ArrayList<>();
    /**
     * Single-thread scheduler that runs every heartbeat tick. release() shuts it down; preRelease
     * only cancels the scheduled task.
     */
    private ScheduledExecutorService mHeartbeatPool;
    /**
     * The running heartbeat task. It is cancelled when the server reports the room closed and
     * again in preRelease.
     */
    private ScheduledFuture<?> mHeartbeatFuture;
    /**
     * Created lazily by reSendLiveCreateCmd, which cancels it after its fifth tick. preRelease
     * also cancels it and drops it.
     */
    private Timer mReSendLiveCreateTimer;
    /**
     * Time of the last click that canClick accepted, in epoch milliseconds. It starts at 0, so the
     * first click always passes.
     */
    private long mLastClickTime;
    private QualityStatistics mQualityStatistics;
    /**
     * Number of resend ticks run so far. It is never reset in this class.
     */
    private int mReSendLiveCreateTime;
    /**
     * Minimum gap in milliseconds between two clicks that canClick accepts.
     */
    private static final int DELAY_TIME = 2000;
    /**
     * False only while a TRTC exit started by exitRoom is still waiting for its result or its
     * timeout. cancelExitTimeout sets it back to true.
     */
    private boolean mExitRoomFinish = true;
    /**
     * Seconds of heartbeat counted since the last automatic save of the course record.
     * requestHeartBeat adds 60 per call and resets it at 120.
     */
    private int bookProgressTime = 0;


    /**
     * The call order matters. initOnlineManger must run before init(), because init() hands
     * mOnlineManager to AdapterWrappers. If the teacher's IM id is empty, initOnlineManger starts
     * exitRoom and returns, but init() still runs afterwards.
     */
    public LiveSuperController(BaseActivity activity, ILiveSuperView baseView, ShareData shareData) {
        mActivity = activity;
        mShareData = shareData;
        mModelView = baseView;

        initOnlineManger();
        init();
        setTimUserStatusListener();
    }

    /**
     * Builds the session helpers in dependency order: TRTC helper, chat manager, whiteboard
     * presenter, IM handlers, chat adapter, then stream wrappers. The TrtcHelper flags come from
     * the course type: the third argument is true unless the course is public, the fourth only
     * when the course is neither O2O nor public, and the fifth when it is O2O or public. Video
     * calling comes from canUseVideCall. Each of these steps reads mShareData.getLecture() and
     * must not receive a null lecture.
     */
    public void init() {
        mHeartbeatPool = Executors.newSingleThreadScheduledExecutor();
        mFullScreenEnableUsers = new HashSet<>();
        mQualityStatistics = new QualityStatistics();
        //初始化trtc
        mTrtcHelper = new TrtcHelper(mActivity, mShareData.getLecture().teacher.txImUserId,
                !mShareData.isPublic(),
                !mShareData.isO2O() && !mShareData.isPublic(),
                mShareData.isO2O() || mShareData.isPublic(),
                canUseVideCall(mShareData.getLecture()),
                mShareData.getLecture().resolution);
        // Listeners are added in this order: this controller, the helper itself, then (below) the
        // wrappers, which the helper needs to notify of the same TRTC events.
        mTrtcHelper.addTrtcCloudListener(this);
        mTrtcHelper.addTrtcCloudListener(mTrtcHelper);

        //初始化聊天
        mLiveChatManager = new LiveChatManager(mShareData.getRoomInfo().txGroupId,
                String.valueOf(mShareData.getLecture().id), needNotifyIm(),
                mShareData.getLecture().lectureType, mShareData.getImAccessKey());
        // Selector 3 gives LiveSuperBoolListener the IM upload result for this controller.
        mLiveChatManager.setUploadIMListener(new LiveSuperBoolListener(this, 3));

        //初始化白板
        mEduBoardPresenter = new TEduBoardPresenter(mShareData, mActivity);
        // The view gets the TRTC helper and the presenter before any IM handler is registered.
        // Whiteboard commands can therefore find the board already prepared.
        getView().prepareOpenWhiteBoard(mTrtcHelper, mEduBoardPresenter);

        //注册IM消息
        registIMListener();

        //初始化聊天适配器
        mChatAdpater = new ChatAdapter(mActivity, mShareData.getLecture().teacher.txImUserId,
                mLiveChatManager.getChatList(), mShareData.getLecture().classColorType);
        // The assistant's IM id is set only when the lecture has one. Otherwise the adapter keeps
        // only the teacher id it was built with.
        if (mShareData.getLecture().assistant != null) {
            mChatAdpater.setAssTeacherTxId(mShareData.getLecture().assistant.txImUserId);
        }
        mChatAdpater.withNoItemBg();

        // Teacher and assistant ids are passed as null when ShareData has no such user.
        // mOnlineManager may also be null here if initOnlineManger returned early.
        mWrappers = new AdapterWrappers(mTrtcHelper, mOnlineManager,
                mShareData.getTeacher() != null ? mShareData.getTeacher().txImUserId : null,
                mShareData.getAssistant() != null ? mShareData.getAssistant().txImUserId : null);
        mTrtcHelper.addTrtcCloudListener(mWrappers);

        // Limits how many user video streams the wrappers show. A video-type board allows 2 and
        // any other board type allows 4. Closing the video board restores 4.
        mModelView.registWhiteBoardDocLoadingListener(new TEduBoardSubview.DocLoadingListener() {
            @Override
            public void gotoBoardType(eCourseOpenType boardType) {
                if (boardType == eCourseOpenType.video) {
                    mWrappers.setMaxUserStreamCount(2);
                } else {
                    mWrappers.setMaxUserStreamCount(4);
                }
            }

            @Override
            public void closeVideoWhiteBoard() {
                mWrappers.setMaxUserStreamCount(4);
            }
        });
    }

    /**
     * Maps IM account events to forceExit reasons: 1 when forced offline and 2 when the user
     * signature expires. preRelease clears this listener.
     */
    private void setTimUserStatusListener() {
        LVIMManager.getInstance().setTIMUserStatusListener(new IIMUserStatusCallback() {
            @Override
            public void onForceOffline() {
                forceExit(1);
            }

            @Override
            public void onUserSigExpired() {
                forceExit(2);
            }
        });
    }

    /**
     * Patrol teachers join without IM notifications; everyone else notifies.
     */
    private boolean needNotifyIm() {
        return !mShareData.isPatrolTeacher();
    }

    /**
     * Picks the online manager from the course type. The teacher's IM id is the host id, and the
     * assistant, if present, becomes the second host. It then loads the hand-raise and speak flags
     * and the initial user set. An empty teacher id is fatal: it starts a full exitRoom with
     * selector 0 and leaves mOnlineManager null.
     */
    private void initOnlineManger() {
        if (TextUtils.isEmpty(mShareData.getLecture().teacher.txImUserId)) {
            LSLogUtils.dLive("直播异常：error:RoomInfo->teacherId为空");
            exitRoom(null, new LiveSuperBoolListener(this, 0));
            return;
        }

        if (mShareData.isPublic()) {
            mOnlineManager = new PubOnlineManager(mShareData.getLectureId(), mShareData.getLecture().teacher.txImUserId);
        } else {
            mOnlineManager = new O2MOnlineManager(mShareData.getLectureId(), mShareData.getLecture().teacher.txImUserId);
        }

        if (mShareData.getLecture().assistant != null) {
            mOnlineManager.setHostId2(mShareData.getLecture().assistant.txImUserId);
        }

        mOnlineManager.setRoomStatus(mShareData.getRoomInfo().hasHand,
                mShareData.getRoomInfo().hasSpeak, mShareData.getLectureId());
        mOnlineManager.onInitRoomUser();
    }

    /**
     * The lecture's teacher record is returned when the logged-in user is the teacher; otherwise
     * the online manager's own entry is returned.
     */
    public SUser getMe() {
        if (Global.user.isMe(mShareData.getLecture().teacher)) {
            return mShareData.getLecture().teacher;
        } else {
            return mOnlineManager.getMe();
        }
    }

    /**
     * A message counts as the teacher's only when its sender id equals the lecture teacher's IM id
     * exactly. A null message returns false.
     */
    public boolean isMsgFromTeacher(CourseIMRecData recData) {
        return recData != null && mShareData.getLecture().teacher.txImUserId.equals(recData.senderId);
    }

    // 是否在上课-老师是否开启直播
    public boolean isNotStart() {
        // Logs the living state before answering. "Not started" means the cloud room id is still
        // -1.
        Logger.d("是否已经开课:" + isLiving());
        return !isLiving();
    }

    /**
     * Video calling needs device support, a course that is not public, and either at most 7
     * participants or a multi-video layout (speaker or around). The participant count is the
     * students plus 1 for the teacher, plus 1 more when there is an assistant. For example, an
     * assistant and 5 students give 2 + 5 = 7, which is allowed. Six students give 8, which is
     * allowed only with the speaker or around layout. A public course returns false even within
     * the limit.
     */
    private boolean canUseVideCall(SLecture lecture) {
        if (lecture == null) {
            return false;
        }
        if (LiveConfig.deviceCanUseVideoCall()) {
            int user = lecture.assistant != null ? 2 : 1;
            boolean userLimit = user + lecture.sdutentNumber <= 7;
            //视频课多画面直播
            boolean multiVideoLive =
                    eClassLayoutType.speaker == lecture.classLayoutType
                            || eClassLayoutType.around == lecture.classLayoutType;

            boolean canUseVideCall = userLimit || multiVideoLive;

            if (eLectureType.public_course == lecture.lectureType) {
                return false;
            }
            return canUseVideCall;
        }

        return false;
    }

    /**
     * Posts to the activity's UI thread. Callbacks from IM, TRTC or the heartbeat thread use this
     * to reach views.
     */
    public void runOnUiThread(Runnable runnable) {
        mActivity.runOnUiThread(runnable);
    }

    public void setRemoteEnterRoomCallback(LiveCallback.RemoteEnterRoomCallback callback) {
        mTrtcHelper.setRemoteEnterRoomCallback(callback);
    }

    /**
     * Leaves the session with four parallel steps: whiteboard, IM group, progress save and TRTC
     * room. Each registers a waiting object that must be finished exactly once. Whatever branch
     * runs, every object gets a result, so the helper can call the callback once all four report.
     * The loading view is shown here; the callback's owner is responsible for dismissing it.
     */
    public void exitRoom(BookProgressArguBean progress, iAsyncCallListener callback){
        showLoading();
        // Static flag on TrtcHelper, set before any exit step starts.
        TrtcHelper.IS_EXIT_SUCCESS = true;
        WaitAllFinishHelper exitRoomFinish = new WaitAllFinishHelper("waitExit");
        iAsyncCallListener exitRoomFinishListener = exitRoomFinish.newWaitingObj("exitRoom");
        iAsyncCallListener progressFinishListener = exitRoomFinish.newWaitingObj("progressAdd");
        iAsyncCallListener exitGroupListener = exitRoomFinish.newWaitingObj("exitImGroup");
        iAsyncCallListener closeWhiteBoardListener = exitRoomFinish.newWaitingObj("exitWhiteboard");

        //退出白板 这里不需要发im 消息了
        if(isSDKBoardInited()){
            // An open board is closed asynchronously through a FinishDispatcher. The local board
            // view is reset and the SDK board uninitialised right away, without waiting for that
            // close to finish.
            if(mEduBoardPresenter.isBoardOpened()){
                closeWhiteBoard(new FinishDispatcher(4, closeWhiteBoardListener));
            }else{
                closeWhiteBoardListener.onFinish(true);
            }
            mModelView.resetWhiteboard();
            mEduBoardPresenter.unInitBoard();
        }else{
            closeWhiteBoardListener.onFinish(true);
        }

        if(mLiveChatManager != null){
            // Without a chat manager, the IM step reports false. The overall wait still completes
            // because the object is finished.
            mLiveChatManager.leaveGroup(exitGroupListener);
        }else{
            exitGroupListener.onFinish(false);
        }

        // 外部传入 progress 时直接保存该进度
        if(progress != null){
            // A caller-supplied progress is saved as given. Selector 0 routes its result to
            // progressFinishListener.
            DCPService.courseService.arrangementManualBookProgressAdd(progress, new LiveSuperResponseRouter(0, progressFinishListener));
        }else{
            // 推课进来的要保存课件
            if(((SyroRoActivity)mActivity).isNeedSaveRecord(mShareData)) {
                // The activity must be a SyroRoActivity here, or the cast throws. The record is
                // built with the no_end page status, -1 and the system op type, and is saved only
                // when the activity says this session needs it.
                progress = ((SyroRoActivity)mActivity).creatBookProgressArguBean(mShareData, mShareData.getOpenSource(), null, ePageStatus.no_end.name(), -1, eOpType.system.name());
                DCPService.courseService.arrangementManualBookProgressAdd(progress, new LiveSuperResponseRouter(1, progressFinishListener));
            }else{
                progressFinishListener.onFinish(true);
            }
        }

        if(isLiving()){
            if(mTrtcHelper != null && mTrtcHelper.isInRoom()){
                // 退出房间最多等待5秒
                mExitRoomFinish = false;
                // The TRTC exit is bounded to 5000 ms. mExitRoomFinish is cleared first. The
                // result router is given both the timeout future and the listener, so whichever
                // path completes first can finish the exit step.
                ScheduledFuture<?> timeoutSchedule = FutureUtils.waitFinish(5000, new LiveSuperChainedListener(this, exitRoomFinishListener, 2));
                mTrtcHelper.exitRoom(new LiveTeaResponseRouter(this, timeoutSchedule, exitRoomFinishListener, 0));
            }else{
                // Not in the TRTC room, or not live at all: nothing to leave, so the step succeeds
                // at once.
                exitRoomFinishListener.onFinish(true);
            }
        }else{
            exitRoomFinishListener.onFinish(true);
        }

        // The final callback is registered only after every step has been started.
        exitRoomFinish.setOnFinishListener(callback);
    }

    /**
     * No-op target for a begin-live result that needs no handling.
     */
    private static void beginLiveIgnored(boolean b) {
    }

    /**
     * Always reports success, whatever b says. A failed whiteboard close never blocks the exit.
     */
    public static void dispatchExitWhiteBoardClosed(iAsyncCallListener callback, boolean b) {
        exitNotifyTrue(callback, b);
    }

    public LiveChatManager getmLiveChatManager() {
        return mLiveChatManager;
    }

    /**
     * Mutes or unmutes every remote user's audio. It does nothing once release() has cleared the
     * helper.
     */
    public void muteAllRemoteAudio(boolean mute) {
        if(mTrtcHelper != null){
            mTrtcHelper.muteAllAudio(mute);
        }
    }

    /**
     * Forwards the activity's resume to the TRTC helper, if it still exists.
     */
    public void onResume() {
        if(mTrtcHelper != null){
            mTrtcHelper.onResume();
        }
    }

    /**
     * Forwards the activity's stop to the TRTC helper, if it still exists.
     */
    public void onStop() {
        if(mTrtcHelper != null){
            mTrtcHelper.onStop();
        }
    }

    private void enterRoom() {
        // Uses the stored cloud room id and the patrol flag. Selector 0 tells the enter-room
        // callback which caller started the entry.
        mTrtcHelper.enterRoom(mShareData.getCloudRoomId(), mShareData.isPatrolTeacher(), new LiveSuperEnterRoomCallback(this, 0));
    }

    public static void dispatchBeginLiveIgnored(boolean b) {
        beginLiveIgnored(b);
    }

    /**
     * The first whiteboard page is added only when the preceding step succeeded.
     */
    private void beginLiveShowWhiteBoard(boolean b) {
        if(b){
            getView().addFirstWhiteBoard();
        }
    }

    /**
     * Runs once the live room has been entered. On success it broadcasts LIVE_CREATE and starts
     * the resend timer, so 5 broadcasts go out in total. On failure it only logs and hides the
     * loading view; no start UI and no heartbeat.
     */
    private void handleLiveCreated(boolean createSuccess) {
        if(createSuccess){
            mLiveChatManager.sendCmdMsgToAll(eCmdType.LIVE_CREATE, LSTIMCallback.createTIMCallback());
            reSendLiveCreateCmd();
        }else{
            LSLogUtils.dLive("%s: 进入直播房间失败, trtcHelper.enterRoom error.", ENTER_ROOM);
            dismissLoading();
            return;
        }

        // 更新开始 UI
        mModelView.showStartStateView(DateUtils.getNowString());
        // If the board is already visible, the presenter re-applies the room board settings and
        // everyone is told OPEN_WB. Otherwise the board is auto-opened only when the subject opens
        // it by default, the room allows a whiteboard and the layout is not video.
        if(mModelView.isWhiteBoardShow()){
            mEduBoardPresenter.openRoomWhiteboardSetting(new AsyncFinishDispatcher(13));
            mLiveChatManager.sendCmdMsgToAll(eCmdType.OPEN_WB, LSTIMCallback.createTIMCallback());
        }else{
            if (Global.subjectConfig.isLiveOpenWhiteboardByDefault() &&
                    mShareData.getRoomInfo().canWhite
                    && mShareData.getO2MLayoutType() != eClassLayoutType.video) {
                // Selector 1 routes the init result to beginLiveShowWhiteBoard, which adds the
                // first page.
                initWhiteBoard(new LiveSuperBoolListener(this, 1));
            }
        }

        dismissLoading();
        // The heartbeat starts only after the room is set up and the start UI is shown.
        startHeartbeat();
    }

    public static void dispatchScreenshotMsg(LiveSuperController liveSuperController, CourseIMRecData recData) {
        liveSuperController.handleScreenshotMsg(recData);
    }

    public static void dispatchFlowerMsg(LiveSuperController liveSuperController, CourseIMRecData recData) {
        liveSuperController.handleFlowerMsg(recData);
    }

    /**
     * Handles the server's reply to the live-room request. A valid reply updates ShareData's room
     * info and then joins the TRTC room with selector 2. A room without a cloud id closes the
     * activity. An invalid reply logs the server message and the exception and keeps the activity
     * open.
     */
    private void handleLiveRoomCreated(V2RoomOnlineResponse response, Exception e) {
        if(ServiceUtils.checkServiceResponse(response, e, SkinResourcesUtils.getString(AppResources.string.button_c_jian))){
            // Posts message 40 to the global handler before the room info is replaced.
            Global.var.messageHandler.sendMessage(40);
            mShareData.resetRoomInfo(response.v2Room);
            if (mShareData.getRoomInfo().cloudRoomId == null){
                LSLogUtils.dLive("%s: 直播异常：直播间房间id为null", ENTER_ROOM);
                dismissLoading();
                mActivity.finish();
                return;
            }

            mTrtcHelper.enterRoom(mShareData.getCloudRoomId(), mShareData.isPatrolTeacher(), new LiveSuperEnterRoomCallback(this, 2));
        }else {
            LSLogUtils.dLive("%s: 进入直播房间失败, 接口异常 message: %s, ex: %s", ENTER_ROOM,
                    response != null ? response.message : null, e != null ? e.getMessage() : null);
            dismissLoading();
        }
    }

    /**
     * Reports success whatever the save returned. A failed progress save does not hold up the
     * exit.
     */
    public static void dispatchExitRecordSaved(iAsyncCallListener callback, CourseBookRecordResponse response, Exception e){
        exitNotifyProgressTrue(callback, response, e);
    }

    /**
     * The room state flag is cleared before the view closes the board. The caller then gets the
     * close's own success value.
     */
    private void handleCloseWhiteBoard(iAsyncCallListener callback, boolean success) {
        //复位房间状态
        mShareData.getRoomInfo().openWhiteBoard = false;

        //关闭白板
        getView().closeWhiteBoard();

        callback.onFinish(success);
    }

    /**
     * Success starts the heartbeat. Failure closes the activity, so a room that was never entered
     * does not linger.
     */
    private void handleEnterRoomResult(boolean isSuccess) {
        if (isSuccess) {
            startHeartbeat();
        } else {
            mActivity.finish();
            Logger.d("直播异常：TRTC进入房间失败");
        }
    }

    /**
     * Finishes the callback with true and ignores the boolean argument.
     */
    private static void exitNotifyTrue(iAsyncCallListener callback, boolean ignored) {
        callback.onFinish(true);
    }

    /**
     * Same as the overload above, but ignores a save response and its exception.
     */
    private static void exitNotifyTrue(iAsyncCallListener callback, CourseBookRecordResponse ignored, Exception ignored2) {
        callback.onFinish(true);
    }

    /**
     * Used when the exit record has been saved; reports true whatever came back.
     */
    private static void exitNotifyProgressTrue(iAsyncCallListener callback, CourseBookRecordResponse ignored, Exception ignored2) {
        callback.onFinish(true);
    }

    public static void dispatchExitCheckFinish(LiveSuperController liveSuperController, iAsyncCallListener callback, boolean b) {
        liveSuperController.exitCheckFinish(callback, b);
    }

    /**
     * Completes the exit step with true only while a TRTC exit is still pending. Once
     * cancelExitTimeout has set mExitRoomFinish back to true, this does nothing.
     */
    private void exitCheckFinish(iAsyncCallListener callback, boolean a) {
        if (!mExitRoomFinish) {
            callback.onFinish(true);
        }
    }

    public static void dispatchDiceStartMsg(LiveSuperController liveSuperController, CourseIMRecData recData) {
        liveSuperController.handleDiceStartMsg(recData);
    }

    public static void dispatchCloseWhiteBoard(LiveSuperController liveSuperController, iAsyncCallListener callback, boolean b) {
        liveSuperController.handleCloseWhiteBoard(callback, b);
    }

    public static void dispatchBeginLiveShowWhiteBoard(LiveSuperController liveSuperController, boolean b) {
        liveSuperController.beginLiveShowWhiteBoard(b);
    }

    public static void dispatchUserEnterCheck(LiveSuperController liveSuperController, String s, boolean b) {
        liveSuperController.handleUserEnterCheck(s, b);
    }

    public static void dispatchTimerEndMsg(LiveSuperController liveSuperController, CourseIMRecData recData) {
        liveSuperController.handleTimerEndMsg(recData);
    }

    public static void cancelExitTimeout(LiveSuperController liveSuperController, ScheduledFuture scheduledFuture, iAsyncCallListener callback, boolean ignored) {
        liveSuperController.cancelExitTimeout(scheduledFuture, callback, ignored);
    }

    /**
     * A future that is already done means the other path has won, so nothing is reported a second
     * time. Otherwise the future is cancelled, and when there is a callback the pending flag is
     * cleared and the TRTC result is passed on. With a null callback the future is still
     * cancelled, but mExitRoomFinish stays false.
     */
    private void cancelExitTimeout(ScheduledFuture scheduledFuture, iAsyncCallListener callback, boolean ignored) {
        // 如果超时了就不再回调
        if(!scheduledFuture.isDone()){
            scheduledFuture.cancel(true);

            if(callback != null){
                mExitRoomFinish = true;
                callback.onFinish(ignored);
            }
        }
    }

    public static void dispatchSubStreamStatus(LiveSuperController liveSuperController, boolean b, boolean a) {
        liveSuperController.handleSubStreamStatus(b, a);
    }

    public static void dispatchTimerStartMsg(LiveSuperController liveSuperController, CourseIMRecData recData) {
        liveSuperController.handleTimerStartMsg(recData);
    }

    public static void dispatchHeartbeatRecordIgnored(CourseBookRecordResponse response, Exception e) {
        heartbeatRecordIgnored(response, e);
    }

    public static void dispatchInitWhiteBoardResult(LiveSuperController liveSuperController, iAsyncCallListener callback, boolean b) {
        liveSuperController.handleInitWhiteBoardResult(callback, b);
    }

    public static void dispatchEnterMsg(LiveSuperController liveSuperController, CourseIMRecData recData) {
        liveSuperController.handleEnterMsg(recData);
    }

    public static void dispatchEnterRoomResult(LiveSuperController liveSuperController, boolean b) {
        liveSuperController.handleEnterRoomResult(b);
    }

    public static void dispatchH5ToolTimerResult(LiveSuperController liveSuperController, String timeStatus, LiveTimerResponse response, Exception e) {
        liveSuperController.handleH5ToolTimerResult(timeStatus, response, e);
    }

    public static void dispatchReceiveUserEnter(LiveSuperController liveSuperController, String s, boolean b) {
        liveSuperController.handleReceiveUserEnter(s, b);
    }

    public static void dispatchTimerPauseMsg(LiveSuperController liveSuperController, CourseIMRecData recData) {
        liveSuperController.handleTimerPauseMsg(recData);
    }

    public static void dispatchExitMsg(LiveSuperController liveSuperController, CourseIMRecData recData) {
        liveSuperController.handleExitMsg(recData);
    }

    public static void dispatchRoomState(LiveSuperController liveSuperController, boolean b) {
        liveSuperController.handleRoomState(b);
    }

    public static void dispatchDiceEndMsg(LiveSuperController liveSuperController, CourseIMRecData recData) {
        liveSuperController.handleDiceEndMsg(recData);
    }

    public static void dispatchLiveRoomCreated(LiveSuperController liveSuperController, V2RoomOnlineResponse v2RoomOnlineResponse, Exception e) {
        liveSuperController.handleLiveRoomCreated(v2RoomOnlineResponse, e);
    }

    public static void dispatchInitForceExit(LiveSuperController liveSuperController, boolean b) {
        liveSuperController.handleInitForceExit(b);
    }

    private void handleInitForceExit(boolean b) {
        // Reason 3 marks a forced exit caused by an initialisation result.
        forceExit(3);
    }

    public static void dispatchOnlineManagerFailure(LiveSuperController liveSuperController, boolean b) {
        liveSuperController.handleOnlineManagerFailure(b);
    }

    private void handleOnlineManagerFailure(boolean b) {
        // Closes the activity when the online manager reports a failure.
        mActivity.finish();
    }

    public static void dispatchHeartBeatResult(LiveSuperController liveSuperController, iAsyncCallListener iAsyncCallListener, UpdateOnlineState updateOnlineState, Exception e) {
        liveSuperController.handleHeartBeatResult(iAsyncCallListener, updateOnlineState, e);
    }

    public static void dispatchExitProgressAdded(iAsyncCallListener iAsyncCallListener, CourseBookRecordResponse courseBookRecordResponse, Exception e) {
        exitNotifyTrue(iAsyncCallListener, courseBookRecordResponse, e);
    }

    public static void dispatchHeartbeatWithRetry(LiveSuperController liveSuperController) {
        liveSuperController.startHeartbeatWithRetry();
    }

    public static void dispatchUsersUpdated(LiveSuperController liveSuperController, iAsyncCallListener iAsyncCallListener, List list, LSError lsError) {
        liveSuperController.handleUsersUpdated(iAsyncCallListener, list, lsError);
    }

    public static void dispatchHeartbeatRetryIgnored(boolean b) {
        heartbeatRetryIgnored(b);
    }

    public static void dispatchLiveCreated(LiveSuperController liveSuperController, boolean b) {
        liveSuperController.handleLiveCreated(b);
    }

    /**
     * The loading view is hidden first so it goes away even when the view has been released. In
     * that case the method returns without finishing the callback. On failure, the host teacher
     * also gets a toast; every role gets the retry option.
     */
    private void handleInitWhiteBoardResult(iAsyncCallListener callback, boolean success) {
        dismissLoading();
        if(getView() == null){
            return;
        }
        if(success){
            getView().openWhiteBoard(null);
        }else{
            if(!mShareData.isHostTeacher()){
                getView().showRetryWhiteboard();
            }else{
                ToastUtils.toastShort(mActivity, "初始化白板失败，请手动重新打开白板！");
                getView().showRetryWhiteboard();
            }
        }

        callback.onFinish(success);
    }

    /**
     * The view is told about the user whether or not the lookup succeeded. A failure is only
     * logged.
     */
    private void handleUserEnterCheck(String txUserId, boolean success) {
        mModelView.userEnterWithCheck(txUserId, false);
        if (!success) {
            LSLogUtils.dLive("获取用户信息失败了, %s", txUserId);
        }
    }

    /**
     * A user who re-enters starts unmuted and without drawing rights. The view places them only if
     * they are marked online. On success the manager is expected to hold the user, because the
     * result is dereferenced without a null check.
     */
    private void handleReceiveUserEnter(String txUserId, boolean success) {
        if (success) {
            SLiveOnlineUser user = mOnlineManager.getOnlineUserByTxUserId(txUserId);
            user.isMute = false;
            user.drawAuthorized = false;
            user.drawEnable = false;

            if (user.online) {
                placeOnlneUser(user, true);
            }
        }
    }

    /**
     * Null messages are ignored; the sender id identifies who entered.
     */
    private void handleEnterMsg(CourseIMRecData recData) {
        if (recData != null) {
            receiveUserEnter(recData.senderId);
        }
    }

    /**
     * Null messages are ignored; the sender id identifies who left.
     */
    private void handleExitMsg(CourseIMRecData recData) {
        if (recData != null) {
            receiveUserExit(recData.senderId);
        }
    }

    /**
     * Null messages are ignored; the flower goes to the sender.
     */
    private void handleFlowerMsg(CourseIMRecData recData) {
        if (recData != null) {
            receiveUserGetFlower(recData.senderId);
        }
    }

    /**
     * The timer's state is fetched from the server rather than taken from the message. The given
     * status then overrides the fetched one.
     */
    private void handleTimerStartMsg(CourseIMRecData recData) {
        LSLogUtils.dLive("onReceiveImMsg -> timer start");

        updateH5ToolTimer("start");
    }

    /**
     * Same as start, with the status forced to "pause".
     */
    private void handleTimerPauseMsg(CourseIMRecData recData) {
        LSLogUtils.dLive("onReceiveImMsg -> timer pause");

        updateH5ToolTimer("pause");
    }

    /**
     * The teacher and the assistant re-fetch the timer with the "end" status. Every other user
     * just hides the timer.
     */
    private void handleTimerEndMsg(CourseIMRecData recData) {
        LSLogUtils.dLive("onReceiveImMsg -> timer end");

        //老师或助教拉取计时器结束状态
        if (Global.user.isMe(mShareData.getLecture().teacher) || Global.user.isMe(mShareData.getLecture().assistant)) {
            updateH5ToolTimer("end");
            return;
        }

        //关闭计时器
        getView().hideH5LiveTimer();
    }

    /**
     * The message text must be a decimal integer. For example, "3" shows a dice with start value
     * 3. Text that is null or not a number is caught and printed, and no dice appears.
     */
    private void handleDiceStartMsg(CourseIMRecData recData) {
        try {
            int start = Integer.parseInt(recData.txt);

            DiceArg diceArg = new DiceArg(start, "start");
            getView().showH5LiveDice(diceArg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the dice whatever the message holds.
     */
    private void handleDiceEndMsg(CourseIMRecData recData) {
        //关闭骰子
        getView().hideH5LiveDice();
    }

    /**
     * Takes a screenshot only when the message's uid is the current user's IM id. The room id and
     * that uid go with the capture.
     */
    private void handleScreenshotMsg(CourseIMRecData recData) {
        if (isMsgSendToMe(recData)) {
            ScreenshotUtils.doScreenshot(mActivity, mShareData.getCloudRoomId(), recData.uid);
        }
    }

    /**
     * A successful heartbeat reply either closes the session or keeps it going. When the room is
     * closed, the heartbeat is cancelled and the course-finish hook runs, and the callback is not
     * finished in that branch. Otherwise the token is checked and the callback gets true. An
     * exception or an empty reply gives false.
     */
    private void handleHeartBeatResult(iAsyncCallListener callback, UpdateOnlineState updateOnlineState, Exception e) {
        if (e == null && updateOnlineState != null) {
            if (updateOnlineState.isCloseLiveRoom()) {
                //停止心跳
                if (mHeartbeatFuture != null) {
                    // The field is nulled so preRelease does not cancel it again.
                    mHeartbeatFuture.cancel(true);
                    mHeartbeatFuture = null;
                }
                //提示用户
                notifyCourseFinish();
            } else {
                //检查token
                ServiceUtils.CheckInvalidToken(updateOnlineState);
                callback.onFinish(true);
            }
        } else {
            callback.onFinish(false);
        }
    }

    /**
     * Tells everyone to open or close the sub stream to match the state the server accepted. The
     * second flag is ignored.
     */
    private void handleSubStreamStatus(boolean openSubStream, boolean a) {
        if (openSubStream) {
            sendOpenSubStreamIM();
        } else {
            sendCloseSubStreamIM();
        }
    }

    /**
     * A non-empty status from an IM command always wins over the server's state. With no status,
     * "ongoing" is shown as "start" and "pause" is shown unchanged; any other server state shows
     * nothing. A reply without a timer shows nothing either.
     */
    private void handleH5ToolTimerResult(String timeStatus, LiveTimerResponse response, Exception e) {
        if (ServiceUtils.checkServiceResponse(mActivity, response, e)) {
            TimerArg timer = response.timer;
            if (timer == null) {
                return;
            }

            //IM下发支持
            if (!TextUtils.isEmpty(timeStatus)) {
                timer.timeStatus = timeStatus;
                getView().showH5LiveTimer(timer);
                return;
            }

            //进房以后拉取状态显示逻辑支持
            if (TextUtils.equals(timer.timeStatus, "ongoing")) {
                timer.timeStatus = "start";
                getView().showH5LiveTimer(timer);
                return;
            }

            if (TextUtils.equals(timer.timeStatus, "pause")) {
                getView().showH5LiveTimer(timer);
            }
        }
    }

    /**
     * After users load, all are placed and the hook runs. A live room is then either joined or,
     * for public-course viewers, only kept alive by heartbeats. A room not yet live starts the
     * room-info check. A failed load closes the activity.
     */
    private void handleRoomState(boolean success) {
        if (success) {
            placeOnlineUsers();

            onAfterPlaceUsers();

            if (isLiving()) {
                //公开课的非主讲只需心跳，其余加入房间
                if(mShareData.isPublic() && !Global.user.isMe(mShareData.getLecture().teacher)){
                    // In a public course only the teacher joins TRTC. Other users send heartbeats.
                    startHeartbeat();
                }else{
                    enterRoom();
                }
            } else {
                startCheckRoomInfoTimer();
            }
        } else {
            mActivity.finish();
            LSLogUtils.dLive("直播异常：获取房间用户信息失败, roomId:%s", mShareData.getRoomInfo().id);
        }
    }

    /**
     * Every waiter queued before the first refresh gets true. The list is then nulled so later
     * waiters complete at once. A non-empty user list refreshes all flower counts using type 2.
     * The caller's callback always gets true, even when an error is passed in.
     */
    private void handleUsersUpdated(iAsyncCallListener callback, List list, LSError error) {
        if (this.mCheckRequestUsersFinishListeners != null) {
            for (iAsyncCallListener statusListener : this.mCheckRequestUsersFinishListeners) {
                statusListener.onFinish(true);
            }
        }

        if(list != null && list.size() > 0){
            mModelView.updateFlowerChangeCount(2, list);
        }
        this.mCheckRequestUsersFinishListeners = null;

        callback.onFinish(true);
    }

    private static void heartbeatRetryIgnored(boolean b) {
    }

    /**
     * After the first LIVE_CREATE, rebroadcasts it once a second starting 1 second later. Ticks 1
     * to 4 send and tick 5 cancels the timer, so 4 repeats follow the first message. The counter
     * is not reset, so a later call's task would cancel the timer on its first tick.
     */
    private void reSendLiveCreateCmd(){
        if(mReSendLiveCreateTimer == null){
            mReSendLiveCreateTimer = new Timer();
        }

        mReSendLiveCreateTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                //每秒执行一次，在5次后不再执行
                if(mReSendLiveCreateTime >= 0){
                    mReSendLiveCreateTime++;

                    if (mReSendLiveCreateTime < 5) {
                        mLiveChatManager.sendCmdMsgToAll(eCmdType.LIVE_CREATE, LSTIMCallback.createTIMCallback());
                    }
                    else{
                        mReSendLiveCreateTimer.cancel();
                    }
                }
            }
        }, 1000, 1000);
    }

    public ChatAdapter getChatAdpater() {
        return mChatAdpater;
    }

    public AdapterWrappers getWrappers() {
        return mWrappers;
    }

    public SLiveOnlineUser getOnlineUserByTxUserId(String txUserId) {
        return mOnlineManager.getOnlineUserByTxUserId(txUserId);
    }

    /**
     * Asks ShareData whether the given IM id is the host teacher; false when there is no
     * ShareData.
     */
    public boolean amIHoster(String txUserId) {
        if (mShareData != null) {
            return mShareData.isHostTeacher(txUserId);
        }
        return false;
    }

    /**
     * Asks ShareData whether the given IM id is the assistant; false when there is no ShareData.
     */
    public boolean amIAssistant(String txUserId) {
        if (mShareData != null) {
            return mShareData.isAssTeacher(txUserId);
        }
        return false;
    }

    /**
     * Reports whether the current user is a patrol teacher; false when there is no ShareData.
     */
    public boolean amIPatrol() {
        if (mShareData != null) {
            return mShareData.isPatrolTeacher();
        }
        return false;
    }


    public boolean amIStudent() {
        // Reports whether the current user is a student; false when there is no ShareData.
        if(mShareData != null){
            return mShareData.isStudent();
        }
        return false;
    }

    /**
     * A user counts as on a platform when the wrappers hold a stream wrapper for that IM id.
     */
    public boolean isInPlatforms(String imUserId) {
        if(mWrappers == null){
            return false;
        }

        return mWrappers.getWrapper(imUserId) != null;
    }

    /**
     * Starts the camera preview and marks the current user's audio as available in the wrappers.
     */
    public void startLocalPreview(TXCloudVideoView playerView) {
        mTrtcHelper.startPreview(playerView);
        getWrappers().onUserAudioAvailable(Global.user.profile.txImUserId, true);
    }

    public void startLocalPreview(TXCloudVideoView nickNameViewGroup, boolean needMute, int quality, int renderMode, LiveCallback.RemoteEnterRoomCallback callback) {
        // Same as above, but the remote-entry callback is replaced here too. Audio is reported
        // available exactly when needMute is false.
        mTrtcHelper.startPreview(nickNameViewGroup, needMute, renderMode, quality);
        //统一监听
        mTrtcHelper.setRemoteEnterRoomCallback(callback);
        getWrappers().onUserAudioAvailable(Global.user.profile.txImUserId, !needMute);
    }

    public void stopLocalPreview() {
        // Stops the local video and marks the current user's audio as unavailable.
        mTrtcHelper.stopLocalVideo();
        getWrappers().onUserAudioAvailable(Global.user.profile.txImUserId, false);
    }

    public void dismissLoading() {
        mActivity.dismissLoadingView();
    }

    public void showLoading() {
        mActivity.showLoadingView();
    }

    /**
     * Throttles clicks. A click passes only if more than 2000 ms have gone by since the last
     * accepted one. For example, accepted at 1000, a click at 2500 is rejected (1500 ms) and one
     * at 3001 is accepted. Exactly 2000 ms apart is also rejected.
     */
    public boolean canClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime > DELAY_TIME) {
            mLastClickTime = currentTime;
            return true;
        }

        return false;
    }

    /**
     * A user the manager does not know counts as having left, the same as one marked offline.
     */
    public boolean isUserLeave(String txUserId) {
        SLiveOnlineUser onlineUser = mOnlineManager.getOnlineUserByTxUserId(txUserId);
        return onlineUser == null || !onlineUser.online;
    }

    public boolean isHostOnline() {
        return mOnlineManager.isHostOnline();
    }

    /**
     * Returns the room's silentMode flag.
     */
    public boolean getSwitch() {
        return mShareData.getRoomInfo().silentMode;
    }

    /**
     * Returns the same silentMode flag as getSwitch.
     */
    public boolean getTeacherSwitch() {
        return mShareData.getRoomInfo().silentMode;
    }

    /**
     * Only one-to-many lectures can get 16:9. For example, the video layout gives "16:9", while
     * the list or speaker layouts, and any other lecture type, give "4:3".
     */
    public String getBoardRatio() {
        // 一对多课堂除列表和主讲布局外使用16:9，其余使用4:3
        if (mShareData.getLecture().lectureType == eLectureType.one_to_many_live
                && mShareData.getO2MLayoutType() != eClassLayoutType.list
                && mShareData.getO2MLayoutType() != eClassLayoutType.speaker) {
            return "16:9";
        }
        return "4:3";
    }

    /**
     * Subclass live-status setup runs before the user refresh. Selector 2 passes the refresh
     * result to the room-state handling.
     */
    public void getRoomState() {
        initLiveStatus();
        updateUsers(new LiveSuperBoolListener(this, 2));
    }

    public V getView() {
        // The cast is unchecked, so a wrong V shows up as a ClassCastException where the result is
        // used.
        return (V) mModelView;
    }

    public T getOnlineManager() {
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the result is
        // used.
        return (T) mOnlineManager;
    }

    /**
     * Changes the mirror setting only when it differs from the current one.
     */
    public void doMirrorCamera(boolean mirror) {
        if (mirror != mTrtcHelper.isCameraMirror()) {
            mTrtcHelper.setVideoMirror(mirror);
        }
    }

    /**
     * Changes the refractive setting only when it differs from the current one.
     */
    public void doRefractiveCamera(boolean refractive) {
        if (refractive != mTrtcHelper.isRefractiveCamera()) {
            mTrtcHelper.setRefractiveCamera(refractive);
        }
    }

    /**
     * The argument is the desired front-camera state. For example, true while the back camera is
     * active triggers a switch; true while already on the front does nothing.
     */
    public void doSwitchCamera(boolean switchCamera) {
        if (switchCamera != mTrtcHelper.isCameraFront()) {
            mTrtcHelper.switchCamera();
        }
    }

    /**
     * Changes the mute only when it differs from the current state. The wrappers are then told
     * that audio is available exactly when it is not muted.
     */
    public void doMuteLocalAudio(boolean mute, String scene) {
        if (mute != mTrtcHelper.isLocalAudioMute()) {
            mTrtcHelper.muteLocalAudio(mute, scene);
            getWrappers().onUserAudioAvailable(Global.user.profile.txImUserId, !mute);
        }
    }

    /**
     * Reason 1 is forced offline, 2 is an expired signature and 3 comes from handleInitForceExit.
     * It needs the TRTC helper, so it cannot run after release(). The room is left without a
     * result callback before the view shows the kick-out.
     */
    public void forceExit(int reason) {
        if (mTrtcHelper.isInRoom()) {
            mTrtcHelper.exitRoom(null);
        }
        getView().kickedOut(reason);
    }

    /**
     * The base handler runs first. These specific codes then either set the local user's audio
     * availability or refresh the settings view. Nothing is done when the wrappers do not exist
     * yet.
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        super.onError(errCode, errMsg, extraInfo);
        if (getWrappers() != null) {
            if (errCode == -1302) {
                getWrappers().onUserAudioAvailable(Global.user.profile.txImUserId, false);
                return;
            }
            if (errCode == -1320) {
                getWrappers().onUserAudioAvailable(Global.user.profile.txImUserId, true);
                return;
            }
            if (errCode == -1314) {
                mModelView.updateSettingView();
                return;
            }
            if (errCode == -1317) {
                mModelView.updateSettingView();
            }
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        super.onNetworkQuality(localQuality, remoteQuality);
        // A local quality value of 3 or more counts as bad. QualityStatistics decides when the
        // count warrants a warning, which is shown for 3000 ms.
        if (mQualityStatistics != null && mQualityStatistics.updateNetworkTimesForWarning(localQuality.quality >= 3)) {
            ToastUtils.showToast(mActivity, SkinResourcesUtils.getString(AppResources.string.message_poor_network), 3000);
        }
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        // In non-public courses every remote TRTC user is checked against the online list.
        super.onRemoteUserEnterRoom(userId);
        if (!mShareData.isPublic()) {
            onUserEnterWithCheck(userId);
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        // A reason of 0 is not logged; any other reason is.
        super.onRemoteUserLeaveRoom(userId, reason);
        if (reason != 0) {
            LSLogUtils.dLive("用户异常退出房间, %s", reason);
        }
    }

    @Override
    public void onStatistics(TRTCStatistics statistics) {
        super.onStatistics(statistics);
        // System CPU at 90 or above counts as high. QualityStatistics decides when the count
        // warrants a warning, shown for 3000 ms.
        if (mQualityStatistics != null && mQualityStatistics.updateCpuTimesForWarning(statistics.systemCpu >= 90)) {
            ToastUtils.showToast(mActivity, SkinResourcesUtils.getString(AppResources.string.message_poor_cpu), 3000);
        }
    }

    public void sendCloseSubStreamIM() {
        // The send result is ignored.
        sendCmdMsgToAll(eCmdType.CLOSE_SUBSTREAM, new LSTIMCallback() {
            @Override
            public void onOver(boolean b) {

            }
        });
    }

    public void sendOpenSubStreamIM() {
        // The send result is ignored.
        sendCmdMsgToAll(eCmdType.OPEN_SUBSTREAM, new LSTIMCallback() {
            @Override
            public void onOver(boolean b) {

            }
        });
    }

    public void setSubStreamStatus(boolean openSubStream) {
        // The server is updated first. The result router then receives the requested state, so the
        // matching IM command can be broadcast.
        LiveServiceUtils.setSubStreamStatus(mShareData.getLectureId(), openSubStream, new TeaViewResultRouter(0, this, openSubStream));
    }

    /**
     * False before the presenter exists, otherwise the presenter's own initialised state.
     */
    public boolean isSDKBoardInited() {
        if(mEduBoardPresenter == null){
            return false;
        }else{
            return mEduBoardPresenter.isBoardInitialized();
        }
    }

    /**
     * Needs mEduBoardPresenter. Selector 1 chains the close result on to callback through
     * handleCloseWhiteBoard.
     */
    public void closeWhiteBoard(iAsyncCallListener callback) {
        //关闭本地白板
        mEduBoardPresenter.closeWhiteBoard(new LiveSuperChainedListener(this, callback, 1));
    }

    public void showFlowerNotification(String nickName) {
        // The dialog is created once and reused until preRelease hides and drops it.
        if(mShowAwardDialog == null){
            mShowAwardDialog = new ShowAwardDialog(mActivity);
        }

        mShowAwardDialog.showFlowerNotification(nickName);
    }

    public int getRoomId() {
        // -1 means there is no ShareData.
        return mShareData == null ? -1 : mShareData.getCloudRoomId();
    }

    public boolean isLiving() {
        // A cloud room id of -1 means the live room has not been created yet.
        return mShareData.getCloudRoomId() != -1;
    }

    /**
     * Answers from the online manager at once when it knows the user. Otherwise it asks the global
     * user cache and passes the result, or null on failure, back asynchronously. The synchronized
     * block locks the anonymous listener, not this controller.
     */
    public void getOnlineUserByTxUserId(String imUserId, iAsyncCallP1Listener<SLiveOnlineUser> callback) {
        SLiveOnlineUser slOnlineUser = mOnlineManager.getOnlineUserByTxUserId(imUserId);
        if(slOnlineUser != null){
            callback.onFinish(slOnlineUser);
            return;
        }

        Global.var.userCache.getUserByTXID(mShareData.getLectureId(), imUserId, new iAsyncCallP1Listener<SLiveOnlineUser>() {
            @Override
            public void onFinish(SLiveOnlineUser user) {
                if (user == null) {
                    LSLogUtils.dLive("获取用户信息失败,%s", imUserId);
                    callback.onFinish(null);
                }else{
                    synchronized (this) {
                        callback.onFinish(user);
                    }
                }
            }
        });
    }

    public void updateUsers(iAsyncCallListener callback) {
        if(mOnlineManager != null){
            // Without an online manager the refresh fails at once. Otherwise 0 and 19 are passed
            // on to the manager, and LiveSuperAsyncListener routes the result together with
            // callback.
            mOnlineManager.updateUserInfo(0, 19, new LiveSuperAsyncListener(this, callback));
        }else{
            callback.onFinish(false);
        }
    }

    public SLiveOnlineUser getHostTeacher() {
        if(mShareData == null){
            return null;
        }else{
            return mShareData.getTeacher();
        }
    }

    public SLiveOnlineUser getAssistant() {
        if(mShareData == null){
            return null;
        }else{
            return mShareData.getAssistant();
        }
    }

    public void switchRole(int role, RtcCallback.SwitchRoleListener switchRoleListener) {
        if (mTrtcHelper != null && mTrtcHelper.isInRoom()) {
            // Only valid inside the TRTC room; otherwise the listener is never called.
            mTrtcHelper.switchRole(role, switchRoleListener);
        }
    }

    // ========================= IM消息发送 ================================

    public void sendCmdMsg(SUser targetUser, eCmdType eType, ISendMesageCallback callback) {
        // Skipped without any callback when there is no target or no chat manager.
        if (targetUser != null && mLiveChatManager != null) {
            mLiveChatManager.sendCmdMsgToUser(eType, targetUser.txImUserId, callback);
        }
    }

    public void sendCmdMsg(String imUserId, eCmdType eType, ISendMesageCallback callback) {
        // Skipped without any callback when the id is empty or there is no chat manager.
        if(!TextUtils.isEmpty(imUserId) && mLiveChatManager != null){
            mLiveChatManager.sendCmdMsgToUser(eType, imUserId, callback);
        }
    }

    public void sendCmdMsg(String imUserId, eCmdType eType, Object object, ISendMesageCallback callback) {
        // Sends the command with an extra object; skipped the same way when the id is empty or
        // there is no chat manager.
        if (!TextUtils.isEmpty(imUserId) && mLiveChatManager != null) {
            mLiveChatManager.sendCmdMsgToUserWithExtObj(eType, imUserId, object, callback);
        }
    }

    public void sendCmdMsgToAll(eCmdType type, ISendMesageCallback callback) {
        // Sends with null text content.
        sendCmdMsgToAll(type, null, callback);
    }


    public void sendCmdMsgToAll(eCmdType type, String content, ISendMesageCallback callback) {
        // After release() nulls the chat manager, broadcasts are silently dropped and the callback
        // is never run.
        if (mLiveChatManager == null) {
            return;
        }

        mLiveChatManager.sendCmdMsgToAllWithText(type, content, callback);
    }

    // ========================= IM业务注册处理 ================================

    public void registIMListener() {
        //注册IM消息
        registImMessage(eCmdType.ENTER, new LiveSuperMessageRouter(this, 0));
        // Selectors 0 to 8 follow the order of the types registered here, from ENTER to
        // UPLOAD_ROOM_STATUS. This needs mLiveChatManager, which is why init() creates the chat
        // manager first.
        registImMessage(eCmdType.LEAVE, new LiveSuperMessageRouter(this, 1));
        registImMessage(eCmdType.ANSWER_CARD_RIGHT, new LiveSuperMessageRouter(this, 2));
        registImMessage(eCmdType.TIMER_START, new LiveSuperMessageRouter(this, 3));
        registImMessage(eCmdType.TIMER_PAUSE, new LiveSuperMessageRouter(this, 4));
        registImMessage(eCmdType.TIMER_END, new LiveSuperMessageRouter(this, 5));
        registImMessage(eCmdType.DICE_START, new LiveSuperMessageRouter(this, 6));
        registImMessage(eCmdType.DICE_END, new LiveSuperMessageRouter(this, 7));
        registImMessage(eCmdType.UPLOAD_ROOM_STATUS, new LiveSuperMessageRouter(this, 8));
    }

    public void registImMessage(eCmdType eCmdtype, iReceiveCustomMessageListener receiver) {
        // Registers a handler for one command type on the chat manager.
        mLiveChatManager.regReceiveMsgWithHold(eCmdtype, receiver);
    }

    // ====================== 普通操作回调 =============================

    public boolean isMsgSendToMe(IMCustomMsgBase imCustomMsgBase) {
        // True only when the message names a uid equal to the current user's IM id.
        return imCustomMsgBase != null
                && imCustomMsgBase.uid != null
                && imCustomMsgBase.uid.equals(Global.user.profile.txImUserId);
    }

    public boolean isMsgValid(CourseIMRecData recData) {
        // A message is valid only when it exists and names a sender.
        return recData != null && recData.senderId != null;
    }

    public void beginLive() {
        // The loading view stays up until the room-creation handling dismisses it. Selector 1
        // marks this as the begin-live path.
        showLoading();
        DCPService.courseService.createLiveRoom(mShareData.getLectureId(), new LiveSuperEnterRoomCallback(this, 1));
    }

    public void startHeartbeat() {
        scheduleHeartbeat();
    }

    public void initWhiteBoard(iAsyncCallListener afterFinish) {
        // A second call during initialisation returns at once, and its afterFinish is never run.
        // Otherwise the board is built with the room's ratio, live state, teacher id and board id.
        if (mEduBoardPresenter.isBoardInitializing()) {
           return;
        }

        showLoading();
        mEduBoardPresenter.initWhiteBoard(getBoardRatio(), mShareData.isLiving(),
                mShareData.getTeacherId(), mShareData.getWhiteBoardId(), new LiveSuperChainedListener(this, afterFinish, 0));
    }

    /**
     * Empty hook, run when the room is not live yet.
     */
    public void startCheckRoomInfoTimer(){

    }

    /**
     * Stops the recurring work and the UI helpers before teardown. It uses mTrtcHelper and
     * mEduBoardPresenter, so it has to run before release(), which nulls the helper.
     */
    public void preRelease() {
        if (mHeartbeatFuture != null) {
            mHeartbeatFuture.cancel(true);
        }

        if(mReSendLiveCreateTimer != null){
            mReSendLiveCreateTimer.cancel();
            mReSendLiveCreateTimer = null;
        }

        if (mShowAwardDialog != null) {
            mShowAwardDialog.hideDialog();
            mShowAwardDialog = null;
        }

        mTrtcHelper.release();
        LVIMManager.getInstance().setTIMUserStatusListener(null);
        mEduBoardPresenter.unInitBoard();
    }

    /**
     * The TRTC room is left directly on the cloud object when still inside. The helper, view, chat
     * manager and adapter are then dropped. Once the pool is shut down, no more heartbeats run.
     */
    public void release() {
        if (mTrtcHelper != null && mTrtcHelper.isInRoom() && mTrtcHelper.getTRTCCloud() != null) {
            mTrtcHelper.getTRTCCloud().exitRoom();
        }
        mTrtcHelper = null;
        if (mHeartbeatPool != null) {
            mHeartbeatPool.shutdownNow();
        }
        mModelView = null;
        mLiveChatManager = null;
        mChatAdpater = null;
        LSLogUtils.d("Presenter已释放");
    }

    //每60秒发送一次心跳
    private void scheduleHeartbeat() {
        // The first tick runs immediately, then one every 60 seconds on the single heartbeat
        // thread. Each call replaces mHeartbeatFuture.
        mHeartbeatFuture = mHeartbeatPool.scheduleAtFixedRate(new TaskDispatcher(this, 0), 0, 60, TimeUnit.SECONDS);
    }

    /**
     * No-op result target for the periodic record save.
     */
    private static void heartbeatRecordIgnored(CourseBookRecordResponse courseBookRecordResponse, Exception e) {
    }

    public void refreshRoom() {
        //发送退出白板和打开白板的消息
        if(getView().isWhiteBoardShow()){
            // A visible board is reloaded. Otherwise a teacher broadcasts CLOSE_WB. The online
            // list is refreshed in both cases.
            mEduBoardPresenter.reload();
        }else if(Global.user.amITeacher()){
            sendCmdMsgToAll(eCmdType.CLOSE_WB, LSTIMCallback.createTIMCallback());
        }
        getOnlineManager().refresh();
        LSLogUtils.dTag("TX_WHITE_BOARD INIT", "refreshRoom");
    }

    /**
     * Empty hook, run when a heartbeat reports the room closed.
     */
    public void notifyCourseFinish() {
    }

    private void startHeartbeatWithRetry() {
        // Sends one heartbeat whose result goes to AsyncFinishDispatcher(12).
        requestHeartBeat(new AsyncFinishDispatcher(12));
    }

    private void requestHeartBeat(iAsyncCallListener callback) {
        // 每两次心跳保存一次上课记录
        bookProgressTime += 60;
        // Every second call saves the record. For example, the first call takes the count to 60
        // and nothing happens; the second reaches 120, which saves and resets it to 0. The save
        // also needs the activity to say the session needs a record.
        if (bookProgressTime == 120) {
            bookProgressTime = 0;
            if (((SyroRoActivity)mActivity).isNeedSaveRecord(mShareData)) {
                BookProgressArguBean progress = ((SyroRoActivity)mActivity).creatBookProgressArguBean(mShareData, mShareData.getOpenSource(), null, ePageStatus.no_end.name(), -1, eOpType.system.name());
                DCPService.courseService.arrangementManualBookProgressAdd(progress, LiveSuperController::dispatchHeartbeatRecordIgnored);
            }
        }

        //20表示老师在线，10代表学生在线
        int isTeacher = Global.user.isMe(mShareData.getRoomInfo().teacherId) ? 1 : 0;

        // The role flag and online state go together: 1 with 20 for the room teacher, 0 with 10
        // for everyone else.
        DCPService.courseService.updateOnlineState(String.valueOf(mShareData.getLecture().id), isTeacher, isTeacher != 0 ? 20 : 10, new LiveSuperAsyncListener(this, callback));
    }

    public void onUserEnterWithCheck(String txUserId) {
        //判断是否已进入房间列表
        if (mOnlineManager.getOnlineUserByTxUserId(txUserId) != null) {
            // A user already in the online list is only shown, not fetched again. Otherwise
            // selector 1 routes the fetch result to handleUserEnterCheck.
            mModelView.userEnterWithCheck(txUserId, false);
            return;
        }

        mOnlineManager.userEnter(txUserId, new LiveSuperNamedBoolListener(this, txUserId, 1));
    }

    public void receiveUserEnter(String txUserId) {
        // Selector 0 routes the fetch result to handleReceiveUserEnter.
        mOnlineManager.userEnter(txUserId, new LiveSuperNamedBoolListener(this, txUserId, 0));
    }

    public void receiveUserExit(String txUserId) {
        // The view removes the user first, then the manager drops them.
        removeOnlineUser(txUserId);
        mOnlineManager.userLeave(txUserId);
    }

    public void receiveUserGetFlower(String txUserId) {
        // A known user's flower count is updated by the manager and refreshed in the view. An
        // unknown user is fetched from the cache and given 5 more flowers locally. For example,
        // "12" becomes "17". lectureFlower must then be a decimal integer string, or parseInt
        // throws inside the callback.
        if(mOnlineManager != null && !TextUtils.isEmpty(txUserId)){
            mOnlineManager.receiveUserGetFlower(txUserId);
            final List<SLiveOnlineUser> updateFlowerList = new ArrayList<>();
            SLiveOnlineUser onlineUser = mOnlineManager.getOnlineUserByTxUserId(txUserId);
            if (onlineUser != null) {
                updateFlowerList.add(onlineUser);
                mModelView.updateFlowerChangeCount(1, updateFlowerList);
            } else {
                Global.var.userCache.getUserByTXID(mShareData.getLectureId(), txUserId, user -> {
                    if (user == null) {
                        LSLogUtils.dLive("获取用户信息失败, %s", txUserId);
                        return;
                    }
                    int originalFlower =Integer.parseInt(user.lectureFlower);
                    int newFlower = originalFlower + 5;
                    user.lectureFlower=newFlower + "";
                    updateFlowerList.add(user);
                    mModelView.updateFlowerChangeCount(1, updateFlowerList);
                });
            }
        }
    }

    /**
     * Empty hook, run after the users are placed and before the room is entered.
     */
    public void onAfterPlaceUsers() {

    }

    /**
     * Removes the user's on-screen entry.
     */
    public abstract void removeOnlineUser(String id);

    /**
     * Puts an online user on screen, with or without animation.
     */
    public abstract void placeOnlneUser(SLiveOnlineUser user, boolean animate);

    /**
     * Puts every online user on screen.
     */
    public abstract void placeOnlineUsers();

    /**
     * Sets up the live-status state before users are loaded.
     */
    public abstract void initLiveStatus();

    // 课程指令
    public void updateH5ToolTimer(final String timeStatus) {
        // Fetches the timer by lecture id and room key. Selector 1 passes timeStatus on to
        // handleH5ToolTimerResult.
        DCPService.liveService.getTimerData(mShareData.getRoomInfo().lectureId, mShareData.getRoomInfo().uniqueKey,
                new LiveSuperServiceCallback(this, timeStatus, 1));
    }

    public void checkUpdateUserFinishListener(iAsyncCallListener checkRequestUsersFinishListener) {
        // The lock keeps the null check and the add together. A caller arriving after the first
        // refresh is completed at once instead of being queued.
        synchronized (this) {
            if (mCheckRequestUsersFinishListeners == null) {
                checkRequestUsersFinishListener.onFinish(true);
            } else {
                mCheckRequestUsersFinishListeners.add(checkRequestUsersFinishListener);
            }
        }
    }
    /*上传直播日志*/
    public void uploadLiveLog() {
        // The teacher is named by mobile number, or by nickname when the mobile is empty. It needs
        // a teacher in ShareData.
        String teacherName = TextUtils.isEmpty(mShareData.getTeacher().mobile) ? mShareData.getTeacher().nickname : mShareData.getTeacher().mobile;
        UploadLiveLog.UploadLogInstance.getInstance().upLoadLog(mActivity, mShareData.getLectureId(), mShareData.getRoomInfo().title +
                ", courseId: " + mShareData.getLecture().courseId + ", startTime: " + mShareData.getLecture().startTime +
                ", endTime: " + mShareData.getLecture().endTime + ", teacher: " + teacherName + ", teaTxUserId: " + mShareData.getTeacher().txImUserId);
    }

    public boolean isRequestSuccess(ServiceResponse response, Exception e, String localError) {
        // Checks the service response in the activity's context, with localError as the local
        // message.
        return ServiceUtils.checkServiceResponse(mActivity, response, e, localError);
    }
}
