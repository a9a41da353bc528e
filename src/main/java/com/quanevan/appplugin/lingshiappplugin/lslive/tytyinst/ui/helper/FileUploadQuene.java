/*
 * Holds pending file uploads and routes one upload result to every item queued for the same file
 * path. An item is accepted only when it and its path are non-null and the file exists on disk.
 * Otherwise its callback and listener are told of failure at once. Accepted items go both into a
 * plain list and into a per-path map. getSameFileUploadItem returns one item per distinct path.
 * The listener from getSameFileUploadResultListener for a path forwards a result to every listed
 * item with that path. All public methods lock on the instance.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.helper;

import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingFinishListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eFileType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//文件上传队列
public class FileUploadQuene {

    /**
     * Every accepted item in the order added, duplicates by path included; the per-path result
     * listener walks this list so each duplicate is notified.
     */
    private List<FileUploadItem> uploadQuene = new ArrayList<>();

    //按文件路径记录上传项，同一路径只保留最后加入的一项
    private LinkedHashMap<String, FileUploadItem> sameFileUploadQuene = new LinkedHashMap<>();

    /**
     * Caches one result listener per path, so repeated requests for the same path return the same
     * object.
     */
    private Map<String, iLoadingFinishListener<String>> uploadResultListeners = new HashMap<>();


    public FileUploadQuene() {
    }

    //添加上传队列
    private synchronized  void addUploadQuene(FileUploadItem uploadItem) {
        //判断文件是否存在
        if (uploadItem != null && uploadItem.filePath != null && new File(uploadItem.filePath).exists()) {
            uploadQuene.add(uploadItem);
            sameFileUploadQuene.put(uploadItem.filePath,uploadItem);
        } else {
            // A null item is dropped without logging or any callback.
            if(uploadItem != null) {
                LSLogUtils.dTagAli("找不到文件：",uploadItem.filePath);
                //如果找不到文件，则提前走回调
                if (uploadItem.callback != null) {
                    // On a missing file the callback gets a null uri, and is called before the
                    // listener, the same order FileUploadItem.onFinish uses.
                    uploadItem.callback.onFinish(false, null);
                }
                if (uploadItem.listener != null) {
                    uploadItem.listener.onFinish(false);
                }
            }
        }
    }

    public synchronized List<FileUploadItem> getSameFileUploadItem(){
        // Returns a copy so the caller can iterate it without holding the lock.
        return new ArrayList<>(sameFileUploadQuene.values());
    }

    public synchronized iLoadingFinishListener<String> getSameFileUploadResultListener(String filePath){
        iLoadingFinishListener<String> finishListener = uploadResultListeners.get(filePath);
        if(finishListener == null){
            finishListener = new iLoadingFinishListener<String>() {
                @Override
                public void onFinish(boolean success, String uriPath) {
                List<FileUploadItem> items;
                // The list is copied under the lock, so the loop below runs unlocked and items
                // added by a callback during it do not disturb the iteration.
                synchronized (FileUploadQuene.this) {
                    items = new ArrayList<>(uploadQuene);
                }
                for(FileUploadItem uploadItem:items){
                    // Matches by path equality; with three queued items for the same path, each
                    // gets onFinish once per result.
                    if (filePath.equals(uploadItem.filePath)) {
                        uploadItem.onFinish(success,uriPath);
                        }
                    }
            }};
            uploadResultListeners.put(filePath,finishListener);
        }
        return finishListener;
    }
    public synchronized void addUploadQuene(eFileType fileType, String filePath, iAsyncCallListener listener,
                               iLoadingFinishListener<String> callback){
        // Only PageVideo maps to video; every other eFileType becomes normalFile.
        eUploadFileType uploadFileType = fileType == eFileType.PageVideo ? eUploadFileType.video : eUploadFileType.normalFile;
        addUploadQuene(new FileUploadItem(uploadFileType,filePath,listener,callback));
    }
    public synchronized void addUploadQuene(eUploadFileType uploadFileType, String filePath, iAsyncCallListener listener,
                                            iLoadingFinishListener<String> callback){
        addUploadQuene(new FileUploadItem(uploadFileType,filePath,listener,callback));
    }

    /**
     * One upload request; onFinish passes the result to the callback with its uri, then to the
     * listener with only the success flag.
     */
    public final static class FileUploadItem implements iLoadingFinishListener<String> {
        public eUploadFileType fileType;
        public String filePath;
        public iAsyncCallListener listener;
        public iLoadingFinishListener<String> callback;
        public FileUploadItem(eUploadFileType fileType, String filePath, iAsyncCallListener listener,
                       iLoadingFinishListener<String> callback) {
            this.filePath = filePath;
            this.listener = listener;
            this.callback = callback;
            this.fileType = fileType;
        }
        @Override
        public void onFinish(boolean success, String uriPath) {
            if (this.callback != null) {
                this.callback.onFinish(success, uriPath);
            }
            if (this.listener != null) {
                this.listener.onFinish(success);
            }
        }
    }

}
