package com.quanevan.inst.klxt.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.app_pay.AppPayUtils;
import com.quanevan.appplugin.lingshiappplugin.app_pay.wxpay.LSWxPayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** WeChat's pay response reaches the Flutter result that openWxPay left waiting, and the screen closes. */
    @Test
    public void payResponseAnswersTheWaitingFlutterResult() {
        List<Object> replies = new ArrayList<>();
        LSWxPayReq req = new Gson().fromJson("{\"appId\":\"wx0\",\"partnerId\":\"p\",\"prepayId\":\"pp\","
                + "\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"packageValue\":\"Sign=WXPay\",\"sign\":\"s\"}", LSWxPayReq.class);
        AppPayUtils.openWxPay(RuntimeEnvironment.getApplication(), req, new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                replies.add(value);
            }

            @Override
            public void error(String code, String message, Object details) {
                replies.add("error " + code);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        });

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        entry.onResp(cancelled);

        assertEquals(-2, replies.get(0));
        assertTrue(entry.isFinishing());
    }

    /** WeChat opens the entry after the app lost its stored pay request: the screen closes without a crash. */
    @Test
    public void entryWithoutAStoredPayRequestJustCloses() {
        AppPayUtils.appPayReqMap.clear();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
    }
}
