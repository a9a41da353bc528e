/*
 * Owns one whiteboard controller and brings it up for a room, reporting the outcome through an
 * async listener. initWhiteBoard records the ratio and room id. It then builds init and auth
 * parameters from the static brush and text style indexes and the global user profile, and
 * registers a callback on a shared event observable before starting the controller. That callback
 * sets flags when history data sync completes, and the flags decide whether later sync
 * completions, such as the one after reload, are reported again. unInitBoard tears the controller
 * down and leaves mBoard null, because init runs only from the constructor.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.whiteboard;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyProfile;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.core.observer.AbsTEduBoardCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.core.observer.TEduBoardEventObservable;
import com.tencent.teduboard.TEduBoardController;

public class TEduBoardPresenter {
    private final BaseActivity mActivity;
    /**
     * 画笔颜色
     */
    public static int sDefaultColorIndex = 0;
    /**
     * 画笔大小
     */
    public static int sDefaultSizeIndex = 1;
    /**
     * 文字颜色
     */
    public static int sDefaultFrontColorIndex = 0;
    /**
     * 文字大小
     */
    public static int sDefaultFrontSizeIndex = 1;
    /**
     * 文字样式
     */
    public static int sDefaultFrontStyleIndex = 0;

    private TEduBoardController mBoard;
    private TEduBoardEventObservable mBoardEventObservable;
    private TEduBoardController.TEduBoardCallback mTEduBoardCallback;

    /**
     * Volatile like mInitializing, so reads from other threads see the latest value. It is set
     * only when history data sync completes and is cleared by unInitBoard.
     */
    private volatile boolean mBoardInited;
    private boolean mBoardOpened;
    private boolean mBoardReLoading;
    private int mRoomId;

    private String mRatio;

    public TEduBoardPresenter(BaseActivity activity) {
        mActivity = activity;
        init();
    }

    private void init() {
        mBoard = new TEduBoardController(mActivity);
        mBoardEventObservable = new TEduBoardEventObservable();
    }

    private void initEduBoard(final iAsyncCallListener listener) {
        initEduBoard(new AbsTEduBoardCallback() {
            @Override
            public void onTEBError(int code, String msg) {
                // An error reports false and leaves mBoardInited as it was.
                listener.onFinish(false);
            }

            @Override
            public void onTEBHistroyDataSyncCompleted() {
                mBoardInited = true;
                // The first completion marks the board opened and reports success. Later
                // completions report again unless a reload is pending, in which case only the flag
                // is cleared. For example, init reports true, a reload then reports nothing, and a
                // further sync reports true again.
                if (!mBoardOpened) {
                    mBoardOpened = true;
                    listener.onFinish(true);
                } else {
                    if (mBoardReLoading) {
                        mBoardReLoading = false;
                    } else {
                        listener.onFinish(true);
                    }
                }
            }

            @Override
            public void onTEBH5pptDownGrade(String url, int code) {
            }
        });
    }

    /**
     * Clears the in-progress flag before notifying, so the listener may start another init from
     * inside onFinish.
     */
    private void onInitFinished(iAsyncCallListener listener, boolean result) {
        mInitializing = false;
        listener.onFinish(result);
    }

    public TEduBoardController getBoardController() {
        return mBoard;
    }

    public TEduBoardEventObservable getEduBoardListener() {
        return mBoardEventObservable;
    }


    private volatile boolean mInitializing;

    /**
     * Room and ratio are stored before the early returns, so the next initEduBoard uses the newest
     * values. An already initialised board reports true at once. A call made while an init is
     * running reports false instead of waiting.
     */
    public void initWhiteBoard(String ratio, int roomId, final iAsyncCallListener listener) {
        mRoomId = roomId;
        mRatio = ratio;

        if (mBoardInited) {
            listener.onFinish(true);
            return;
        }
        if (mInitializing) {
            LSLogUtils.smartClassroom("白板正在初始化");
            listener.onFinish(false);
            return;
        }
        mInitializing = true;

        initEduBoard(success -> onInitFinished(listener, success));
    }

    public boolean isBoardInited() {
        return mBoardInited;
    }

    public boolean isBoardOpened() {
        return mBoardOpened;
    }

    public boolean isInitializing() {
        return mInitializing;
    }

    public void reload() {
        // Skipped while init is running or a reload is already pending. The flag set here makes
        // the next history-sync completion be swallowed instead of reported to the init listener.
        if (mInitializing || mBoardReLoading) return;
        mBoardReLoading = true;
        if (mBoard != null) {
            mBoard.syncAndReload();
        }
    }

    public void unInitBoard() {
        // The flag is cleared even when mBoard is already null.
        mBoardInited = false;
        if (mBoard != null) {
            mBoard.removeCallback(mBoardEventObservable);
            mBoard.uninit();
            mBoard = null;
            LSLogUtils.smartClassroom("白板反初始化");
        }
    }

    /**
     * Style values come from WhiteBoardManager arrays indexed by the static defaults, so an index
     * past an array's end throws here.
     */
    private void initEduBoard(TEduBoardController.TEduBoardCallback listener) {
        TEduBoardController.TEduBoardInitParam initParam = new TEduBoardController.TEduBoardInitParam();
        initParam.ratio = mRatio;
        initParam.brushColor = new TEduBoardController.TEduBoardColor(SkinResourcesUtils.getColor(WhiteBoardManager.sColorRes[sDefaultColorIndex]));
        initParam.brushThin = WhiteBoardManager.sSizeRes[sDefaultSizeIndex];
        //文字属性
        initParam.textColor = new TEduBoardController.TEduBoardColor(SkinResourcesUtils.getColor(WhiteBoardManager.sColorRes[sDefaultFrontColorIndex]));
        initParam.textSize = WhiteBoardManager.sTextSizeRes[sDefaultFrontSizeIndex];
        initParam.textStyle = WhiteBoardManager.sTextRes[sDefaultFrontStyleIndex];

        initParam.preloadDepth = 5;
        initParam.smoothLevel = 0.1f;
        initParam.toolType = 1;
        initParam.boardContentFitMode = 1;
        initParam.dataSyncEnable = false;
        initParam.drawEnable = true;
        initParam.androidVideoFillMode = true;

        String sdKappId = Global.var.thirdPartConfig.txLive.SDKAppid;
        MyProfile profile = Global.user.profile;
        String txImUserId = profile.txImUserId;
        String usersig = profile.usersig;

        // Integer.parseInt throws NumberFormatException if the configured app id is not a decimal
        // integer.
        TEduBoardController.TEduBoardAuthParam authParam = new TEduBoardController.TEduBoardAuthParam(Integer.parseInt(sdKappId), txImUserId, usersig);

        // The previous callback is removed before the new one is added, so repeated init calls
        // leave only the latest callback reacting to board events.
        mBoardEventObservable.removeObserver(mTEduBoardCallback);
        mTEduBoardCallback = listener;
        mBoardEventObservable.addObserver(mTEduBoardCallback);
        mBoard.addCallback(mBoardEventObservable);
        mBoard.setDataSyncEnable(false);
        mBoard.init(authParam, mRoomId, initParam);
    }
}
