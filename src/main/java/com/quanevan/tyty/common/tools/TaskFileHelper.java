package com.quanevan.tyty.common.tools;

import com.quanevan.tyty.common.app.AppConfig;

import java.io.File;

import upload.FinishCallback;

/**
 * The records of recording tasks kept on the device (recordDir/json/taskId.json) for a failed
 * upload to be made again.
 */
public class TaskFileHelper {

    private static final TaskFileHelper instance = new TaskFileHelper();

    public static TaskFileHelper getInstance() {
        return instance;
    }

    /**
     * A record that can't be read is of no use for another upload: it is removed, so the task
     * offers no retry from it again. The callback hears whether it is gone.
     */
    public void fixRecordFile(String taskId, FinishCallback callback) {
        File file = new File(AppConfig.AppFlags.recordDir + File.separator + "json" + File.separator + taskId + ".json");
        boolean removed = !file.exists() || file.delete();
        if (callback != null) {
            callback.onFinish(removed);
        }
    }
}
