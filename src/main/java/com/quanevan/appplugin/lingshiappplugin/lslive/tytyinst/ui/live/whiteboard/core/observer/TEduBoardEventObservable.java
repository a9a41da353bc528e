/*
 * Receives whiteboard SDK events through the TEduBoardCallback interface it implements, and passes
 * most of them unchanged to listeners registered with the inherited addObserver. Each forwarding
 * method walks a snapshot copy of the weakly held listener list. It skips listeners that have been
 * garbage-collected and calls the same method on each remaining one, in registration order. After
 * that dispatch, some events are also logged, and board init and board jumps are reported to the
 * network checker singleton. Callbacks with empty bodies reach no listener, and the undo flag is
 * the only state this class keeps of its own.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.core.observer;

import ParamUtils.TextJoiner;

import android.graphics.Point;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.TWBChecker;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.teduboard.TEduBoardController.TEduBoardCallback;
import com.tencent.teduboard.TEduBoardController.TEduBoardTranscodeFileResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TEduBoardEventObservable
        extends TICObservable<TEduBoardCallback>
        implements TEduBoardCallback {

    /**
     * Holds the last value reported by onTEBUndoStatusChanged, and is false until that callback
     * first arrives. It is assigned before listeners are called, so a listener that reads it
     * during dispatch already sees the new value. The field is public and not volatile, and it is
     * written on whichever thread delivers the SDK callback.
     */
    public boolean mCanUndo;

    /**
     * Copies the shared listener list and iterates over the copy. A listener may add or remove
     * observers while it is being notified without causing a ConcurrentModificationException here,
     * and such changes take effect from the next event. Cleared WeakReferences are copied too, so
     * callers must null-check each get(). Cleared references are never pruned here.
     */
    private Iterator<WeakReference<TEduBoardCallback>> getIterator() {
        LinkedList<WeakReference<TEduBoardCallback>> observers = new LinkedList<>(this.listObservers);
        return observers.iterator();
    }

    @Override
    public void onTEBAddBoard(List<String> list, String s) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            // A null result means this listener was garbage-collected. It is skipped rather than
            // removed, and every forwarding method below follows the same pattern.
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBAddBoard(list, s);
            }
        }

        // Logging runs only after every listener has been notified. The size check guards
        // list.get(0), which would throw IndexOutOfBoundsException on an empty list. When two
        // pages are added, for example, the log shows count 2, the file id and the first page id.
        if (list.size() > 0)
            LSLogUtils.dTwb("添加白板数：%d，fileId :%s， 第一页白板id: %s ", list.size(), s, list.get(0));
        else
            LSLogUtils.dTwb(TextJoiner.concat("添加白板数：%d，", s), list.size());

    }

    @Override
    public void onTEBAddElement(String elementId, int elementType, String content) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBAddElement(elementId, elementType, content);
            }
        }
    }

    @Override
    public void onTEBAddImageElement(String url) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBAddImageElement(url);
            }
        }
    }

    @Override
    public void onTEBAddImagesFile(String fileId) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBAddImagesFile(fileId);
            }
        }

        // Image files are logged with the general debug logger after dispatch, not with the
        // whiteboard logger used for board additions.
        LSLogUtils.d("onTEBAddImagesFile, %s,", fileId);
    }

    @Override
    public void onTEBAddTranscodeFile(String s) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBAddTranscodeFile(s);
            }
        }
    }

    @Override
    public void onTEBAudioStatusChanged(String fileId, int status, float progress, float duration) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBAudioStatusChanged(fileId, status, progress, duration);
            }
        }

    }

    @Override
    public void onTEBBackgroundH5StatusChanged(String boardId, String url, int status) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBBackgroundH5StatusChanged(boardId, url, status);
            }
        }

    }

    /**
     * Board deletions are forwarded only, with no logging, unlike board additions above.
     */
    @Override
    public void onTEBDeleteBoard(List<String> list, String s) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBDeleteBoard(list, s);
            }
        }
    }

    /**
     * Empty body: element deletions are neither forwarded to listeners nor logged.
     */
    @Override
    public void onTEBDeleteElement(List<String> list) {

    }

    @Override
    public void onTEBDeleteFile(String s) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBDeleteFile(s);
            }
        }

    }

    @Override
    public void onTEBDrawStatusChanged(int i) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBDrawStatusChanged(i);
            }
        }

        // The class name is passed as the log tag here, while most other log calls in this class
        // give only a format string.
        LSLogUtils.d(getClass().getName(), "onTEBDrawStatusChanged, %d ", i);

    }

    @Override
    public void onTEBError(int i, String s) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBError(i, s);
            }
        }

        // The error is logged only after the loop finishes, so a listener that throws stops the
        // log line and every later listener from running.
        LSLogUtils.dTwb("onTEBError, %d, %s", i, s);

    }

    /**
     * Transcode progress and the upload callbacks below are forwarded with their arguments
     * untouched, with no logging or filtering.
     */
    @Override
    public void onTEBFileTranscodeProgress(String file, String errorCode, String errorMessage, TEduBoardTranscodeFileResult result) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBFileTranscodeProgress(file, errorCode, errorMessage, result);
            }
        }

    }

    @Override
    public void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBFileUploadProgress(path, currentBytes, totalBytes, uploadSpeed, percent);
            }
        }

    }

    @Override
    public void onTEBFileUploadStatus(String path, int status, int errorCode, String errorMessage) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBFileUploadStatus(path, status, errorCode, errorMessage);
            }
        }

    }

    @Override
    public void onTEBGotoBoard(String boardId, String fileId, String operator) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        // This is a hand-unrolled form of the same loop. The inner do-while skips cleared
        // references. Only when the iterator runs out does the method log the jump, report it to
        // the network checker and return. The effect matches the other methods: all live listeners
        // are notified first, then the logging happens.
        while (true) {
            TEduBoardCallback callback;
            do {
                if (!iterator.hasNext()) {
                    LSLogUtils.dTwb("跳转到白板：%s, %s", boardId, fileId);
                    // The label passed to the checker is built from the fixed method name text
                    // plus the board id and file id, so each jump appears with its target.
                    TWBChecker.getInstance().logTWBNetworkInfo(TextJoiner.concat("onTEBGotoBoard(", boardId, ", ", fileId, ")"));
                    return;
                }

                callback = iterator.next().get();
            } while (callback == null);

            callback.onTEBGotoBoard(boardId, fileId, operator);
        }
    }

    @Override
    public void onTEBGotoStep(int step, int totalStep) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBGotoStep(step, totalStep);
            }
        }

    }

    @Override
    public void onTEBH5FileStatusChanged(String fileId, int status) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBH5FileStatusChanged(fileId, status);
            }
        }

    }

    @Override
    public void onTEBH5PPTMediaStatusChanged(String fileId, String mediaId, int status, double currentTime) {

        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBH5PPTMediaStatusChanged(fileId, mediaId, status, currentTime);
            }
        }

        LSLogUtils.d(getClass().getName(), "onTEBH5PPTMediaStatusChanged, %s, %s, %d ", fileId, mediaId, status, currentTime);

    }

    @Override
    public void onTEBH5PPTStatusChanged(int statusCode, String fileId, String message) {

        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBH5PPTStatusChanged(statusCode, fileId, message);
            }
        }

        LSLogUtils.d("onTEBH5PPTStatusChanged, %d, %s, %s ", statusCode, fileId, message);

    }

    /**
     * The spelling Histroy matches the SDK interface method being overridden, so renaming it would
     * stop it from overriding.
     */
    @Override
    public void onTEBHistroyDataSyncCompleted() {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBHistroyDataSyncCompleted();
            }
        }
        // Completion of the history sync is logged under its own init tag rather than through the
        // whiteboard logger.
        LSLogUtils.dTagAli("TX_WHITE_BOARD INIT", "同步白板历史数据成功：onTEBHistroyDataSyncCompleted");

    }

    /**
     * Empty body: status changes of image elements are not forwarded and not logged.
     */
    @Override
    public void onTEBImageElementStatusChanged(int status, String boardId, String elementId, String message) {

    }

    @Override
    public void onTEBImageStatusChanged(String boardId, String url, int status) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBImageStatusChanged(boardId, url, status);
            }
        }

        // Status 1 is never logged. Any other status is logged with its label from
        // parseTEduBoardImageStatus and then its raw code. For example, status 5 logs the timeout
        // label followed by 5.
        if (status != 1)
            LSLogUtils.dTwb("onTEBImageStatusChanged:boardId:%s,  url:%s, status:%s code:%s", boardId, url, parseTEduBoardImageStatus(status), status);
    }

    /**
     * Maps image-load status codes 1 through 7 to Chinese text labels for logging. Any other code,
     * including 0 or a negative value, gets the unknown-load label.
     */
    private String parseTEduBoardImageStatus(int code) {
        switch (code) {
            case 1:
                return "正在加载";
            case 2:
                return "加载完成";
            case 3:
                return "加载中断";
            case 4:
                return "加载错误:LOAD_ERROR";
            case 5:
                return "加载错误:超时";
            case 6:
                return "加载错误:取消加载";
            case 7:
                return "加载错误:本地加载失败";
            default:
                return "加载未知";
        }
    }

    /**
     * Empty body: local-mode import results reach no listener.
     */
    @Override
    public void onTEBImportInLocalModeCompleted(int resultCode) {

    }

    @Override
    public void onTEBInit() {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBInit();
            }
        }
        LSLogUtils.dTwb("onTEBInit");
        // After the listeners and the log line, init is reported to the network checker singleton
        // with the fixed label "onTEBInit()".
        TWBChecker.getInstance().logTWBNetworkInfo("onTEBInit()");

    }

    @Override
    public void onTEBRectSelected() {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBRectSelected();
            }
        }

    }

    /**
     * Redo status is only forwarded; unlike undo, it is not kept in a field.
     */
    @Override
    public void onTEBRedoStatusChanged(boolean b) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBRedoStatusChanged(b);
            }
        }

    }

    @Override
    public void onTEBRefresh() {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBRefresh();
            }
        }

    }

    @Override
    public void onTEBScaleChanged(String boardId, double scale, double xOffset, double yOffset) {

        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBScaleChanged(boardId, scale, xOffset, yOffset);
            }
        }
        // Scale and offsets are formatted with %f, which prints six decimal places, so a scale of
        // 1.5 logs as 1.500000.
        LSLogUtils.d(getClass().getName(), "onTEBScaleChanged, %s, %f, %f, %f ", boardId, scale, xOffset, yOffset);

    }

    /**
     * Empty body: scroll changes are not forwarded, even though scale changes are.
     */
    @Override
    public void onTEBScrollChanged(String boardId, int trigger, double scrollLeft, double scrollTop, double scale) {

    }

    /**
     * Empty body: element selections are dropped here, as are the text-element and zoom-drag
     * callbacks that follow.
     */
    @Override
    public void onTEBSelectElement(List<TEduBoardController.ElementItem> elements) {

    }

    @Override
    public void onTEBSetBackgroundImage(String backgroundUrl) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBSetBackgroundImage(backgroundUrl);
            }
        }

        LSLogUtils.d("onTEBSetBackgroundImage, %s", backgroundUrl);

    }

    @Override
    public void onTEBTextElementStatusChange(String status, String elementId, String text, int x, int y) {

    }

    @Override
    public void onTEBTextElementWarning(String code, String message) {

    }

    @Override
    public void onTEBZoomDragStatus(String boardId, int status, int x, int y) {

    }

    @Override
    public void onTEBSnapshot(String boardId, int pageIndex, String base64) {

        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBSnapshot(boardId, pageIndex, base64);
            }
        }

        // The snapshot's whole base64 string is written to the debug log after listeners have
        // received it.
        LSLogUtils.d("onTEBSnapshot, %s, %d, %s ", boardId, pageIndex, base64);

    }

    @Override
    public void onTEBSwitchFile(String s) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBSwitchFile(s);
            }
        }

    }

    /**
     * Sync data strings are forwarded to listeners in order, with no logging or inspection.
     */
    @Override
    public void onTEBSyncData(String s) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBSyncData(s);
            }
        }

    }

    @Override
    public void onTEBUndoStatusChanged(boolean b) {
        // Stored before dispatch so that mCanUndo is already current inside listener callbacks.
        mCanUndo = b;
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBUndoStatusChanged(b);
            }
        }

    }

    @Override
    public void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBVideoStatusChanged(fileId, status, progress, duration);
            }
        }
        // Status 5 skips only the log line, because listeners were already called above. Every
        // other status logs the file id, status, progress and duration.
        if (status != 5) {
            LSLogUtils.d("onTEBVideoStatusChanged, fileId：%s,  status：%d,  progress：%f,  duration：%f,", fileId, status, progress, duration);
        }

    }

    @Override
    public void onTEBWarning(int warningCode, String message) {
        Iterator<WeakReference<TEduBoardCallback>> iterator = getIterator();
        while (iterator.hasNext()) {
            TEduBoardCallback callback = iterator.next().get();
            if (callback != null) {
                callback.onTEBWarning(warningCode, message);
            }
        }

        // Warnings are logged with the whiteboard logger after dispatch, in the same order as
        // onTEBError.
        LSLogUtils.dTwb("onTEBWarning, %d, %s",warningCode, message);
    }

    /**
     * This callback and every remaining one to the end of the class have empty bodies, so those
     * events never reach registered listeners.
     */
    @Override
    public void onTEBH5pptDownGrade(String fileId, int reason) {

    }

    @Override
    public void onTEBClassGroupStatusChanged(boolean enabled, String classGroupId, int errorCode, String message) {

    }

    @Override
    public void onTEBPermissionChanged(List<String> permissions, Map<String, List<String>> filters) {

    }

    @Override
    public void onTEBPermissionDenied(String permission) {

    }

    @Override
    public void onTEBBoardElementLockedChanged(List<String> elementIds, boolean locked) {

    }

    @Override
    public void onTEBMathGraphEvent(int code, String boardId, String graphId, String message) {

    }

    @Override
    public void onTEBElementPositionChange(List<TEduBoardController.ElementItem> elements, int position) {

    }

    @Override
    public void onTEBCursorPositionChanged(Point point) {

    }

    @Override
    public void onTEBOfflineWarning(int count) {

    }
}
