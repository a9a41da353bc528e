package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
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

/** The landscape mall hides the top bar for its own back button and opens the page with "&isScreen=false". */
@RunWith(RobolectricTestRunner.class)
public class MallActivity_HTest {

    @Test
    public void opensTheGivenPageFullScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://127.0.0.1:9/");

        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MallActivity.startH(caller, "Shop", "http://127.0.0.1:9/goods?id=3", "goodsDetail", (resultCode, data) -> { });
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(MallActivity_H.class.getName(), intent.getComponent().getClassName());

        MallActivity_H activity = Robolectric.buildActivity(MallActivity_H.class, intent).setup().get();
        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.mall_webview)).getView();
        assertEquals("http://127.0.0.1:9/goods?id=3&isScreen=false", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.mall_top_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back_btn_2).getVisibility());
    }
}
