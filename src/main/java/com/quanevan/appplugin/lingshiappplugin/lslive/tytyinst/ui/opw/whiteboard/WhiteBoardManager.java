/*
 * Keeps one activity's whiteboard tool state: the active tool and the pen color, size and style,
 * which start from the static option tables at the default indexes. Setting pen color, size or
 * style also switches the tool to pen. initTXWhiteboard creates a single TEduBoardPresenter on
 * first use and starts a 16:9 board in a room computed from the logged-in user. The result returns
 * through the static dispatchWhiteboardInit into onWhiteboardInit, which builds the
 * TXWhiteBoardHelper. getTxWhiteBoardHelper stays null until an init succeeds, and release
 * uninitializes the presenter.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.whiteboard;

import android.util.DisplayMetrics;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.tyty.common.customView.pen.PenManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.refreshView.FinishDispatchListener;

public class WhiteBoardManager {

    private final BaseActivity mActivity;

    /**
     * Pen sizes indexed by sDefaultSizeIndex, so index 1 gives 30; the eraser table runs in
     * reverse order, so the same index gives an eraser size of 60.
     */
    public static int[] sSizeRes = {15, 30, 45};
    public static int[] sEraserSizeRes = {90, 60, 30};

    public static int[] sTextSizeRes = {600, 450, 300};
    public static int[] sTextRes = {0, 1, 2, 3};


    /**
     * Color resource ids, not color values; the default is turned into a color through
     * SkinResourcesUtils.getColor at construction.
     */
    public static int[] sColorRes = {AppResources.color.ls_color_black, AppResources.color.ls_plus_text_blue
            , AppResources.color.ls_color_red_100, AppResources.color.ls_color_paint_green, AppResources.color.ls_color_paint_purple
            , AppResources.color.ls_color_paint_yellow, AppResources.color.ls_color_paint_white};


    /**
     * Public mutable indexes into the tables above; the instance defaults read them only when a
     * manager is constructed, so later changes affect only new managers.
     */
    public static int sDefaultColorIndex = 0;
    public static int sDefaultSizeIndex = 1;

    //默认颜色
    private final int defPaintColor = SkinResourcesUtils.getColor(sColorRes[sDefaultColorIndex]);
    //默认尺寸
    private final int defPaintSize = sSizeRes[sDefaultSizeIndex];
    //默认橡皮擦尺寸
    private final int defEraserSize = sEraserSizeRes[sDefaultSizeIndex];


    // 当前显示的画笔颜色
    private int curPaintColor = defPaintColor;
    // 当前显示的画笔尺寸
    private int curPaintSize = defPaintSize;
    // 当前画笔样式
    private PenManager.ePaintType curPaintType = PenManager.ePaintType.normal;
    // 当前显示的橡皮修改尺寸
    private final int curEraserSize = defEraserSize;


    /**
     * Null until onWhiteboardInit runs with success; a failed init leaves any earlier helper in
     * place.
     */
    private TXWhiteBoardHelper txWhiteBoardHelper;

    // 现在所处的工具类型 0-鼠标 1-画笔 2-橡皮
    private int mCurrentToolType = 0;

    private final boolean mHasWhiteBoardTool;

    public WhiteBoardManager(BaseActivity activity, boolean hasBoardTool) {
        mActivity = activity;
        mHasWhiteBoardTool = hasBoardTool;
    }


    /**
     * 记录鼠标点击
     */
    public void setUseMouse() {
        mCurrentToolType = 0;
    }

    /**
     * 记录画笔点击
     */
    public void setUsePaint() {
        mCurrentToolType = 1;
    }

    /**
     * 记录橡皮点击
     */
    public void useRubber() {
        mCurrentToolType = 2;
    }


    public int getCurrentToolType() {
        return mCurrentToolType;
    }


    public int getCurPaintColor() {
        return curPaintColor;
    }

    public void setCurPaintColor(int curPaintColor) {
        this.curPaintColor = curPaintColor;
        //选择画笔同时设置为画笔模式
        mCurrentToolType = 1;
    }

    public int getCurPaintSize() {
        return curPaintSize;
    }

    public PenManager.ePaintType getCurPaintType() {
        return curPaintType;
    }

    public void setCurPaintType(PenManager.ePaintType curPaintType) {
        this.curPaintType = curPaintType;
        //选择画笔同时设置为画笔模式
        mCurrentToolType = 1;
    }

    public void setCurPaintSize(int curPaintSize) {
        this.curPaintSize = curPaintSize;
        //选择画笔同时设置为画笔模式
        mCurrentToolType = 1;
    }

    public int getCurEraserSize() {
        return curEraserSize;
    }

    /**
     * On success, reads the display height in pixels, builds the helper from the presenter and
     * that height, and sets its starting paint size from AutoUtils.getSizePercentHeightPx(5); a
     * null callback is skipped in both branches.
     */
    private void onWhiteboardInit(iAsyncCallP2BListener<TXWhiteBoardHelper> callback, boolean success) {
        if (success) {
            //获取屏幕高度
            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            txWhiteBoardHelper = new TXWhiteBoardHelper(boardPresenter, height);
            txWhiteBoardHelper.setPaintSize(AutoUtils.getSizePercentHeightPx(5), false);
            if (callback != null) {
                callback.onFinish(true, txWhiteBoardHelper);
            }
        } else {
            if (callback != null) {
                callback.onFinish(false, null);
            }
        }
    }


    public TXWhiteBoardHelper getTxWhiteBoardHelper() {
        return txWhiteBoardHelper;
    }

    /**
     * Reports the presenter's own state rather than whether a helper exists, so it is false before
     * the first initTXWhiteboard call.
     */
    public boolean txWhiteboardIsInit() {
        return boardPresenter != null && boardPresenter.isBoardInited();
    }

    private TEduBoardPresenter boardPresenter;

    /**
     * The presenter is reused on later calls, so calling this again reinitializes the same
     * presenter with a freshly computed room id.
     */
    public void initTXWhiteboard(iAsyncCallP2BListener<TXWhiteBoardHelper> callback) {
        if (boardPresenter == null) {
            boardPresenter = new TEduBoardPresenter(mActivity);
        }
        boardPresenter.initWhiteBoard("16:9", getRoomId(), new FinishDispatchListener(this, callback, 20));
    }

    /**
     * Static entry point that routes an init result back to the given manager's private handler.
     */
    public static void dispatchWhiteboardInit(WhiteBoardManager manager,  iAsyncCallP2BListener callback,  boolean success) {
        manager.onWhiteboardInit(callback, success);
    }

    /**
     * Room id is userId shifted left 8 bits plus the low byte of instId: userId 5, instId 300
     * gives 1280 + 44 = 1324. A null or non-numeric id throws inside the try and yields 101010; a
     * large userId wraps silently in the int shift.
     */
    private int getRoomId() {
        int roomId = 0;
        try {
            int userId = Integer.parseInt(Global.user.profile.userId);
            int schoolId = Integer.parseInt(Global.user.profile.instId);
            roomId = (userId << 8) + (schoolId & 0xFF);
        } catch (Exception ignored) {
            roomId = 101010;
        }
        return roomId;
    }


    public void release() {
        // Only the presenter is uninitialized; the presenter and helper references are kept.
        if (boardPresenter != null) boardPresenter.unInitBoard();
    }

    public boolean hasWhiteBoardTool(){
        return mHasWhiteBoardTool;
    }



}
