/*
 * Wraps a Tencent TEduBoardController. Requests for transcoded files, single boards, batched image
 * files, H5 elements, video and board or step navigation go to the controller. The class also
 * implements the controller's callback interface and matches each incoming event to a listener
 * saved when the request was made, keyed by board id, file id or element id. Image-file results
 * hop from the controller's thread to Global.var.threadPool and then to Global.var.messageHandler.
 * A paged image load keeps outIndex, outImageUrls and totalCount between calls: addNewBoardImages
 * starts it, onTEBAddBoard reports progress, and each addMoreNewBoardOPWImages call advances one
 * batch.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard;

import android.graphics.Point;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP2BListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager.WhiteBoardBeanManager;
import com.tencent.teduboard.TEduBoardController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pending callbacks are mostly single-use. Board, goto and switch callbacks are consumed by the
 * event that matches them, while file callbacks stay registered.
 */
public class BoardHelper implements TEduBoardController.TEduBoardCallback {

    /**
     * Every request goes to this controller; both constructors set it, and it never changes.
     */
    private final TEduBoardController mBoard;

    public BoardHelper(TEduBoardController board) {
        mBoard = board;
        // Backup domains are registered in the constructor, so they are in place before any file,
        // board or image request is issued.
        addBackupDomain();
    }

    public BoardHelper(TEduBoardController board, WhiteBoardBeanManager whiteBoardBeanManager) {
        mBoard = board;
        // Only this constructor supplies the manager; without it the large-file branch in
        // onTEBAddBoard never runs.
        mWhiteBoardBeanManager = whiteBoardBeanManager;
        addBackupDomain();
    }

    /**
     * 设置步骤跳转回调，只保留最新的一个
     *
     * @param callback 处理回调
     */
    private void addStepCallback(iGotoStepCallback callback) {
        // Clearing first keeps at most one step callback, so an earlier step request that has not
        // yet been answered is dropped without being called.
        mGotoStepCallbacks.clear();
        mGotoStepCallbacks.add(callback);
    }

    /**
     * 添加白板回调
     */
    private final Map<String, iAddBoardCallback> mAddBoardCallbacks = new HashMap<>();

    /**
     * 回调文件内所有白板
     */
    private final Map<String, iAddFileCallback> mAddBoardFileCallbacks = new HashMap<>();

    /**
     * 大文件分批加载时记录已添加的白板
     */
    private WhiteBoardBeanManager mWhiteBoardBeanManager;
    /**
     * 添加数组list
     */
    private final List<String> mBoardIds = new ArrayList<>();
    /**
     * 跳转回调，加入监听列表
     */
    private final List<iGotoStepCallback> mGotoStepCallbacks = new ArrayList<>();

    /**
     * 批量添加图片文件的回调，按fileId保存
     */
    private final Map<String, iAddImagesFileCallback> mAddImagesFileCallbacks = new HashMap<>();


    /**
     * 文件对应的白板列表
     */
    private final Map<String, List<String>> mFileBoards = new HashMap<>();


    /**
     * 元素添加监听，按元素id保存
     */
    private final Map<String, iAsyncCallP1Listener<String>> mAddElementListener = new ConcurrentHashMap<>();

    /**
     * 一次允许加载图片的张数
     */
    private final int MAX_COUNT = 50;
    /**
     * 大文件加载回调
     */
    private AddLargeFileCallBack mAddLargeFileCallBack;

    /**
     * 图片总数
     */
    private int totalCount = -1;

    /**
     * onTEBAddBoard calls this listener with no null check whenever a manager is present and
     * totalCount is not -1, so it must be set before such a load starts.
     */
    public void setAddLargeFileCallBackListener(AddLargeFileCallBack callBack) {
        mAddLargeFileCallBack = callBack;
    }

    /**
     * -1 means no large load is in progress; onTEBAddBoard resets the value to -1 once the
     * manager's image count reaches it.
     */
    public void setTotalCount(int total) {
        totalCount = total;
    }


    /**
     * Each entry of kBACKUP_DOMAIN is a pair, passed as the first and second arguments along with
     * the constant 1.
     */
    private void addBackupDomain() {
        for (String[] domain: kBACKUP_DOMAIN) {
            mBoard.addBackupDomain(domain[0], domain[1], 1);
        }
    }

