package com.quanevan.tyty.inst.ui.watermelon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.WaterMelonJs;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The detail page loads its url with the app's agent mark, and the page's back-to-home closes it. */
@RunWith(RobolectricTestRunner.class)
public class WaterMelonDetailActivityTest {

    @Test
    public void thePageLoadsAndBackToHomeCloses() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        Intent intent = new Intent(app, WaterMelonDetailActivity.class).putExtra("watermelon_web_url", "http://melon.local/detail");
        WaterMelonDetailActivity activity = Robolectric.buildActivity(WaterMelonDetailActivity.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.level_webview);
        assertEquals("http://melon.local/detail", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith("/51tyty"));

        ((WaterMelonJs) shadowOf(web).getJavascriptInterface("xgWebAndroid")).backToHomepageForAndroid();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
