package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import da.DubResult;

/** The mall opens a given page with "&isScreen=true", and the page's "exercise" bridge closes it with RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class MallActivityTest {

    @Test
    public void opensTheGivenPageAndThePageCompletesIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://127.0.0.1:9/");

        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MallActivity.startWithUrl(caller, "http://127.0.0.1:9/goods?id=3", "goodsDetail", (resultCode, data) -> { });
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(MallActivity.class.getName(), intent.getComponent().getClassName());

        MallActivity activity = Robolectric.buildActivity(MallActivity.class, intent).setup().get();
        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.mall_webview)).getView();
        assertEquals("http://127.0.0.1:9/goods?id=3&isScreen=true", shadowOf(webView).getLastLoadedUrl());

        ((DubResult) shadowOf(webView).getJavascriptInterface("exercise")).purBingdingSuc();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
