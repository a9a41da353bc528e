/*
 * Owns one Tencent TEduBoardController per presenter and drives it for a live room: init with
 * retries, reload, teardown, and the whiteboard open/closed status kept in the room info and on
 * the course service. The public initWhiteBoard must come first; it records host, room and ratio,
 * then either reports the board as ready or starts the SDK init through a callback that counts
 * errors and completions. SDK events reach that callback through a TEduBoardEventObservable, which
 * holds one init callback at a time. The volatile flags mInitializing, mBoardInitialized and
 * mBoardReLoading gate re-entry: a second init during a running one fails at once, and reload is
 * skipped during init or an earlier reload. Status is sent to the server only by the lecture
 * teacher (close) or the host (open); other users only update local state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard;

import app.syroro.callbacks.CallbackRouter;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.UserLecturesDateResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eOpenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.LSScheduledPool;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.core.observer.AbsTEduBoardCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.core.observer.TEduBoardEventObservable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog.DispatchRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.FinishDispatchListener;
import com.tencent.teduboard.TEduBoardController;

import java.util.concurrent.TimeUnit;

public class TEduBoardPresenter {
    /**
     * Colour of the tool title text set in setToolTypeTitle.
     */
    private static final String BOARD_TOOL_TYPE_TITLE_STYLE_COLOR = "#333333";
    /**
     * Error-count boundary: errors counted 0 to 3 re-init at once and later ones after 5 seconds,
     * and a completion reached after more than 3 errors is not reported.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private final ShareData mShareData;
    private final BaseActivity mActivity;
    // 是否是老师
    private boolean isTeacher;
    /**
     * True from the start of a fresh init until initWhiteBoardFinished clears it; while true,
     * initWhiteBoard reports false and reload does nothing.
     */
    private volatile boolean mInitializing;
    /**
     * Set when history data sync completes; cleared by unInitBoard and before every retry. When
     * true, initWhiteBoard skips the SDK init.
     */
    private volatile boolean mBoardInitialized;
    /**
     * Set by reload and cleared by the next completion, so that completion on an already opened
     * board is only logged, not reported.
     */
    private volatile boolean mBoardReLoading;
    /**
     * Becomes true on the first completion or after a successful open request, and false after a
     * successful close.
     */
    private boolean mBoardOpened;
    /**
     * Created in init and set to null only by unInitBoard; nothing recreates it, so afterwards
     * initWhiteBoard reports false and reload makes no SDK call.
     */
    private TEduBoardController mTEduBoardController;
    private TEduBoardEventObservable mBoardEventObservable;
    /**
     * The init callback currently registered on mBoardEventObservable; initEduBoard removes it
     * before registering a replacement.
     */
    private TEduBoardController.TEduBoardCallback mTEduBoardCallback;
    private long mRoomId;
    private String mHostId;

    // 白板比例
    private String mRatio;

    /**
     * Indexes into TEduBoardSubview's colour, brush size, text size and text style tables, used
     * for the initial brush and text settings.
     */
    private static final int sDefaultColorIndex = 0;
    private static final int sDefaultSizeIndex = 1;
    private static final int sDefaultFrontColorIndex = 0;
    private static final int sDefaultFrontSizeIndex = 1;
    private static final int sDefaultFrontStyleIndex = 0;

    /**
     * The controller is created here from the activity, so it exists before any init call.
     */
    public TEduBoardPresenter(ShareData shareData, BaseActivity activity) {
        this.mShareData = shareData;
        this.mActivity = activity;
        init();
    }

    /**
     * Static forwarders that let helper objects holding a presenter reach its private handlers;
     * this one forwards a whiteboard status reply.
     */
    public static void dispatchWhiteBoardStatusResult(TEduBoardPresenter presenter, eOpenType type, onServiceListener listener,
            UserLecturesDateResponse response, Exception e) {
        presenter.onWhiteBoardStatusResult(type, listener, response, e);
    }

    public static void openRoomSettingResult(TEduBoardPresenter presenter, iAsyncCallListener listener, UserLecturesDateResponse response,
            Exception e) {
        presenter.onOpenRoomSettingResult(listener, response, e);
    }

    public static void dispatchWhiteBoardOpened(TEduBoardPresenter presenter, boolean success) {
        presenter.initWhiteBoardOpened(success);
    }

    /**
     * Needs no presenter because it only logs the outcome of an open request.
     */
    public static void dispatchWhiteBoardLogged(boolean success) {
        initWhiteBoardLogged(success);
    }

    public static void closeWhiteBoardResult(TEduBoardPresenter presenter, iAsyncCallListener listener, UserLecturesDateResponse response,
            Exception e) {
        presenter.onCloseWhiteBoardResult(listener, response, e);
    }

    /**
     * Forwards a delayed retry to retryInitEduBoard, which tears the SDK state down before
     * initialising again.
     */
    public static void dispatchRetryInitEduBoard(TEduBoardPresenter presenter, AbsTEduBoardCallback callback) {
        presenter.retryInitEduBoard(callback);
    }

    public static void dispatchWhiteBoardFinished(TEduBoardPresenter presenter, iAsyncCallListener listener, boolean success) {
        presenter.initWhiteBoardFinished(listener, success);
    }

    private BaseActivity getActivity() {
        return mActivity;
    }

    /**
     * The observable is never replaced, so the controller registration and every observer change
     * refer to the same instance.
     */
    private void init() {
        // 创建 TEduBoardController 对象
        mTEduBoardController = new TEduBoardController(getActivity());
        mBoardEventObservable = new TEduBoardEventObservable();
    }

    /**
     * Integer.parseInt on the app id runs before any observer change, so a non-numeric id throws
     * NumberFormatException and leaves the previous callback registered.
     */
    private void initEduBoard(TEduBoardController.TEduBoardCallback callback) {
        // 设置 TEduBoardInitParam 初始化参数
        TEduBoardController.TEduBoardInitParam initBoardParam = new TEduBoardController.TEduBoardInitParam();
        initBoardParam.ratio = mRatio;                                                                         // 显示比例
        initBoardParam.brushColor = new TEduBoardController.TEduBoardColor(SkinResourcesUtils.getColor(TEduBoardSubview.sColorRes[sDefaultColorIndex]));// 画笔颜色
        initBoardParam.brushThin = TEduBoardSubview.sSizeRes[sDefaultSizeIndex];                              // 画笔粗细
        initBoardParam.textColor = new TEduBoardController.TEduBoardColor(SkinResourcesUtils.getColor(TEduBoardSubview.sColorRes[sDefaultFrontColorIndex]));         // 文字颜色
        initBoardParam.textSize = TEduBoardSubview.sTextSizeRes[sDefaultFrontSizeIndex];                    // 文字大小
        initBoardParam.textStyle = TEduBoardSubview.sTextRes[sDefaultFrontStyleIndex];                      // 文字风格
        initBoardParam.preloadDepth = 5;                         // H5课件预加载页数
        initBoardParam.smoothLevel = 0.1f;                       // 触屏流畅度调节
        initBoardParam.toolType = 1;
        initBoardParam.boardContentFitMode = 0;
        // 数据同步模式开关
        initBoardParam.dataSyncEnable = true;
        initBoardParam.drawEnable = mShareData.isO2O() || Global.user.isMe(mShareData.getTeacherId());                                               // 一对一模式全部可画, 多对多模式老师可画
        initBoardParam.mouseToolBehavior = new TEduBoardController.MouseToolBehavior();              // 鼠标工具在图片/PPT上的表现行为
        initBoardParam.mouseToolBehavior.h5PPT = true;
        initBoardParam.mouseToolBehavior.imgPPT = true;
        initBoardParam.mouseToolBehavior.imgFile = false;
        initBoardParam.mouseToolBehavior.whiteBoard = false;
        initBoardParam.androidVideoFillMode = false;
        // 授权信息
        TEduBoardController.TEduBoardAuthParam authParam = new TEduBoardController.TEduBoardAuthParam(
                Integer.parseInt(Global.var.thirdPartConfig.txLive.SDKAppid),          // 腾讯云的 appid
                Global.user.profile.txImUserId,                                        // 用户标识
                Global.user.profile.usersig                                            // 用户签名
        );
        // 初始化白板
        mBoardEventObservable.removeObserver(mTEduBoardCallback);
        // Removing the old callback before storing the new one keeps a retried init from
        // delivering events to both.
        mTEduBoardCallback = callback;
        mBoardEventObservable.addObserver(mTEduBoardCallback);
        // The observer swap above still happens when unInitBoard has released the controller; only
        // the SDK calls are skipped.
        if(mTEduBoardController == null){
            return;
        }

        // Retry paths call removeCallbackInitBoard first, so the observable is registered once per
        // init attempt.
        mTEduBoardController.addCallback(mBoardEventObservable);
        mTEduBoardController.init(authParam, mRoomId, initBoardParam);
    }

    /**
     * For the lecture teacher the server reply goes to a PresenterResponseListener of kind 0,
     * which calls onCloseWhiteBoardResult; other users clear the flags locally and get true at
     * once.
     */
    public void closeWhiteBoard(final iAsyncCallListener listener) {
        if (Global.user.isMe(mShareData.getLecture().teacher)) {
            setWhiteBoardStatus(eOpenType.close, new PresenterResponseListener(this,0, listener));
        } else {
            mBoardOpened = false;
            mShareData.getRoomInfo().openWhiteBoard = false;
            listener.onFinish(true);
        }
    }

    public TEduBoardController getBoardController() {
        return mTEduBoardController;
    }

    public TEduBoardEventObservable getEduBoardListener() {
        return mBoardEventObservable;
    }

    /**
     * Three outcomes: already initialised, so optionally request the open status and report true;
     * already initialising or controller released, so report false; otherwise mark initialising
     * and start the SDK init.
     */
    public void initWhiteBoard(String boardRatio, boolean openWhiteBoard, final String hostId, long roomId, final iAsyncCallListener listener) {
        mHostId = hostId;
        mRoomId = roomId;
        mRatio = boardRatio;
        isTeacher = Global.user.isMe(hostId);
        if (mBoardInitialized) {
            if (openWhiteBoard) {
                // The open reply only sets mBoardOpened through initWhiteBoardOpened; the listener
                // below is told true before that reply arrives.
                openRoomWhiteboardSetting(b -> dispatchWhiteBoardOpened(this, b));
            }

            listener.onFinish(true);
        } else {
            if (mInitializing) {
                LSLogUtils.dTagAli( "TX_WHITE_BOARD INIT", "白板正在初始化");
                listener.onFinish(false);
            } else if (mTEduBoardController == null) {
                listener.onFinish(false);
            } else {
                // Set before the asynchronous init starts so a concurrent caller is refused; among
                // the methods here only initWhiteBoardFinished clears it.
                mInitializing = true;
                initWhiteBoard(new FinishDispatchListener(this, listener, 14));
            }
        }
    }

    public boolean isBoardInitialized() {
        return mBoardInitialized;
    }

    public boolean isBoardInitializing() {
        return mInitializing;
    }

    public boolean isBoardOpened() {
        return mBoardOpened;
    }

    /**
     * For the host the reply goes to a PresenterResponseListener of kind 1, which passes the
     * service check result on; for others the listener runs before the local flag is set, so it
     * still sees the old value.
     */
    public void openRoomWhiteboardSetting(iAsyncCallListener listener) {
        if (Global.user.isMe(mHostId)) {
            setWhiteBoardStatus(eOpenType.open, new PresenterResponseListener(this,1, listener));
        } else {
            listener.onFinish(true);
            mShareData.getRoomInfo().openWhiteBoard = true;
        }
    }

    /**
     * mBoardReLoading stays true until the next history sync completion, so calls in between are
     * ignored.
     */
    public void reload() {

        if (mInitializing || mBoardReLoading) {
            return;
        }

        mBoardReLoading = true;
        if (mTEduBoardController != null) {
            mTEduBoardController.syncAndReload();
        }
    }


    /**
     * Final teardown: unlike removeCallbackInitBoard it also drops the controller, so this
     * presenter cannot initialise again.
     */
    public void unInitBoard() {
        mBoardInitialized = false;
        if (mTEduBoardController != null) {
            mTEduBoardController.removeCallback(mBoardEventObservable);
            mTEduBoardController.uninit();
            mTEduBoardController = null;
            LSLogUtils.dTwbTag( "TX_WHITE_BOARD INIT", "白板反初始化");
        }
    }


    /**
     * The callback lives across retries: it passes itself to onErrorRetryAction, so retryCount
     * keeps counting through every re-init.
     */
    private void initWhiteBoard(final iAsyncCallListener listener) {
        final AbsTEduBoardCallback callback = new AbsTEduBoardCallback() {
            // Number of errors since the last completion; reset to 0 after each history sync
            // completion.
            private int retryCount = 0;

            @Override
            public void onTEBError(int error, String errorInfo) {
                LSLogUtils.dTwbTag( "TX_WHITE_BOARD INIT", "initWhiteBoard -> onTEBError : code=" + error + ", msg=" + errorInfo);

                // The count is passed before the increment, so the first error is handled as 0.
                onErrorRetryAction(retryCount, listener, this);

                retryCount++;
            }

            @Override
            public void onTEBHistroyDataSyncCompleted() {
                LSLogUtils.dTwbTag( "TX_WHITE_BOARD INIT", "initWhiteBoard -> onTEBHistoryDataSyncCompleted");

                // Set before onCompletedAction so a listener called from there sees
                // isBoardInitialized return true.
                mBoardInitialized = true;

                onCompletedAction(retryCount, listener);

                // Reset after the completion is handled, so errors after a later reload start
                // counting from zero again.
                retryCount = 0;
            }

            @Override
            public void onTEBInit() {
                LSLogUtils.dTwbTag( "TX_WHITE_BOARD INIT", "initWhiteBoard -> onTEBInit");
                // The tool title is applied on every SDK init event, including those after
                // retries.
                setToolTypeTitle();
            }

            @Override
            public void onTEBH5pptDownGrade(String url, int errCode) {
            }
        };

        initEduBoard(callback);
    }

    /**
     * Shows the current user's display name as the tool title; the position, style and last
     * argument are passed to the SDK unchanged.
     */
    private void setToolTypeTitle(){
        if(mTEduBoardController == null){
            return;
        }
        // 设置工具标题，显示当前用户名
        TEduBoardController.TEduBoardToolTypeTitleStyle toolTypeTitleStyle = new TEduBoardController.TEduBoardToolTypeTitleStyle();
        toolTypeTitleStyle.position = 2;
        toolTypeTitleStyle.color = BOARD_TOOL_TYPE_TITLE_STYLE_COLOR;
        toolTypeTitleStyle.style = 1;
        mTEduBoardController.setToolTypeTitle(Global.user.profile.getShowName(), toolTypeTitleStyle, 1);
    }

    /**
     * Sends the lecture id and requested type to the course service; the teacher's loading view
     * shown here is dismissed in onWhiteBoardStatusResult under the same isTeacher check.
     */
    private void setWhiteBoardStatus(final eOpenType type, onServiceListener<UserLecturesDateResponse> listener) {
        if (isTeacher) {
            mActivity.showLoadingView();
        }
        DCPService.courseService.setWhiteboardStatus(mShareData.getLectureId(), type, new CallbackRouter(14, this, type, listener));

    }

    /**
     * The room flag changes only when the service check passes, while the listener always receives
     * the raw response and exception; a failed close leaves openWhiteBoard unchanged.
     */
    private void onWhiteBoardStatusResult(eOpenType type, onServiceListener listener, UserLecturesDateResponse response, Exception e) {
        if (isTeacher) {
            mActivity.dismissLoadingView();
        }
        String actionName = SkinResourcesUtils.getString(type == eOpenType.open ? AppResources.string.description_dkbb
                : AppResources.string.description_gbbb);
        if (ServiceUtils.checkServiceResponse(getActivity(), response, e, actionName, false)) {
            mShareData.getRoomInfo().openWhiteBoard = type == eOpenType.open;
        }
        listener.onFinish(response, e);
    }

    /**
     * On a failed check the listener is not called and the local flags stay as they were.
     */
    private void onCloseWhiteBoardResult(iAsyncCallListener listener, UserLecturesDateResponse response, Exception e) {
        if (ServiceUtils.checkServiceResponse(getActivity(), response, e,
                SkinResourcesUtils.getString(AppResources.string.description_gbbb), false, false)) {
            mBoardOpened = false;
            mShareData.getRoomInfo().openWhiteBoard = false;
            listener.onFinish(true);
        }
    }

    /**
     * The listener receives true only when the service check passes.
     */
    private void onOpenRoomSettingResult(iAsyncCallListener listener, UserLecturesDateResponse response, Exception e) {
        listener.onFinish(ServiceUtils.checkServiceResponse(getActivity(), response, e,
                SkinResourcesUtils.getString(AppResources.string.description_dkbb), false, false));
    }

    /**
     * mInitializing is cleared before the listener runs, so a listener that calls initWhiteBoard
     * again is not refused as still initialising.
     */
    private void initWhiteBoardFinished(iAsyncCallListener listener, boolean success) {
         if (success) {
             this.openRoomWhiteboardSetting(new com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.AsyncFinishDispatcher(23));
         }

         this.mInitializing = false;
         listener.onFinish(success);
     }

    private static void initWhiteBoardLogged( boolean success) {
         LSLogUtils.dTag("TX_WHITE_BOARD INIT", "openRoomWhiteboardSetting, success: " + success);
     }

    /**
     * A failed open leaves mBoardOpened as it was.
     */
    private void initWhiteBoardOpened( boolean success) {
        if (success) {
            this.mBoardOpened = true;
        }
    }

    /**
     * Reuses the same callback, so its retryCount carries on across the delayed re-init.
     */
    private void retryInitEduBoard(AbsTEduBoardCallback callback) {
        removeCallbackInitBoard();

        initEduBoard(callback);
    }

    /**
     * Example: the first completion with no errors finds mBoardOpened false, sets it and reports
     * true. After reload the board is opened and reloading, so the completion is only logged. If
     * the board is opened but not reloading, true is reported again. With five errors counted,
     * nothing is reported here.
     */
    private void onCompletedAction(final int retryCount, final iAsyncCallListener listener) {
        if (retryCount <= MAX_RETRY_COUNT) {

            if (!mBoardOpened) {
                mBoardOpened = true;
                mBoardReLoading = false;
                listener.onFinish(true);
            } else if (mBoardReLoading) {
                LSLogUtils.dTag( "TX_WHITE_BOARD INIT", "onTEBHistoryDataSyncCompleted 白板已经加载完毕过滤");
                mBoardReLoading = false;
            } else {
                listener.onFinish(true);
            }

        }
    }

    /**
     * Example: errors counted 0, 1 and 2 re-init at once. At 3 the listener gets false and the
     * board still re-inits at once. At 4 and above the retry is scheduled for 5 seconds later.
     */
    private void onErrorRetryAction(final int retryCount, final iAsyncCallListener listener, final AbsTEduBoardCallback callback) {
        if (retryCount == MAX_RETRY_COUNT) {
            Logger.d("TX_WHITE_BOARD INIT", "MAX_RETRY_COUNT");
            listener.onFinish(false);
        }
        Logger.d("TX_WHITE_BOARD INIT", "retryCount = " + retryCount);
        // 未超过最大次数立即重试, 否则延迟 5 秒重试
        if (retryCount <= MAX_RETRY_COUNT) {
            removeCallbackInitBoard();

            initEduBoard(callback);
        } else {
            Logger.d("TX_WHITE_BOARD INIT", "LSScheduledPool.schedule");
            LSScheduledPool.schedule(new DispatchRunnable(this, callback, 1), 5L, TimeUnit.SECONDS);
        }
    }

    /**
     * Keeps the controller so initEduBoard can register and initialise it again; only unInitBoard
     * discards it.
     */
    private void removeCallbackInitBoard() {
        mBoardInitialized = false;
        if (mTEduBoardController != null) {
            mTEduBoardController.removeCallback(mBoardEventObservable);
            mTEduBoardController.uninit();
            LSLogUtils.dTwbTag( "TX_WHITE_BOARD INIT", "白板反初始化,mBoard!=null");
        }
    }


}