    /**
     * 检查并通知添加图片文件的回调
     *
     * @param fileId
     */
    private void checkAddImagesFileInfo(String fileId) {

        // The lookup is moved to the thread pool; notifyAddImagesFileCallback then posts the user
        // callback to messageHandler, so the callback runs on that handler no matter which thread
        // reported the event.
        Global.var.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                notifyAddImagesFileCallback(fileId);
            }
        });

    }

    private void notifyAddImagesFileCallback(String fileId) {
        final iAddImagesFileCallback callback;
        // Taken out of the map under the lock so each fileId is delivered once, even when both
        // onTEBAddImagesFile and warning 8 arrive for it.
        synchronized (mAddImagesFileCallbacks) {
            callback = mAddImagesFileCallbacks.remove(fileId);
            Logger.d("BoardHelper:notifyAddImagesFileCallback --> notifyAddImagesFileCallback", mAddImagesFileCallbacks);
        }
        // Null when the fileId was never registered or was already delivered, in which case
        // nothing is called.
        if (callback != null) {
            Global.var.messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTEBAddImagesFile(fileId);
                }
            });
        }
    }

    /**
     * 添加转码文件
     */
    public void addFile(final TEduBoardController.TEduBoardTranscodeFileResult fileInfo,
                        final iAddFileCallback callback) {
        Global.var.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Drops any list stored by prepareGotoStep before a new transcoded file is added.
                mBoardIds.clear();
                final String fileId = mBoard.addTranscodeFile(fileInfo, true);
                LSLogUtils.dTwb(ParamUtils.TextJoiner.concat("addTranscodeFile fileId: ", fileId));
                //判断是否返回的fileId有可能因为重复再次添加导致null
                if (TextUtils.isEmpty(fileId)) {
                    LSLogUtils.dTwb("可能重复添加, 返回的fileId为空");
                    // The callback receives the empty or null id, and no file callback is stored,
                    // so onTEBAddBoardToFile never follows for this request.
                    callback.onTEBAddTranscodeFile(fileId);
                    return;
                }
                // Kept by fileId and invoked from onTEBAddBoard. It is not removed there, so each
                // board addition for this file notifies it again. Boards already reported for this
                // fileId are passed on at once.
                synchronized (mAddBoardCallbacks) {
                    // This takes the same lock as onTEBAddBoard, so storing the callback and
                    // checking mFileBoards cannot interleave with board delivery. Either this
                    // replay sees the boards, or the later event sees the callback.
                    mAddBoardFileCallbacks.put(fileId, callback);
                    final List<String> boards = mFileBoards.get(fileId);
                    if (boards != null) {
                        // The replay is posted to messageHandler, while live notifications from
                        // onTEBAddBoard run on whatever thread delivers that event.
                        Global.var.messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onTEBAddBoardToFile(boards, fileId);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 添加图片,创建白板
     */
    public String addBoard(String bgUrl, iAddBoardCallback callback) {
        // A null background becomes an empty string before it reaches the controller.
        if (bgUrl == null) {
            bgUrl = "";
        }
        // The controller returns the board id at once, and the callback is stored under it.
        // onTEBAddBoard fires it when that id appears in an added list, then sets the entry to
        // null.
        String boardId = mBoard.addBoard(bgUrl, 0, 1, true);
        mAddBoardCallbacks.put(boardId, callback);
        Logger.d("BoardHelper:addBoard --> boardId:%s, bgUrl:%s", boardId, bgUrl);
        return boardId;

    }

    /**
     * 获取图片url列表添加模板
     * 超过50后调用多次添加
     * 请求添加图片，返回图片id结果是否获取成功
     */
    public void addBoardImages(List<String> bgUrls, final iAsyncCallP2BListener<List<String>> listener) {
        // bgUrls must not be null, because toString is called on it before anything else.
        Logger.d("BoardHelper:addBoardImages --> imageUrls:%s", bgUrls.toString());
        //获取调用添加多少次完成
        int size = (int) Math.ceil((bgUrls.size() / (MAX_COUNT * 1f)));
        final ArrayList<String> imageFileList = new ArrayList<>();
        final ArrayList<String> imageBoardList = new ArrayList<>();
        final Map<String, List<String>> imageBoardMap = new HashMap<>();
        for (int i = 0; i < size; i++) {
            // For i = 0, 1, 2 with 120 urls, the ranges are [0,50), [50,100) and [100,120).
            List<String> list = bgUrls.subList(i * MAX_COUNT, Math.min(bgUrls.size(), (i + 1) * MAX_COUNT));
            // Each returned fileId is appended in submission order; this list later fixes the
            // order of the merged board ids, whatever order the batches complete in.
            imageFileList.add(addBoardList(list, new iAddImagesFileCallback() {
                /**
                 * 图片文件添加完成回调
                 * @param fileId
                 */
                @Override
                public void onTEBAddImagesFile(String fileId) {
                    // Board ids come from the controller's file info. A null info or list still
                    // records an empty list for this batch, so the batch counts toward completion.
                    TEduBoardController.TEduBoardFileInfo fileInfo = mBoard.getFileInfo(fileId);
                    ArrayList<String> boardIds = new ArrayList<>();
                    if (fileInfo != null && fileInfo.boardInfoList != null) {
                        for (int i = 0; i < fileInfo.boardInfoList.size(); i++) {
                            TEduBoardController.TEduBoardInfo boardInfo = fileInfo.boardInfoList.get(i);
                            if (boardInfo != null) {
                                boardIds.add(boardInfo.boardId);
                            } else {
                                LSLogUtils.dTwb("获取白板数据为空");
                            }
                        }
                    } else {
                        LSLogUtils.dTwb("未获取到白板文件数据");
                    }
                    imageBoardMap.put(fileId, boardIds);

                    // Each batch callback is posted to messageHandler, so these maps are updated
                    // on that one thread. Once all batches (3 in the 120-url case) have reported,
                    // board ids are concatenated in fileId submission order.
                    if (imageBoardMap.keySet().size() == size) {
                        for (String temp : imageFileList) {
                            List<String> temp1 = imageBoardMap.get(temp);
                            if (temp1 != null) {
                                imageBoardList.addAll(temp1);
                            }
                        }
                        // The flag passed is always true; a batch with no boards adds nothing to
                        // the list.
                        listener.onFinish(true, imageBoardList);
                    }
                }
            }));
        }
    }

    /****
     * 批量添加图片
     * @param bgUrls 图片列表
     * @param callback 回调
     * @return fileId
     */
    public String addBoardList(List<String> bgUrls, iAddImagesFileCallback callback) {
        // The fileId is returned at once and the callback is stored under the lock. It is
        // delivered later from onTEBAddImagesFile or from warning code 8.
        String fileId = mBoard.addImagesFile(bgUrls, null, true);
        synchronized (mAddImagesFileCallbacks) {
            mAddImagesFileCallbacks.put(fileId, callback);
        }
        Logger.d("BoardHelper:addImagesFile --> fileId:%s, bgUrls:%s", fileId, bgUrls.toString());
        return fileId;
    }

    /**
     * 添加H5
     */
    public String addH5(String url, iAsyncCallP1Listener<String> listener) {
        // The returned element id is the key onTEBAddElement looks up. With a null listener
        // nothing is stored.
        String fileId = mBoard.addElement(2, url);
        if (listener != null) {
            mAddElementListener.put(fileId, listener);
        }
        Logger.d("BoardHelper:addH5 --> fileId:%s, url: %s", fileId, url);
        return fileId;
    }

    /**
     * 添加视频
     */
    public String addVideoFile(String videoUrl) {
        Logger.d("BoardHelper:addVideoFile --> videoUrl:%s", videoUrl);
        // No callback is tracked; the controller's returned id is handed straight back.
        return mBoard.addVideoFile(videoUrl, null, true);
    }

    /**
     * 获取文件内包含的白板
     */
    public List<String> getBoards(String fileId) {
        // Null until onTEBAddBoard has reported boards for this file. Each new report replaces the
        // list rather than merging into it.
        return mFileBoards.get(fileId);
    }

    /**
     * 跳转指定白板ID
     */
    public void gotoBoard(String boardId, iGotoBoardCallback callback) {
        // Only the latest gotoBoard keeps a pending callback; earlier ones still waiting are
        // discarded.
        GotoBoardCallbackMap.clear();
        if (callback != null) {
            GotoBoardCallbackMap.put(boardId, callback);
        }
        // Paired with the "1:" PERF line in onTEBGotoBoard; the two timestamps give
        // request-to-event latency.
        LSLogUtils.d("PERF", "0: " + System.currentTimeMillis() + " gotoBoard");
        mBoard.gotoBoard(boardId);
        Logger.d("BoardHelper:gotoBoard --> boardId:%s", boardId);
    }

    /**
     * 响应跳转添加回调
     */
    HashMap<String, iGotoBoardCallback> GotoBoardCallbackMap = new HashMap<>();

    /**
     * 白板跳转到下一步
     */
    public void nextStep(iGotoStepCallback callback) {
        Logger.d("BoardHelper:nextStep -->");
        // The callback is registered before the controller moves, so the resulting step and board
        // events find it.
        addStepCallback(callback);
        mBoard.nextStep();
    }

    /**
     * 白板跳转到上一步
     */
    public void prevStep(iGotoStepCallback callback) {
        Logger.d("BoardHelper:prevStep -->");
        addStepCallback(callback);
        mBoard.prevStep();
    }

    /**
     * 准备添加白板后，跳转List
     */
    public void prepareGotoStep(List<String> boardIds) {
        // Replaces any earlier list wholesale.
        mBoardIds.clear();
        mBoardIds.addAll(boardIds);
    }

    /**
     * 切换指定文件
     */
    public void switchFile(String fileId, iGotoBoardCallback callback) {
        // A null callback is stored as well, but the lookup in onTEBGotoBoard then finds null and
        // calls nothing.
        SwitchFileCallbackMap.clear();
        SwitchFileCallbackMap.put(fileId, callback);
        // The switch is answered through onTEBGotoBoard, which matches this entry by fileId.
        mBoard.switchFile(fileId);
        Logger.d("BoardHelper:switchFile --> fileId:%s", fileId);
    }

    /**
     * 响应切换添加回调
     */
    HashMap<String, iGotoBoardCallback> SwitchFileCallbackMap = new HashMap<>();

    ///////////////// tencent board callback ///////////////////

    /**
     * 添加白板返回
     */
    @Override
    public void onTEBAddBoard(List<String> addBoardList, String fileId) {
        // Shares its lock with addFile, so a file callback registered there is either replayed or
        // notified here, never missed.
        synchronized (mAddBoardCallbacks) {

            Logger.d("BoardHelper:onTEBAddBoard-->boardList:%s fileId:%s", addBoardList.toString(), fileId);
            // Stored so addFile and getBoards can return the boards for a file that were already
            // reported.
            mFileBoards.put(fileId, addBoardList);
            final iAddFileCallback callback = mAddBoardFileCallbacks.get(fileId);
            if (callback != null) {
                // Called while holding the lock and left in the map, so every later board addition
                // for this file calls it again.
                callback.onTEBAddBoardToFile(addBoardList, fileId);
            }

            if (mWhiteBoardBeanManager != null && totalCount != -1) {
                mWhiteBoardBeanManager.setImageBeanList(addBoardList);
                Boolean finished = false;
                // For example, totalCount 120 loaded as 50, 50 and 20 gives a count of 120 after
                // the third event, so finished is true and totalCount is reset.
                if (mWhiteBoardBeanManager.getImageBean().size() == totalCount) {
                    finished = true;
                }
                // Called on every event in this branch, finished or not, with the manager's full
                // accumulated list.
                mAddLargeFileCallBack.largeFileCallBack(finished, mWhiteBoardBeanManager.getImageBean());
                if (finished) {
                    totalCount = -1;
                }
            }
            //通知已添加白板的回调
            for (String addBoard : mAddBoardCallbacks.keySet()) {
                if (addBoardList.contains(addBoard)) {
                    final iAddBoardCallback callback1 = mAddBoardCallbacks.get(addBoard);
                    if (callback1 != null) {
                        callback1.onTEBAddBoard(addBoard, fileId);
                    }

                    // The entry is set to null instead of being removed. Overwriting an existing
                    // key is not a structural change, so the keySet iteration can continue, and a
                    // second event naming the same board finds null.
                    mAddBoardCallbacks.put(addBoard, null);
                }

            }
        }
    }

    /**
     * 添加元素
     */
    @Override
    public void onTEBAddElement(String id, int type, String filePath) {
        Logger.d("BoardHelper:onTEBAddElement --> id:%s, type:%s, url:%s", id, type, filePath);
        // The element listener is looked up by the element id that addH5 returned.
        final iAsyncCallP1Listener<String> listener = mAddElementListener.get(id);
        if (listener != null) {
            listener.onFinish(id);
        }
    }

    /**
     * Image elements are not tracked.
     */
    @Override
    public void onTEBAddImageElement(String id) {

    }

//--------------------------pow----------------------------------------------------------------

    public interface iAddFileCallback {
        /**
         * Called on each onTEBAddBoard for the file and possibly once more by the replay in
         * addFile.
         */
        void onTEBAddBoardToFile(List<String> boardIds, String fileId);

        /**
         * Only reached from addFile when the controller returned an empty id.
         */
        void onTEBAddTranscodeFile(String fileId);

        /**
         * No-op by default; nothing here calls it.
         */
        default void onOpen(String fileId) {
        }
    }

    /**
     * 加入指定个数(50个)的图片列表添加方法，不再手动添加
     */
    public void addNewBoardImages(List<String> bgUrls, int index) {
        // A null or empty list returns before any state changes.
        if (bgUrls == null || bgUrls.isEmpty()) {
            return;
        }
        // These fields carry the paged load between calls; totalCount is the full url count, not
        // the batch size.
        outIndex = index;
        outImageUrls = bgUrls;
        totalCount = bgUrls.size();
        // index * MAX_COUNT must not exceed the list size, or subList throws; with 120 urls, index
        // 3 would ask for [150,120).
        List<String> list = bgUrls.subList(index * MAX_COUNT, Math.min(bgUrls.size(), (index + 1) * MAX_COUNT));
        // Posted to messageHandler, and the returned fileId is discarded. Progress therefore
        // arrives only through onTEBAddBoard's large-file branch, not through an images-file
        // callback.
        Global.var.messageHandler.post(new Runnable() {
            @Override
            public void run() {
                mBoard.addImagesFile(list, null, true);
            }
        });
    }

    //回调索引
    private int outIndex = -1;
    //图片url列表
    private List<String> outImageUrls = null;

    /**
     * Called with no null check when a paged load ends, so it must be set first.
     */
    public void setOpwImagesAddFinishCallBackListener(OpwImagesAddFinishCallBack callback) {
        opwImagesAddFinishCallBack = callback;
    }

    private OpwImagesAddFinishCallBack opwImagesAddFinishCallBack;

    /**
     * 分次加载图片
     */
    public void addMoreNewBoardOPWImages(boolean opwImagesFinish, LinkedList<String> boardList) {
        // Moves to the next batch before the end check.
        outIndex++;
        //完成或加载完成
        if (opwImagesFinish || (outIndex) * MAX_COUNT > outImageUrls.size()) {
            outIndex = -1;
            outImageUrls = null;
            // Requires an earlier addNewBoardImages call, since outImageUrls is read above. The
            // state is cleared before the listener runs.
            opwImagesAddFinishCallBack.opwImagesCallBack(opwImagesFinish, boardList);
            return;
        }
        List<String> list = outImageUrls.subList(outIndex * MAX_COUNT, Math.min(outImageUrls.size(), (outIndex + 1) * MAX_COUNT));
        Global.var.messageHandler.post(new Runnable() {
            @Override
            public void run() {
                mBoard.addImagesFile(list, null, true);
            }
        });
    }

    /**
     * 多张图片加载的情况
     */
    public interface OpwImagesAddFinishCallBack {
        /**
         * Receives the caller's flag and the board list passed into addMoreNewBoardOPWImages.
         */
        void opwImagesCallBack(Boolean opwImagesFinish, LinkedList<String> boardList);
    }

    /**
     * 大文件加载返回
     */
    public interface AddLargeFileCallBack {

        /**
         * Gets true only when the manager's image count equals totalCount.
         */
        void largeFileCallBack(Boolean largeFileFinish, LinkedList<String> boardList);
    }

    /**
     * 远程图片添加回调
     */
    public interface iAddImagesFileCallback {
        /**
         * 请求添加图片，返回图片id结果是否获取成功
         */
        void onTEBAddImagesFile(String fileId);
    }

    /**
     * 跳到指定白板，返回跳转结果回调
     */
    public interface iGotoBoardCallback {
        /**
         * Used both for gotoBoard, matched by board id, and for switchFile, matched by file id.
         */
        void onTEBGotoBoard(String boardId, String fileId);
    }

    /**
     * 点击下一步添加步骤返回回调
     */
    public interface iGotoStepCallback {
        /**
         * Only sent when boardId differs from mTmpBoardId.
         */
        void onTEBGotoBoard(String boardId, String fileId, String folderPath);

        /**
         * Fires once per step request, after which the callback is removed.
         */
        void onTEBGotoStep(int currentStepIndex, int totalStepCount);
    }

    /**
     * 添加白板接口回调
     */
    public interface iAddBoardCallback {
        /**
         * 创建白板回调
         * @param fileId fileId
         */
        void onTEBAddBoard(String boardId, String fileId);
    }

    @Override
    public void onTEBError(int i, String s) {

    }

    @Override
    public void onTEBWarning(int i, String s) {
        // Code 8 is treated like onTEBAddImagesFile, with the message used as the fileId; all
        // other codes are ignored.
        if (i == 8) // 警告码8时同样检查图片文件回调
        {
            checkAddImagesFileInfo(s);
            return;
        }
    }

    @Override
    public void onTEBInit() {

    }

    @Override
    public void onTEBImageStatusChanged(String s, String s1, int i) {

    }

    @Override
    public void onTEBAddImagesFile(String s) {
        Logger.d("BoardHelper:onTEBAddImagesFile-->fileId%s", s);
        // Delivery is single per fileId, because notifyAddImagesFileCallback removes the entry.
        checkAddImagesFileInfo(s);
    }

    @Override
    public void onTEBDeleteFile(String s) {

    }

    @Override
    public void onTEBSwitchFile(String s) {

    }

    /**
     * 删除白板
     */
    @Override
    public void onTEBDeleteBoard(List<String> deleteBoardList, String fileId) {

    }

    @Override
    public void onTEBGotoBoard(String boardId, String fileId, String folderPath) {
        Logger.d("BoardHelper:onTEBGotoBoard-->boardId:%s fileId:%s", boardId, fileId);
        LSLogUtils.d("PERF", "1: " + System.currentTimeMillis() + " onTEBGotoBoard");
        //添加白板后跳转
        iGotoBoardCallback callback = GotoBoardCallbackMap.get(boardId);
        // A gotoBoard callback is consumed here, so it fires at most once.
        if (callback != null) {
            callback.onTEBGotoBoard(boardId, fileId);
            //从map中删除这个元素
            GotoBoardCallbackMap.remove(boardId);
        }
        //设置切换文件回调
        callback = SwitchFileCallbackMap.get(fileId);
        // A switchFile callback is matched by file id, because a switch is reported as a board
        // change.
        if (callback != null) {
            callback.onTEBGotoBoard(boardId, fileId);
            //从map中删除这个元素
            SwitchFileCallbackMap.remove(fileId);
        }
        //跳转回调
        for (iGotoStepCallback gotoStepCallback : mGotoStepCallbacks) {
            // Repeated events for the same board are filtered out. If mTmpBoardId is already "b1",
            // a second event for "b1" is not reported; setTmpBoardId can reset it.
            if (!boardId.equals(mTmpBoardId)) {
                mTmpBoardId = boardId;
                gotoStepCallback.onTEBGotoBoard(boardId, fileId, folderPath);
            }
            // At most one step callback exists, so only the first is examined; it is not removed
            // here.
            break;
        }
    }

    /**
     * 切换步骤
     */
    @Override
    public void onTEBGotoStep(int index, int total) {
        // The step callback fires once and is removed. The break right after the remove means
        // iteration never continues over the changed list.
        for (iGotoStepCallback gotoStepCallback : mGotoStepCallbacks) {
            gotoStepCallback.onTEBGotoStep(index, total);
            mGotoStepCallbacks.remove(gotoStepCallback);
            break;
        }
        Logger.d("BoardHelper:onTEBGotoStep-->currentStep:%s totalStep:%s", index, total);
    }

    @Override
    public void onTEBScaleChanged(String s, double scale, double x, double y) {
        // Logged only; no state changes.
        Logger.d("BoardHelper:onTEBScaleChanged --> boardId:%s, scale:%s, xOffset:%s, yOffset:%s", s, scale, x, y);
    }

    @Override
    public void onTEBCursorPositionChanged(Point point) {

    }

    @Override
    public void onTEBDrawStatusChanged(int i) {
        Logger.d("BoardHelper:onTEBDrawStatusChanged --> status:%s", i);
    }

    @Override
    public void onTEBSetBackgroundImage(String s) {

    }

    @Override
    public void onTEBRefresh() {

    }

    @Override
    public void onTEBHistroyDataSyncCompleted() {

    }

    @Override
    public void onTEBImportInLocalModeCompleted(int i) {

    }

    @Override
    public void onTEBFileTranscodeProgress(String s, String s1, String s2, TEduBoardController.TEduBoardTranscodeFileResult teduBoardTranscodeFileResult) {

    }

    @Override
    public void onTEBH5FileStatusChanged(String s, int i) {

    }

    @Override
    public void onTEBFileUploadStatus(String s, int i, int i1, String s1) {

    }

    @Override
    public void onTEBFileUploadProgress(String s, int i, int i1, int i2, float v) {

    }

    @Override
    public void onTEBUndoStatusChanged(boolean b) {

    }

    @Override
    public void onTEBRedoStatusChanged(boolean b) {

    }

    @Override
    public void onTEBSyncData(String s) {

    }

    @Override
    public void onTEBTextElementWarning(String s, String s1) {

    }

    @Override
    public void onTEBTextElementStatusChange(String s, String s1, String s2, int i, int i1) {

    }

    @Override
    public void onTEBImageElementStatusChanged(int i, String s, String s1, String s2) {

    }

    @Override
    public void onTEBMathGraphEvent(int i, String s, String s1, String s2) {

    }

    @Override
    public void onTEBElementPositionChange(List<TEduBoardController.ElementItem> list, int i) {

    }

    @Override
    public void onTEBPermissionDenied(String s) {

    }

    @Override
    public void onTEBRectSelected() {

    }

    @Override
    public void onTEBZoomDragStatus(String s, int i, int i1, int i2) {

    }

    @Override
    public void onTEBPermissionChanged(List<String> list, Map<String, List<String>> map) {

    }

    @Override
    public void onTEBDeleteElement(List<String> list) {

    }

    @Override
    public void onTEBClassGroupStatusChanged(boolean b, String s, int i, String s1) {

    }

    @Override
    public void onTEBSelectElement(List<TEduBoardController.ElementItem> list) {

    }

    @Override
    public void onTEBSnapshot(String s, int i, String s1) {

    }
    /**
     * 视频状态变更
     */
    @Override
    public void onTEBVideoStatusChanged(String url, int code, float duration, float currentTime) {
    }
    /**
     * 音频状态变更
     */
    @Override
    public void onTEBAudioStatusChanged(String url, int code, float duration, float currentTime) {

    }
    /**
     * 背景h5加载错误
     */
    @Override
    public void onTEBBackgroundH5StatusChanged(String url, String msg, int code) {

    }

    @Override
    public void onTEBH5PPTStatusChanged(int status, String fileId, String msg) {
    }

    @Override
    public void onTEBH5pptDownGrade(String fileId, int pageCount) {
    }

    @Override
    public void onTEBBoardElementLockedChanged(List<String> elementsId, boolean isLocked) {
    }

    @Override
    public void onTEBOfflineWarning(int code) {
    }

    @Override
    public void onTEBScrollChanged(String fileId, int x_offset, double y_offset, double scale, double ratio) {
    }

    @Override
    public void onTEBH5PPTMediaStatusChanged(String url, String fileInfo, int status, double progress) {
        // Logged only; the status code is not acted on.
        LSLogUtils.d("BoardHelper:onTEBH5PPTMediaStatusChanged, %s, %s, %d ", url, fileInfo, status, progress);
    }


    /**
     * The last board id sent to a step callback, used to drop repeats in onTEBGotoBoard.
     */
    private String mTmpBoardId = null;

    /**
     * Lets callers reset the filter; passing null makes the next board change always reported.
     */
    public void setTmpBoardId(String id) {
        mTmpBoardId = id;
    }

    /**
     * 资源备用域名
     */
    private static final String[][] kBACKUP_DOMAIN = {
        {"https://cdn.example", "http://res-backup.example"},
        {"https://cdn.example", "https://res.example"},
        {"https://cos-cdn.example", "https://bucket-APPID.cos.ap-shanghai.myqcloud.com"}
    };
}
