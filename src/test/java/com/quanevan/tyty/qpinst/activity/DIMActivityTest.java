package com.quanevan.tyty.qpinst.activity;

import static org.junit.Assert.assertEquals;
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

/**
 * The DIM page opens the DIM web address with the session's token and the startup server's host.
 */
@RunWith(RobolectricTestRunner.class)
public class DIMActivityTest {

    @Test
    public void opensDimPageWithTokenAndStartupHost() {
        AppContext.init(RuntimeEnvironment.getApplication());
        GlobalConfig.initGlobal(RuntimeEnvironment.getApplication());
        GlobalConfig.urls.DimWebUrl = "http://dim.test/index.html";
        GlobalConfig.urls.startUpBaseUrl = "http://startup.test/api";
        GlobalConfig.session.account = new UserConfig(RuntimeEnvironment.getApplication());
        GlobalConfig.session.account.token = "tk1";

        DIMActivity activity = Robolectric.buildActivity(DIMActivity.class).setup().get();

        WebView webView = activity.findViewById(R.id.custom_webview);
        assertEquals("http://dim.test/index.html?from=_lskj_dim_&token=tk1&domain=startup.test",
                shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
