package com.quanevan.tyty.inst.ui.homework.custom;

import com.quanevan.common.ali.oss.eUploadFileType;

import java.util.ArrayList;
import java.util.List;

import callback.UploadCallback;
import upload.FinishCallback;

/**
 * The files of one homework upload: each file is named with its kind, the loader task that waits
 * on it and the callback that takes its address. The uploader sends them one by one and hands
 * each file's result to getUploadCallback(path), which tells both.
 */
public class UploadRequest {

    /** One file of the upload. */
    public static class UploadItem {
        public final eUploadFileType fileType;
        public final String path;
        final FinishCallback task;
        final UploadCallback<String> callback;

        UploadItem(eUploadFileType fileType, String path, FinishCallback task, UploadCallback<String> callback) {
            this.fileType = fileType;
            this.path = path;
            this.task = task;
            this.callback = callback;
        }
    }

    private final List<UploadItem> items = new ArrayList<>();

    public void upload(eUploadFileType fileType, String path, FinishCallback task, UploadCallback<String> callback) {
        items.add(new UploadItem(fileType, path, task, callback));
    }

    public List<UploadItem> getUploadItems() {
        return items;
    }

    /** The file's result goes to its callback (success and address), then to its loader task. */
    public UploadCallback<String> getUploadCallback(String path) {
        for (final UploadItem item : items) {
            if (item.path.equals(path)) {
                return new UploadCallback<String>() {
                    @Override
                    public void onResult(boolean success, String url) {
                        if (item.callback != null) item.callback.onResult(success, url);
                        if (item.task != null) item.task.onFinish(success);
                    }
                };
            }
        }
        return new UploadCallback<String>() {
            @Override
            public void onResult(boolean success, String url) {
            }
        };
    }
}
