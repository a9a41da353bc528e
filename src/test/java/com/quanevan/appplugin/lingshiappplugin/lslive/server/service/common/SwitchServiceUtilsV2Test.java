package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceUrls;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.UserService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchServiceUtilsV2Test {

    /** A startup answer with an error code still calls back, with no URLs for the domain. */
    @Test
    public void aFailedStartupAnswerCallsBackWithNoUrls() {
        CommonGlobal.sInst.initGlobal(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        ServiceGlobal.initGlobal(RuntimeEnvironment.getApplication());
        UserService saved = DCPService.userService;
        DCPService.userService = new UserService(new Handler(Looper.getMainLooper())) {
            @Override
            public void startUpAction(String baseUrl, onServiceListener<StartupResponse> listener) {
                StartupResponse answer = new StartupResponse();
                answer.code = 1;
                listener.onFinish(answer, null);
            }
        };
        List<ServiceUrls> got = new ArrayList<>();
        try {
            SwitchServiceUtilsV2.setParam(ServiceParam.getInstance("school.example", "s1"), got::add);
        } finally {
            DCPService.userService = saved;
        }
        assertEquals(1, got.size());
        assertNull(got.get(0));
    }
}
