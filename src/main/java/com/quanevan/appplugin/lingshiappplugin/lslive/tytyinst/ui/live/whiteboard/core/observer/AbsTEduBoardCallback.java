/*
 * Logs each whiteboard SDK callback and, for most events, passes it on unchanged to an optional
 * inner callback of the same type. The inner callback is set through setInnerCallback. Each
 * handler reads that single field afresh on every call. So events that arrive before an inner
 * callback is set, or after it is cleared with null, are only logged. Because the inner callback
 * is also an AbsTEduBoardCallback, it logs and may forward again, so instances can form a chain in
 * which every link writes its own log line. The audio-status and element-deletion handlers log but
 * never forward.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.core.observer;

import android.graphics.Point;
import android.util.Log;

import com.tencent.teduboard.TEduBoardController;

import java.util.List;
import java.util.Map;

/**
 * Only a subclass can be instantiated, and it may override any handler. An override that does not
 * call super skips both the log line and the forwarding for that event, so the inner callback will
 * not see it.
 */
public abstract class AbsTEduBoardCallback implements TEduBoardController.TEduBoardCallback {


    /**
     * Every handler logs under this one tag, whatever the subclass. The same tag therefore appears
     * once per link when instances are chained.
     */
    public static final String TAG = "AbsTEduBoardCallback";

    // Inner callback that most board events are forwarded to
    private AbsTEduBoardCallback mCallbackOnce;

