/*
 * Queues image and video files for compression on one background HandlerThread and, once the wait
 * helper reports that every queued file is done, swaps selected paths for their compressed copies.
 * addImage and addVideo start the thread on first use, take a waiting listener from
 * WaitAllFinishHelper for each file, record the item in a map and post a message. The handler
 * thread then writes or reuses an output file and signals that file's listener. finishSelectAll
 * installs the completion listener, which rewrites the caller's list in place from the map;
 * onDestroy clears the map and stops the thread.
 */
package com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.common.utils.ImageCompress;
import com.quanevan.appplugin.lingshiappplugin.common.wait.WaitAllFinishHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompressMediaHelper {

    /**
     * Message "what" codes; handleMessage passes the code on to compressFile, which uses it to
     * pick the compressor.
     */
    public static final int TYPE_CompressVideo = 2;
    public static final int TYPE_CompressImage = 1;
    public static final String Compress_Folder = "compress";
    /**
     * A folder in the app's cache (java.io.tmpdir, which Android sets to the cache folder). Compressed
     * output is named after the source file's name, prefixed by a hash of its path and modification time.
     */
    public String FILE_DIR = System.getProperty("java.io.tmpdir") + File.separator + Compress_Folder + File.separator;

    private int mLimitSize;
    /**
     * Each added file takes one listener from newWaitingObj; the finish listener set by
     * finishSelectAll runs when this helper reports completion.
     */
    private WaitAllFinishHelper mWaitAllFinishHelper = new WaitAllFinishHelper("wait_all_CompressMedia");
    /**
     * Keyed by original path, because finishSelectAll looks items up by the paths in the selection
     * list.
     */
    private Map<String, CompressFileItem> mCompressFileItemMap = new HashMap<>();

    private HandlerThread myHandlerThread;
    private Handler mHandler;


    /**
     * Carries one file through the queue: the handler thread fills targetFilePath, then calls the
     * listener.
     */
    public static class CompressFileItem {
        public String orgFilePath;
        public iAsyncCallListener iAsyncCallListener;
        public String targetFilePath;

        public CompressFileItem(String filePath, iAsyncCallListener listener) {
            orgFilePath = filePath;
            iAsyncCallListener = listener;
        }

        /**
         * False until compressFile has run, since targetFilePath starts null.
         */
        public boolean isSuccess() {
            return !TextUtils.isEmpty(targetFilePath);
        }
    }

  /**
   * Creates the output folder up front so the compressors can write straight into it.
   */
  public CompressMediaHelper(int maxSize) {
        mLimitSize = maxSize;
        if (!FileUtils.isFileExists(FILE_DIR)) {
            FileUtils.createFileDir(FILE_DIR);
        }
    }

  /**
   * Only the first call creates the thread and handler; messages are then handled one at a time in
   * the order they were posted.
   */
  private void checkInitThread() {
        if (myHandlerThread == null) {
            myHandlerThread = new HandlerThread("compressHandler");
            myHandlerThread.start();
            mHandler = new Handler(myHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    CompressFileItem compressFileItem;
                    // Any other "what" value is ignored, and its item never signals its listener.
                    switch (msg.what) {
                        case TYPE_CompressImage:
                            compressFileItem = (CompressFileItem) msg.obj;
                            compressFile(compressFileItem, TYPE_CompressImage);
                            break;
                        case TYPE_CompressVideo:
                            compressFileItem = (CompressFileItem) msg.obj;
                            compressFile(compressFileItem, TYPE_CompressVideo);
                            break;
                    }
                }
            };
        }
    }

    private void compressFile(CompressFileItem item, int type) {
        String orgPath = item.orgFilePath;

        String fileName = FileUtils.getFileName(orgPath);
        long startTime = System.currentTimeMillis();
        // The name ties the output to both path and modification time: "/sdcard/a.jpg" with hash h
        // becomes FILE_DIR + hex(h) + "_a.jpg", so a changed source gets a new name.
        String targetPath = FILE_DIR + Integer.toHexString((orgPath + "|" + new File(orgPath).lastModified()).hashCode()) + "_" + fileName;
        // An output left by an earlier run for the same path and time is reused with no new
        // compression.
        if (FileUtils.isFileExists(targetPath)) {
            item.targetFilePath = targetPath;
            item.iAsyncCallListener.onFinish(true);
            long endTime = System.currentTimeMillis();
            return;
        }


        if (type == TYPE_CompressImage) {
            compressImageFile(orgPath, targetPath);
        } else if (type == TYPE_CompressVideo) {
            compressVideoFile(orgPath, targetPath);
        }


        // If no output file appeared, the original path is kept so the selection still resolves to
        // a real file; the listener gets true either way.
        if (FileUtils.isFileExists(targetPath)) {
            item.targetFilePath = targetPath;
        } else {
            item.targetFilePath = orgPath;
        }

        long endTime = System.currentTimeMillis();
        item.iAsyncCallListener.onFinish(true);
    }

    private void compressVideoFile(String orgPath, String targetPath) {
    }

    /**
     * compressFile ignores this return value and checks the disk for the target file instead.
     */
    private String compressImageFile(String orgPath, String targetPath) {

        String outPath = ImageCompress.compressImageFileByHW(orgPath, targetPath);

        return outPath;
    }

    private CompressFileItem createCompressFileItem(final String path) {
        String fileName = FileUtils.getFileName(path);
        iAsyncCallListener alfl = mWaitAllFinishHelper.newWaitingObj("wait_" + fileName);
        CompressFileItem compressFileItem = new CompressFileItem(path, alfl);
        // The map is written under a lock on itself.
        synchronized (mCompressFileItemMap) {
            if (!mCompressFileItemMap.containsKey(fileName)) {
                mCompressFileItemMap.put(path, compressFileItem);
            }
        }
        return compressFileItem;
    }

    /**
     * Returns at once; the file is compressed later on the handler thread.
     */
    public void addImage(String imagePath) {
        checkInitThread();
        CompressFileItem item = createCompressFileItem(imagePath);
        Message msg = Message.obtain();
        msg.what = TYPE_CompressImage;
        msg.obj = item;
        mHandler.sendMessage(msg);
    }

    public void addVideo(String path) {
        checkInitThread();
        CompressFileItem item = createCompressFileItem(path);

        Message msg = Message.obtain();
        msg.what = TYPE_CompressVideo;
        msg.obj = item;
        mHandler.sendMessage(msg);
    }


    /**
     * Only registers the listener; the list is rewritten when the wait helper finishes. Paths with
     * no item or an empty target stay as they are, and finishListener always gets true.
     */
    public void finishSelectAll(final List<String> selectList, final iAsyncCallListener finishListener) {
        mWaitAllFinishHelper.setOnFinishListener(new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                if (selectList != null) {
                    for (int i = 0; i < selectList.size(); i++) {
                        String selectFilePath = selectList.get(i);
                        CompressFileItem item = mCompressFileItemMap.get(selectFilePath);
                        if (item != null && !TextUtils.isEmpty(item.targetFilePath)) {
                            selectList.set(i, item.targetFilePath);
                        }
                    }
                }
                finishListener.onFinish(true);
            }
        });
    }

    public void onDestroy(){
        if(mCompressFileItemMap != null){
            mCompressFileItemMap.clear();
        }

        if(mHandler != null){
            // Pending messages are dropped first, so quitSafely only lets a message that is
            // already running finish.
            mHandler.removeCallbacksAndMessages(null);
        }

        if(myHandlerThread != null){
            myHandlerThread.quitSafely();
        }
    }

    /**
     * A new round starts with a fresh wait helper; items already in the map stay.
     */
    public void resetWaitHelper(){
        mWaitAllFinishHelper = new WaitAllFinishHelper("wait_all_CompressMedia");
    }

}
