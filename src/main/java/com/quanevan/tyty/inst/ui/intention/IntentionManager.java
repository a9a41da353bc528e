package com.quanevan.tyty.inst.ui.intention;

import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.common.app.AppConfig;

import upload.FinishCallback;

/**
 * The data the student forms pick from, loaded once for the app: the grades of each stage go to
 * AppConfig.flags.gradeList.
 */
public class IntentionManager {

    private static final IntentionManager INSTANCE = new IntentionManager();

    public static IntentionManager getInstance() {
        return INSTANCE;
    }

    /** Loads the grades; the callback is told whether some came back. */
    public void loadData(FinishCallback callback) {
        ServiceApi.socialService.getEnumList((response, e) -> {
            boolean loaded = e == null && response != null && response.gradeList != null;
            if (loaded) {
                AppConfig.flags.gradeList = response.gradeList;
            }
            if (callback != null) {
                callback.onFinish(loaded);
            }
        });
    }
}
