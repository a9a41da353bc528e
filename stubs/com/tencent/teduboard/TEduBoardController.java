// Stand-in for the Tencent Cloud interactive whiteboard SDK (TEduBoard, a web renderer synced over IM): keeps
// the board state the callers read back (files, boards, current file and board, page index, tool, colours,
// sizes, elements) and fires the SDK's callbacks on the main thread: onTEBInit and then
// onTEBHistroyDataSyncCompleted after init, onTEBAddBoard / onTEBAddImagesFile / onTEBAddTranscodeFile when
// files and boards are added, onTEBGotoBoard / onTEBSwitchFile when the view moves. Nothing is drawn or synced.
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TEduBoardController {
    /** Id of the default file and of its one board. */
    public static final String DEFAULT_ID = "#DEFAULT";

    public interface TEduBoardCallback {
        void onTEBAddBoard(List<String> list, String s);

        void onTEBAddElement(String elementId, int elementType, String content);

        void onTEBAddImageElement(String url);

        void onTEBAddImagesFile(String fileId);

        default void onTEBAddTranscodeFile(String s) {
        }

        void onTEBAudioStatusChanged(String fileId, int status, float progress, float duration);

        void onTEBBackgroundH5StatusChanged(String boardId, String url, int status);

        void onTEBBoardElementLockedChanged(List<String> elementIds, boolean locked);

        void onTEBClassGroupStatusChanged(boolean enabled, String classGroupId, int errorCode, String message);

        void onTEBCursorPositionChanged(Point point);

        void onTEBDeleteBoard(List<String> list, String s);

        void onTEBDeleteElement(List<String> list);

        void onTEBDeleteFile(String s);

        void onTEBDrawStatusChanged(int i);

        void onTEBElementPositionChange(List<ElementItem> elements, int position);

        void onTEBError(int i, String s);

        void onTEBFileTranscodeProgress(String file, String errorCode, String errorMessage, TEduBoardTranscodeFileResult result);

        void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent);

        void onTEBFileUploadStatus(String path, int status, int errorCode, String errorMessage);

        void onTEBGotoBoard(String boardId, String fileId, String operator);

        void onTEBGotoStep(int step, int totalStep);

        void onTEBH5FileStatusChanged(String fileId, int status);

        void onTEBH5PPTMediaStatusChanged(String fileId, String mediaId, int status, double currentTime);

        void onTEBH5PPTStatusChanged(int statusCode, String fileId, String message);

        default void onTEBH5pptDownGrade(String fileId, int reason) {
        }

        void onTEBHistroyDataSyncCompleted();

        void onTEBImageElementStatusChanged(int status, String boardId, String elementId, String message);

        void onTEBImageStatusChanged(String boardId, String url, int status);

        void onTEBImportInLocalModeCompleted(int resultCode);

        void onTEBInit();

        void onTEBMathGraphEvent(int code, String boardId, String graphId, String message);

        void onTEBOfflineWarning(int count);

        void onTEBPermissionChanged(List<String> permissions, Map<String, List<String>> filters);

        void onTEBPermissionDenied(String permission);

        void onTEBRectSelected();

        void onTEBRedoStatusChanged(boolean b);

        void onTEBRefresh();

        void onTEBScaleChanged(String boardId, double scale, double xOffset, double yOffset);

        void onTEBScrollChanged(String boardId, int trigger, double scrollLeft, double scrollTop, double scale);

        void onTEBSelectElement(List<ElementItem> elements);

        void onTEBSetBackgroundImage(String backgroundUrl);

        void onTEBSnapshot(String boardId, int pageIndex, String base64);

        void onTEBSwitchFile(String s);

        void onTEBSyncData(String s);

        void onTEBTextElementStatusChange(String status, String elementId, String text, int x, int y);

        void onTEBTextElementWarning(String code, String message);

        void onTEBUndoStatusChanged(boolean b);

        void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration);

        void onTEBWarning(int warningCode, String message);

        void onTEBZoomDragStatus(String boardId, int status, int x, int y);
    }

    public static class TEduBoardColor {
        public int color;

        public TEduBoardColor(int color) {
            this.color = color;
        }
    }

    public static class TEduBoardAuthParam {
        public int sdkAppId;
        public String userId;
        public String userSig;

        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }
    }

    public static class MouseToolBehavior {
        public boolean h5PPT;
        public boolean imgPPT;
        public boolean imgFile;
        public boolean whiteBoard;
    }

    public static class TEduBoardInitParam {
        public String ratio = "16:9";
        public TEduBoardColor brushColor;
        public int brushThin = 100;
        public TEduBoardColor textColor;
        public int textSize = 320;
        public int textStyle;
        public int preloadDepth = 5;
        public float smoothLevel;
        public int toolType = 1;
        public int boardContentFitMode;
        public boolean dataSyncEnable = true;
        public boolean drawEnable = true;
        public MouseToolBehavior mouseToolBehavior;
        public boolean androidVideoFillMode;
    }

    public static class TEduBoardToolTypeTitleStyle {
        public int position;
        public String color;
        public int style;
    }

    public static class TEduBoardTranscodeFileResult {
        public String title;
        public String url;
        public String resolution;
        public int pages;
    }

    public static class TEduBoardInfo {
        public String boardId;
    }

    public static class TEduBoardFileInfo {
        public String fileId;
        public String title;
        public int pageIndex;
        public int pageCount;
        public List<TEduBoardInfo> boardInfoList = new ArrayList<>();
    }

    public static class ElementItem {
        public String elementId;
        public int type;
        public String content;
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TEduBoardCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<String, TEduBoardFileInfo> files = new LinkedHashMap<>();
    private final Map<String, ElementItem> elements = new LinkedHashMap<>();
    private View renderView;
    private boolean initialized;
    private int nextId = 1;
    private String currentFileId = DEFAULT_ID;
    private int toolType = 1;
    private TEduBoardColor brushColor;
    private int brushThin = 100;
    private TEduBoardColor textColor;
    private int textSize = 320;
    private boolean drawEnable = true;
    private boolean dataSyncEnable = true;
    private int boardContentFitMode;
    private String toolTypeTitle;

    public TEduBoardController(Context context) {
        this.context = context;
        resetFiles();
    }

    public static String getVersion() {
        return "2.9.4.30";
    }

    private interface Event {
        void fire(TEduBoardCallback callback);
    }

    private void post(Event event) {
        mainHandler.post(() -> {
            for (TEduBoardCallback callback : callbacks) {
                event.fire(callback);
            }
        });
    }

    private String newId(String prefix) {
        return prefix + (nextId++);
    }

    private void resetFiles() {
        files.clear();
        elements.clear();
        TEduBoardFileInfo info = newFile(DEFAULT_ID, DEFAULT_ID);
        TEduBoardInfo board = new TEduBoardInfo();
        board.boardId = DEFAULT_ID;
        info.boardInfoList.add(board);
        info.pageCount = 1;
        currentFileId = DEFAULT_ID;
    }

    private TEduBoardFileInfo newFile(String fileId, String title) {
        TEduBoardFileInfo info = new TEduBoardFileInfo();
        info.fileId = fileId;
        info.title = title;
        files.put(fileId, info);
        return info;
    }

    private List<String> addBoards(TEduBoardFileInfo file, int count) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            TEduBoardInfo board = new TEduBoardInfo();
            board.boardId = newId("board_");
            file.boardInfoList.add(board);
            ids.add(board.boardId);
        }
        file.pageCount = file.boardInfoList.size();
        return ids;
    }

    private TEduBoardFileInfo fileOfBoard(String boardId) {
        for (TEduBoardFileInfo file : files.values()) {
            for (TEduBoardInfo board : file.boardInfoList) {
                if (board.boardId.equals(boardId)) {
                    return file;
                }
            }
        }
        return null;
    }

    private void moveTo(TEduBoardFileInfo file, int index) {
        if (file.boardInfoList.isEmpty()) {
            return;
        }
        boolean switched = !file.fileId.equals(currentFileId);
        currentFileId = file.fileId;
        file.pageIndex = Math.max(0, Math.min(index, file.boardInfoList.size() - 1));
        String boardId = file.boardInfoList.get(file.pageIndex).boardId;
        String fileId = file.fileId;
        if (switched) {
            post(c -> c.onTEBSwitchFile(fileId));
        }
        post(c -> c.onTEBGotoBoard(boardId, fileId, ""));
    }

    private String addFile(String title, int pages, boolean needSwitch, Event addedEvent) {
        String fileId = newId("file_");
        TEduBoardFileInfo file = newFile(fileId, title == null ? fileId : title);
        List<String> boardIds = addBoards(file, Math.max(1, pages));
        post(addedEvent == null ? c -> { } : addedEvent);
        post(c -> c.onTEBAddBoard(boardIds, fileId));
        if (needSwitch) {
            moveTo(file, 0);
        }
        return fileId;
    }

    public void addCallback(TEduBoardCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(TEduBoardCallback callback) {
        callbacks.remove(callback);
    }

    public void init(TEduBoardAuthParam authParam, long roomId, TEduBoardInitParam initParam) {
        if (initParam != null) {
            toolType = initParam.toolType;
            brushColor = initParam.brushColor;
            brushThin = initParam.brushThin;
            textColor = initParam.textColor;
            textSize = initParam.textSize;
            drawEnable = initParam.drawEnable;
            dataSyncEnable = initParam.dataSyncEnable;
            boardContentFitMode = initParam.boardContentFitMode;
        }
        if (authParam == null || authParam.userId == null || authParam.userId.isEmpty()) {
            post(c -> c.onTEBError(1, "invalid auth param"));
            return;
        }
        initialized = true;
        post(TEduBoardCallback::onTEBInit);
        post(TEduBoardCallback::onTEBHistroyDataSyncCompleted);
    }

    public void uninit() {
        initialized = false;
        callbacks.clear();
        resetFiles();
    }

    /** Reloads the board from its synced data; with nothing synced, that is the state it holds. */
    public void syncAndReload() {
        if (initialized) {
            post(TEduBoardCallback::onTEBHistroyDataSyncCompleted);
        }
    }

    public View getBoardRenderView() {
        if (renderView == null) {
            renderView = new FrameLayout(context);
        }
        return renderView;
    }

    public void addBackupDomain(String domain, String backup, int priority) {
    }

    public void enablePermissionChecker(List<String> permissions, List<String> filters) {
    }

    public void setToolTypeTitle(String title, TEduBoardToolTypeTitleStyle style, int visible) {
        toolTypeTitle = visible == 0 ? null : title;
    }

    public String addBoard(String backgroundUrl, int type, int backgroundColor, boolean needSwitch) {
        TEduBoardFileInfo file = files.get(currentFileId);
        List<String> ids = addBoards(file, 1);
        String fileId = file.fileId;
        post(c -> c.onTEBAddBoard(ids, fileId));
        if (needSwitch) {
            moveTo(file, file.boardInfoList.size() - 1);
        }
        return ids.get(0);
    }

    public String addImagesFile(List<String> urls, String title, boolean needSwitch) {
        String[] fileId = new String[1];
        fileId[0] = addFile(title, urls == null ? 0 : urls.size(), needSwitch, c -> c.onTEBAddImagesFile(fileId[0]));
        return fileId[0];
    }

    public String addTranscodeFile(TEduBoardTranscodeFileResult result, boolean needSwitch) {
        String[] fileId = new String[1];
        fileId[0] = addFile(result.title, result.pages, needSwitch, c -> c.onTEBAddTranscodeFile(fileId[0]));
        return fileId[0];
    }

    public String addVideoFile(String url, String title, boolean needSwitch) {
        return addFile(title, 1, needSwitch, null);
    }

    public String addElement(int type, String url) {
        ElementItem item = new ElementItem();
        item.elementId = newId("element_");
        item.type = type;
        item.content = url;
        elements.put(item.elementId, item);
        post(c -> c.onTEBAddElement(item.elementId, type, url));
        return item.elementId;
    }

    public void deleteBoard(String boardId) {
        TEduBoardFileInfo file = fileOfBoard(boardId);
        if (file == null || DEFAULT_ID.equals(boardId)) {
            return;
        }
        file.boardInfoList.removeIf(b -> b.boardId.equals(boardId));
        file.pageCount = file.boardInfoList.size();
        if (file.pageIndex >= file.pageCount) {
            file.pageIndex = Math.max(0, file.pageCount - 1);
        }
        String fileId = file.fileId;
        post(c -> c.onTEBDeleteBoard(Collections.singletonList(boardId), fileId));
    }

    public void gotoBoard(String boardId) {
        TEduBoardFileInfo file = fileOfBoard(boardId);
        if (file == null) {
            post(c -> c.onTEBError(2, "board not found: " + boardId));
            return;
        }
        for (int i = 0; i < file.boardInfoList.size(); i++) {
            if (file.boardInfoList.get(i).boardId.equals(boardId)) {
                moveTo(file, i);
                return;
            }
        }
    }

    public void switchFile(String fileId) {
        TEduBoardFileInfo file = files.get(fileId);
        if (file == null) {
            post(c -> c.onTEBError(2, "file not found: " + fileId));
            return;
        }
        moveTo(file, file.pageIndex);
    }

    public void nextBoard() {
        TEduBoardFileInfo file = files.get(currentFileId);
        if (file.pageIndex < file.boardInfoList.size() - 1) {
            moveTo(file, file.pageIndex + 1);
        }
    }

    public void prevBoard() {
        TEduBoardFileInfo file = files.get(currentFileId);
        if (file.pageIndex > 0) {
            moveTo(file, file.pageIndex - 1);
        }
    }

    /** A board without animation steps has one step per board, so a step moves a board. */
    public void nextStep() {
        nextBoard();
    }

    public void prevStep() {
        prevBoard();
    }

    public String getCurrentFile() {
        return currentFileId;
    }

    public String getCurrentBoard() {
        TEduBoardFileInfo file = files.get(currentFileId);
        return file.boardInfoList.isEmpty() ? null : file.boardInfoList.get(file.pageIndex).boardId;
    }

    public TEduBoardFileInfo getFileInfo(String fileId) {
        return files.get(fileId);
    }

    public List<TEduBoardFileInfo> getFileInfoList() {
        return new ArrayList<>(files.values());
    }

    public int getToolType() {
        return toolType;
    }

    public void setToolType(int type) {
        toolType = type;
    }

    public void setBrushColor(TEduBoardColor color) {
        brushColor = color;
    }

    public void setBrushThin(int thin) {
        brushThin = thin;
    }

    public void setTextColor(TEduBoardColor color) {
        textColor = color;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    public void setDrawEnable(boolean enable) {
        drawEnable = enable;
    }

    public void setDataSyncEnable(boolean enable) {
        dataSyncEnable = enable;
    }

    public void setBoardContentFitMode(int mode) {
        boardContentFitMode = mode;
    }

    public void showVideoControl(boolean show) {
    }

    public void setSyncVideoStatusEnable(boolean enable, boolean isSender) {
    }

    public void startSyncVideoStatus(int interval) {
    }

    public void stopSyncVideoStatus() {
    }

    public void playVideo() {
    }

    public void pauseVideo() {
    }

    public void refresh() {
        post(TEduBoardCallback::onTEBRefresh);
    }

    /** Drops every file, board and element, leaving the default board. */
    public void reset() {
        resetFiles();
        post(c -> c.onTEBGotoBoard(DEFAULT_ID, DEFAULT_ID, ""));
    }

    /** Clears the current board's drawings (and its background when asked); nothing is drawn here. */
    public void clear(boolean clearBackground) {
        post(c -> c.onTEBUndoStatusChanged(false));
        post(c -> c.onTEBRedoStatusChanged(false));
    }

    /** Nothing has been drawn, so there is nothing to undo. */
    public void undo() {
        post(c -> c.onTEBUndoStatusChanged(false));
    }

    /** Nothing has been undone, so there is nothing to redo. */
    public void redo() {
        post(c -> c.onTEBRedoStatusChanged(false));
    }
}
