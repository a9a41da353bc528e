/*
 * Wraps the presenter's whiteboard controller for a classroom screen. It covers page navigation,
 * brush, eraser and tool switching, and opening transcoded documents. On construction it registers
 * its own callback and a BoardHelper on the presenter's shared event observable. Board-change
 * events feed updataWpsPageIndex, which caches the current page and page count and forwards the
 * file info to registered page-change listeners. openWps maps each document, keyed by its hash
 * code, to the board file it produced, so reopening it switches back instead of adding it again.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.whiteboard;

import android.text.TextUtils;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.BoardHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.core.observer.AbsTEduBoardCallback;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TXWhiteBoardHelper {
    /**
     * Used as the default file's title, as its file id, and as a board id in gotoDefault.
     */
    private static final String DEFAULT_FILE_ID = "#DEFAULT";

    // 白板
    private TEduBoardController.TEduBoardColor mTEduBoardColor;
    private TEduBoardPresenter mBoardPresenter;
    private AbsTEduBoardCallback mTEduBoardCallback;
    private TEduBoardController mBoard;

    // 白板加载通过 fileId
    private final Map<Integer, String> mFileMap = new HashMap<>();
    /**
     * Rebuilt by openWps from the controller's file list on each call, leaving out the default
     * file.
     */
    private final List<String> mFileIds = new ArrayList<>();

    /**
     * File id of the last document added by openWps; gotoResumeBoard switches back to it.
     */
    private String mCurTranscodeFileID;

    private BoardHelper mBoardHelper;
    /**
     * Board ids of every added document, accumulated across openWps calls and handed to
     * BoardHelper.prepareGotoStep.
     */
    private final List<String> mDocBoardIds = new ArrayList<>();

    private View boardview;

    /**
     * Set by updataWpsPageIndex from the current file's info.
     */
    private int mPPTBoardCurIndex;
    private int mPageCount;
    private int curPaintSize;
    private int curPaintColor;
    /**
     * Divisor used by setPaintSize to scale brush size.
     */
    private final int mScreenHeight;

    /**
     * Listeners are called in the order they were added.
     */
    private final List<TXWhiteBoardPageChangeListener> callbacks = new ArrayList<>();

    /**
     * 添加回调
     *
     * @param listener 回调
     */
    public void addPageChangeCallbacks(TXWhiteBoardPageChangeListener listener) {
        callbacks.add(listener);
    }

    public TXWhiteBoardHelper(TEduBoardPresenter boardPresenter, int screenHeight) {
        mBoardPresenter = boardPresenter;
        mScreenHeight = screenHeight;
        // Calls init right away, so the presenter's controller must already exist.
        init();
    }

    private void addBoardFile(TEduBoardController.TEduBoardTranscodeFileResult file, BoardHelper.iAddFileCallback listener) {
        mBoardHelper.addFile(file, listener);
    }

    /**
     * 添加白板回调
     *
     * @param listener 白板回调
     */
    public void addTEduBoardCallback(AbsTEduBoardCallback listener) {
        mBoardPresenter.getEduBoardListener().addObserver(listener);
    }

    /**
     * 获取白板view
     *
     * @return
     */
    public View getBoardview() {
        // Asks the controller again when the view captured in init was null.
        if (boardview == null && mBoard != null) {
            boardview = mBoard.getBoardRenderView();
        }
        return boardview;
    }

    /**
     * 获取当前PPT/Word页数
     *
     * @return
     */
    public int getPPTBoardCurIndex() {
        return mPPTBoardCurIndex;
    }

    /**
     * 获取当前PPT/Word总页数
     *
     * @return
     */
    public int getPageCount() {
        return mPageCount;
    }

    /**
     * 获取当前画笔颜色
     *
     * @return
     */
    public int getPaintColor() {
        return curPaintColor;
    }

    /**
     * 切换到默认白板
     */
    public void gotoDefault() {
        if (mBoard != null)
            mBoard.gotoBoard(DEFAULT_FILE_ID);
    }

    /**
     * 恢复当前白板
     */
    public void gotoResumeBoard() {
        // Resumes only a real document; with no document opened, or with the default file
        // recorded, nothing happens.
        if (mBoard != null && !TextUtils.isEmpty(mCurTranscodeFileID) && !DEFAULT_FILE_ID.equals(mCurTranscodeFileID)) {
            mBoard.switchFile(mCurTranscodeFileID);
        }
    }

    /**
     * 切换PPT/Word 到指定页
     *
     * @param index 指定页码
     */
    public void gotoSelectedPage(int index) {
        if (mBoard == null || mBoard.getFileInfoList() == null) {
            return;
        }
        List<TEduBoardController.TEduBoardFileInfo> fileInfoList = mBoard.getFileInfoList();
        if (fileInfoList == null || fileInfoList.size() <= 0) {
            return;
        }
        // Only the first non-default file that has boards is used. The index is zero-based, and an
        // index past its last board is logged and ignored. For example, with 10 boards index 9
        // goes to the last one and index 10 does nothing.
        for (TEduBoardController.TEduBoardFileInfo info : fileInfoList) {
            if (info.title.equals(DEFAULT_FILE_ID)) {
                continue;
            }
            List<TEduBoardController.TEduBoardInfo> infoList = info.boardInfoList;
            if (infoList == null || infoList.size() <= 0) {
                continue;
            }
            if (index > infoList.size() - 1) {
                LSLogUtils.d("PPTPage: 已超过最大页数");
                return;
            }
            mBoard.gotoBoard(infoList.get(index).boardId);
            return;
        }
    }

    /**
     * 初始化白板
     */
    public void init() {
        mBoard = mBoardPresenter.getBoardController();
        // Most overrides only defer to the base class; onTEBGotoBoard is the one that updates page
        // state here.
        mTEduBoardCallback = new AbsTEduBoardCallback() {

            @Override
            public void onTEBHistroyDataSyncCompleted() {
                super.onTEBHistroyDataSyncCompleted();
            }

            @Override
            public void onTEBAddBoard(List<String> boardIds, String fileId) {
                super.onTEBAddBoard(boardIds, fileId);
            }

            @Override
            public void onTEBGotoBoard(String boardId, String fileId, String preBoardId) {
                super.onTEBGotoBoard(boardId, fileId, preBoardId);

                updataWpsPageIndex(boardId, fileId);
            }

            @Override
            public void onTEBSetBackgroundImage(String boardId) {
                super.onTEBSetBackgroundImage(boardId);
            }


            @Override
            public void onTEBVideoStatusChanged(String videoId, int status, float startTime,
                                                float duration) {
                super.onTEBVideoStatusChanged(videoId, status, startTime, duration);
                LSLogUtils.smartClassroom("mTicManager.onTEBVideoStatusChanged," + startTime);
            }

            @Override
            public void onTEBH5pptDownGrade(String url, int code) {
            }

            @Override
            public void onTEBRefresh() {
            }
        };
        // Both observers join the presenter's shared observable, so each receives the board events
        // the controller raises through it.
        mBoardPresenter.getEduBoardListener().addObserver(mTEduBoardCallback);
        mBoardHelper = new BoardHelper(mBoard);
        mBoardPresenter.getEduBoardListener().addObserver(mBoardHelper);

        boardview = mBoard.getBoardRenderView();

    }

    /**
     * 切换PPT/Word到下一页
     */
    public void nextPage() {
        // Tool type numbers used below follow the method comments: 0 mouse, 1 brush, 2 eraser, 12
        // zoom.
        mBoard.nextBoard();
    }

    /**
     * 清楚当前页涂鸦
     */
    public void onErasure() {
        mBoard.clear(false);
    }

    /**
     * 打开PPT/Word
     *
     * @param file     打开的文件
     * @param callback 加载结果回调
     */
    public void openWps(TEduBoardController.TEduBoardTranscodeFileResult file, iAsyncCallListener callback) {
        // A document is identified only by the hash code of the result object, so equal hashes
        // count as the same document.
        int id = file.hashCode();

        // mFileIds is refreshed only when the controller returns a list; otherwise the previous
        // contents are used.
        List<TEduBoardController.TEduBoardFileInfo> fileInfoList = mBoard.getFileInfoList();
        if (fileInfoList != null) {
            mFileIds.clear();
            for (TEduBoardController.TEduBoardFileInfo info : fileInfoList) {
                if (info.title.equals(DEFAULT_FILE_ID)) continue;
                mFileIds.add(info.fileId);
            }
        }

        // A document opened before whose file is still on the board is switched to (unless already
        // current) and refreshed, then the method returns without calling back. A mapping whose
        // file has gone is dropped, and the file is added anew.
        if (mFileMap.containsKey(id)) {
            String id_mapped = mFileMap.get(id);
            if (mFileIds.contains(id_mapped)) {
                if (!id_mapped.equals(mCurTranscodeFileID))
                    mBoard.switchFile(id_mapped);
                mBoard.refresh();
                return;
            } else {
                mFileMap.remove(id);
            }
        }
        addBoardFile(file, new BoardHelper.iAddFileCallback() {

            @Override
            public void onTEBAddBoardToFile(List<String> boardIds, String fileId) {
                // The map stores the controller's current file before the null fallback. If that
                // value is null, a later openWps finds no matching file and adds the document
                // again.
                mCurTranscodeFileID = mBoard.getCurrentFile();
                mFileMap.put(id, mCurTranscodeFileID);
                if (mCurTranscodeFileID == null) {
                    mCurTranscodeFileID = fileId;
                    LSLogUtils.smartClassroom("异常：获取当前白板fileid 为null  回调fileid %s", fileId);
                }
                mDocBoardIds.addAll(boardIds);
                mBoardHelper.prepareGotoStep(mDocBoardIds);
                TEduBoardController.TEduBoardFileInfo fileInfo = mBoard.getFileInfo(mCurTranscodeFileID);
                // Success is reported only from this callback; nothing here reports failure.
                callback.onFinish(true);
            }

            @Override
            public void onTEBAddTranscodeFile(String fileId) {

            }
        });
    }

    /**
     * 切换PPT/Word到上一页
     */
    public void prevPage() {
        mBoard.prevBoard();
    }

    /**
     * 重置白板
     */
    public void resetCurState() {
        if (mBoard != null)
            mBoard.reset();
    }

    /**
     * 设置画笔颜色
     */
    public void setPaintColor(int index, boolean isAutoEstimate) {
        int correntToolType = mBoard.getToolType();
        // Any tool other than the brush is switched to the brush first, whatever isAutoEstimate
        // says.
        if (correntToolType != 1) {
            setToolType(1);
        }
        curPaintColor = index;
        // The argument is used directly as the color value.
        mTEduBoardColor = new TEduBoardController.TEduBoardColor(index);
        mBoard.setBrushColor(mTEduBoardColor);
    }

    /**
     * 设置画笔大小
     */
    public void setPaintSize(int index, boolean isAutoEstimate) {
        int correntToolType = mBoard.getToolType();
        // Switches to the brush only when isAutoEstimate is true.
        if (isAutoEstimate && correntToolType != 1) {
            setToolType(1);
        }
        curPaintSize = index;
        // Size is scaled to the screen height in units of 1/10000 with integer division. For
        // example, size 50 with height 2000 gives 50 * 10000 / 2000 = 250. A height of zero throws
        // ArithmeticException.
        index = (index * 10000) / mScreenHeight;
        mBoard.setBrushThin(index);
    }

    /**
     * 设置工具类型
     *
     * @param toolType 工具类型
     */
    public void setToolType(int toolType) {
        int method = mBoard.getToolType();
        // The controller is called only when the type actually changes; the before and after
        // values are logged either way.
        if (method != toolType) {
            mBoard.setToolType(toolType);
        }
        Logger.d("之前白板工具类型：%d,之后白板工具类型：%d", method, mBoard.getToolType()
        );
    }

    /**
     * 同步并重新加载白板
     */
    public void syncAndReload() {
        if (mBoard != null)
            mBoard.refresh();
    }

    /**
     * 反初始化白板
     */
    public void unInit() {
        // Tears down the shared presenter and drops it, so a second call does nothing. mBoard
        // still refers to the controller that was uninitialised.
        if (mBoardPresenter != null) {
            LSLogUtils.smartClassroom("白板反初始化");
            mBoardPresenter.unInitBoard();
            mBoardPresenter = null;
        }
    }

    /**
     * 撤销涂鸦
     */
    public void undoPaint() {
        mBoard.undo();
    }

    /**
     * 切换工具类型为缩放
     */
    public void useHandScale() {
        setToolType(12);
    }

    /**
     * 切换工具类型为鼠标
     */
    public void useMouse() {
        setToolType(0);
    }

    /**
     * 切换工具类型为橡皮
     */
    public void useRubber() {
        setToolType(2);
    }


    private void updataWpsPageIndex(String boardId, String fileId) {
        // Events for a null file id or the default file are only logged. A file with no info
        // returns without notifying anyone. Listeners run before mPageCount is updated, so
        // getPageCount still returns the previous count during their callbacks.
        if (fileId != null && !fileId.equals(DEFAULT_FILE_ID)) {
            TEduBoardController.TEduBoardFileInfo cFileInfo = mBoard.getFileInfo(fileId);
            if (cFileInfo != null) {
                mPPTBoardCurIndex = cFileInfo.pageIndex;
            } else {
                Logger.d("updataWpsPageIndex异常：boardId：%s  , fileId：%s", boardId, fileId);
                return;
            }
            for (int i = 0; i < callbacks.size(); i++) {
                TXWhiteBoardPageChangeListener callback = callbacks.get(i);
                callback.updataWpsPageIndex(cFileInfo);
            }

            mPageCount = cFileInfo.pageCount;
        } else {
            Logger.d("updataWpsPageIndex异常：boardId：%s  , fileId：%s", boardId, fileId);
        }
    }
}
