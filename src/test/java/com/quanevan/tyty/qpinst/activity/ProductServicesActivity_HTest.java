package com.quanevan.tyty.qpinst.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import da.ResultChecker;

/**
 * The product services page opens the productionHorizontal route with the session's token, and the
 * page's backPage call closes the screen once there is no web history.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductServicesActivity_HTest {

    @Test
    public void opensProductPageAndClosesOnBackPage() {
        AppContext.init(RuntimeEnvironment.getApplication());
        GlobalConfig.initGlobal(RuntimeEnvironment.getApplication());
        GlobalConfig.urls.WeworkBaseUrl = "http://wework.test";
        GlobalConfig.session.account = new UserConfig(RuntimeEnvironment.getApplication());
        GlobalConfig.session.account.token = "tk1";

        ProductServicesActivity_H activity = Robolectric.buildActivity(ProductServicesActivity_H.class).setup().get();

        WebView webView = activity.findViewById(R.id.custom_webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://wework.test/#/productionHorizontal?token=tk1&instId="));
        assertTrue(url, url.endsWith("&entry=apps&51tytyWebVersion=1"));

        ((ResultChecker) shadowOf(webView).getJavascriptInterface("commentAndroid")).backPage();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