    /**
     * Every handler follows this pattern: it logs the event name, then forwards the same arguments
     * in the same order if an inner callback is set.
     */
    @Override
    public void onTEBAddBoard(List<String> boardId, String fileId) {
        // Only the event name is logged, never the arguments, so the board ids and file id here do
        // not appear in the log.
        Log.i(TAG, "onTEBAddBoard");
        // The null check runs on each call rather than once, because the inner callback can be set
        // or replaced at any time through setInnerCallback.
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBAddBoard(boardId, fileId);
        }
    }

    @Override
    public void onTEBAddElement(String element, int id, String payload) {
        Log.i(TAG, "onTEBAddElement");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBAddElement(element, id, payload);
        }
    }

    @Override
    public void onTEBAddImageElement(String ids) {
        Log.i(TAG, "onTEBAddImageElement");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBAddImageElement(ids);
        }
    }

    @Override
    public void onTEBAddImagesFile(String fileId) {
        Log.i(TAG, "onTEBAddImagesFile");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBAddImagesFile(fileId);
        }
    }

    @Override
    public void onTEBAddTranscodeFile(String fileId) {
        Log.i(TAG, "onTEBAddTranscodeFile");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBAddTranscodeFile(fileId);
        }
    }

    /**
     * Unlike most handlers, this one only logs. The element, id and both time values are dropped,
     * and an inner callback never receives audio status changes from here.
     */
    @Override
    public void onTEBAudioStatusChanged(String element, int id, float eTime, float time) {
        Log.i(TAG, "onTEBAudioStatusChanged");
    }

    @Override
    public void onTEBBackgroundH5StatusChanged(String fileId, String pptName, int id) {
        Log.i(TAG, "onTEBBackgroundH5StatusChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBBackgroundH5StatusChanged(fileId, pptName, id);
        }
    }

    @Override
    public void onTEBBoardElementLockedChanged(List<String> element, boolean data) {
        Log.i(TAG, "onTEBBoardElementLockedChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBBoardElementLockedChanged(element, data);
        }
    }

    @Override
    public void onTEBClassGroupStatusChanged(boolean enable, String boardId, int timeout, String members) {
        Log.i(TAG, "onTEBClassGroupStatusChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBClassGroupStatusChanged(enable, boardId, timeout, members);
        }
    }

    @Override
    public void onTEBCursorPositionChanged(Point point) {
        Log.i(TAG, "onTEBCursorPositionChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBCursorPositionChanged(point);
        }
    }

    @Override
    public void onTEBDeleteBoard(List<String> boardId, String data) {
        Log.i(TAG, "onTEBDeleteBoard");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBDeleteBoard(boardId, data);
        }
    }

    /**
     * Element deletions are logged but not forwarded. An inner callback that needs the deleted ids
     * must receive them some other way, or a subclass must override this method.
     */
    @Override
    public void onTEBDeleteElement(List<String> ids) {
        Log.i(TAG, "onTEBDeleteElement");
    }

    @Override
    public void onTEBDeleteFile(String fileId) {
        Log.i(TAG, "onTEBDeleteFile");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBDeleteFile(fileId);
        }
    }

    @Override
    public void onTEBDrawStatusChanged(int status) {
        Log.i(TAG, "onTEBDrawStatusChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBDrawStatusChanged(status);
        }
    }

    @Override
    public void onTEBElementPositionChange(List<TEduBoardController.ElementItem> element, int position) {
        Log.i(TAG, "onTEBElementPositionChange");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBElementPositionChange(element, position);
        }
    }

    /**
     * The log line carries only the event name. The error number and message reach the inner
     * callback, which is the only place they can be inspected through this class.
     */
    @Override
    public void onTEBError(int errno, String message) {
        Log.i(TAG, "onTEBError");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBError(errno, message);
        }
    }

    @Override
    public void onTEBFileTranscodeProgress(String ppt, String initiallizePageUrl, String data, TEduBoardController.TEduBoardTranscodeFileResult code) {
        Log.i(TAG, "onTEBFileTranscodeProgress");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBFileTranscodeProgress(ppt, initiallizePageUrl, data, code);
        }
    }

    @Override
    public void onTEBFileUploadProgress(String message, int step, int number, int error, float error_message) {
        Log.i(TAG, "onTEBFileUploadProgress");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBFileUploadProgress(message, step, number, error, error_message);
        }
    }

    @Override
    public void onTEBFileUploadStatus(String data, int data1, int data2, String message) {
        Log.i(TAG, "onTEBFileUploadStatus");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBFileUploadStatus(data, data1, data2, message);
        }
    }

    @Override
    public void onTEBGotoBoard(String fileId, String boardId, String initiallizePageUrl) {
        Log.i(TAG, "onTEBGotoBoard");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBGotoBoard(fileId, boardId, initiallizePageUrl);
        }
    }

    @Override
    public void onTEBGotoStep(int id, int step) {
        Log.i(TAG, "onTEBGotoStep");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBGotoStep(id, step);
        }
    }

    @Override
    public void onTEBH5FileStatusChanged(String fileId, int status) {
        Log.i(TAG, "onTEBH5FileStatusChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBH5FileStatusChanged(fileId, status);
        }
    }

    @Override
    public void onTEBH5PPTMediaStatusChanged(String fileId, String mediaId, int mediaType, double duration) {
        Log.i(TAG, "onTEBH5PPTMediaStatusChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBH5PPTMediaStatusChanged(fileId, mediaId, mediaType, duration);
        }
    }

    @Override
    public void onTEBH5PPTStatusChanged(int status, String fileId, String boardId) {
        Log.i(TAG, "onTEBH5PPTStatusChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBH5PPTStatusChanged(status, fileId, boardId);
        }
    }

    /**
     * This event has no arguments. Forwarding it lets the inner callback act once the history sync
     * reported by the board is done.
     */
    @Override
    public void onTEBHistroyDataSyncCompleted() {
        Log.i(TAG, "onTEBHistroyDataSyncCompleted");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBHistroyDataSyncCompleted();
        }
    }

    @Override
    public void onTEBImageElementStatusChanged(int status, String fileId, String elementId, String payload) {
        Log.i(TAG, "onTEBImageElementStatusChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBImageElementStatusChanged(status, fileId, elementId, payload);
        }
    }

    @Override
    public void onTEBImageStatusChanged(String elementId, String url, int status) {
        Log.i(TAG, "onTEBImageStatusChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBImageStatusChanged(elementId, url, status);
        }
    }

    @Override
    public void onTEBImportInLocalModeCompleted(int id) {
        Log.i(TAG, "onTEBImportInLocalModeCompleted");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBImportInLocalModeCompleted(id);
        }
    }

    /**
     * Initialization is forwarded like any other event. An inner callback set after this event has
     * fired will not receive it again from this class.
     */
    @Override
    public void onTEBInit() {
        Log.i(TAG, "onTEBInit");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBInit();
        }
    }

    @Override
    public void onTEBMathGraphEvent(int elementId, String formula, String step, String rawContent) {
        Log.i(TAG, "onTEBMathGraphEvent");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBMathGraphEvent(elementId, formula, step, rawContent);
        }
    }

    @Override
    public void onTEBOfflineWarning(int quality) {
        Log.i(TAG, "onTEBOfflineWarning");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBOfflineWarning(quality);
        }
    }

    @Override
    public void onTEBPermissionChanged(List<String> userIds, Map<String, List<String>> permission) {
        Log.i(TAG, "onTEBPermissionChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBPermissionChanged(userIds, permission);
        }
    }

    @Override
    public void onTEBPermissionDenied(String permission) {
        Log.i(TAG, "onTEBPermissionDenied");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBPermissionDenied(permission);
        }
    }

    @Override
    public void onTEBRectSelected() {
        Log.i(TAG, "onTEBRectSelected");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBRectSelected();
        }
    }

    @Override
    public void onTEBRedoStatusChanged(boolean status) {
        Log.i(TAG, "onTEBRedoStatusChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBRedoStatusChanged(status);
        }
    }

    @Override
    public void onTEBRefresh() {
        Log.i(TAG, "onTEBRefresh");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBRefresh();
        }
    }

    /**
     * The board id and the three double values are relayed as received, with no scaling applied
     * here.
     */
    @Override
    public void onTEBScaleChanged(String boardId, double width, double height, double x) {
        Log.i(TAG, "onTEBScaleChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBScaleChanged(boardId, width, height, x);
        }
    }

    /**
     * The int and double values are forwarded in the same positional order as the parameters, with
     * no checks on their ranges.
     */
    @Override
    public void onTEBScrollChanged(String fileId, int boardId, double pageY, double pageX, double scale) {
        Log.i(TAG, "onTEBScrollChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBScrollChanged(fileId, boardId, pageY, pageX, scale);
        }
    }

    @Override
    public void onTEBSelectElement(List<TEduBoardController.ElementItem> elements) {
        Log.i(TAG, "onTEBSelectElement");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBSelectElement(elements);
        }
    }

    @Override
    public void onTEBSetBackgroundImage(String fileId) {
        Log.i(TAG, "onTEBSetBackgroundImage");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBSetBackgroundImage(fileId);
        }
    }

    /**
     * The snapshot result code and page URL are forwarded without being examined. Success or
     * failure handling is left to the inner callback.
     */
    @Override
    public void onTEBSnapshot(String boardId, int result, String pageUrl) {
        Log.i(TAG, "onTEBSnapshot");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBSnapshot(boardId, result, pageUrl);
        }
    }

    @Override
    public void onTEBSwitchFile(String fileId) {
        Log.i(TAG, "onTEBSwitchFile");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBSwitchFile(fileId);
        }
    }

    @Override
    public void onTEBSyncData(String fileId) {
        Log.i(TAG, "onTEBSyncData");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBSyncData(fileId);
        }
    }

    /**
     * All five values are handed on in the order received, including the trailing int.
     */
    @Override
    public void onTEBTextElementStatusChange(String element, String text, String assetId, int id, int model) {
        Log.i(TAG, "onTEBTextElementStatusChange");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBTextElementStatusChange(element, text, assetId, id, model);
        }
    }

    @Override
    public void onTEBTextElementWarning(String no, String errorCode) {
        Log.i(TAG, "onTEBTextElementWarning");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBTextElementWarning(no, errorCode);
        }
    }

    @Override
    public void onTEBUndoStatusChanged(boolean status) {
        Log.i(TAG, "onTEBUndoStatusChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBUndoStatusChanged(status);
        }
    }

    @Override
    public void onTEBVideoStatusChanged(String item, int status, float duration, float time) {
        Log.i(TAG, "onTEBVideoStatusChanged");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBVideoStatusChanged(item, status, duration, time);
        }
    }

    /**
     * Warnings and errors are forwarded separately. An inner callback that overrides only
     * onTEBError will not see the code and message that arrive here.
     */
    @Override
    public void onTEBWarning(int code, String message) {
        Log.i(TAG, "onTEBWarning");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBWarning(code, message);
        }
    }

    /**
     * The last handler in the class follows the same log-then-forward pattern. The board id and
     * three ints go through unchanged.
     */
    @Override
    public void onTEBZoomDragStatus(String boardId, int pageX, int pageY, int arg1) {
        Log.i(TAG, "onTEBZoomDragStatus");
        if (mCallbackOnce != null) {
            mCallbackOnce.onTEBZoomDragStatus(boardId, pageX, pageY, arg1);
        }
    }

    /**
     * Replaces any previously set inner callback, since only one is held at a time. Passing null
     * turns forwarding off, and later events are then only logged. The callback must not be this
     * same instance or a chain that leads back to it. Otherwise each forwarded event would call
     * its own handler again until the stack overflows.
     */
    public void setInnerCallback(AbsTEduBoardCallback callback) {
        mCallbackOnce = callback;
    }

}
