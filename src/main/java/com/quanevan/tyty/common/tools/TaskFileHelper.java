package com.quanevan.tyty.common.tools;

import com.quanevan.tyty.common.app.AppConfig;

import java.io.File;

import upload.FinishCallback;

/**
 * The records of failed task uploads that the app keeps on disk, one JSON file a task at
 * {@code <recordDir>/json/<taskId>.json}.
 */
public class TaskFileHelper {

    private static final TaskFileHelper instance = new TaskFileHelper();

    public static TaskFileHelper getInstance() {
        return instance;
    }

    public File getRecordFile(String taskId) {
        return new File(AppConfig.AppFlags.recordDir + File.separator + "json" + File.separator + taskId + ".json");
    }

    /**
     * A record that can't be read is of no use for the upload again: it is taken away, so the
     * task is offered as not done. The callback hears whether the file is gone.
     */
    public void fixRecordFile(String taskId, FinishCallback callback) {
        File file = getRecordFile(taskId);
        boolean gone = !file.exists() || file.delete();
        if (callback != null) {
            callback.onFinish(gone);
        }
    }
}
