package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.log.alilog;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import logservice.DeleteConfirmListener;

@RunWith(RobolectricTestRunner.class)
public class ApiLogTest {

    /** The logged record keeps the call's URL as its url. */
    @Test
    public void theApiRecordKeepsTheUrl() {
        CommonGlobal.sInst.initGlobal(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        ApiLog log = new ApiLog(eLogTopic.infoCollection, "user", "center", "Login", "https://h/user/Login");
        log.addApiError("failed", null);
        DeleteConfirmListener record = new DeleteConfirmListener();
        log.fillLog(record);
        assertEquals("https://h/user/Login", record.contents.get("url"));
    }
}
