package com.quanevan.tyty.inst.ui.Oxford;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import event.EventRegistration;

import web.WebCallback;

/** The Oxford web page loads its address and closes when the page asks to exit through its bridge. */
@RunWith(RobolectricTestRunner.class)
public class OxfordWebPageActivityTest {

    @Test
    public void thePageLoadsAndItsExitCallClosesTheScreen() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OxfordWebPageActivity.class)
                .putExtra("key_web_url", "http://127.0.0.1:1/oxford/unit1.html");
        OxfordWebPageActivity activity = Robolectric.buildActivity(OxfordWebPageActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.oxford_webview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://127.0.0.1:1/oxford/unit1.html"));

        WebCallback bridge = (WebCallback) shadowOf(webView).getJavascriptInterface("exercise");
        bridge.onMessage("ready");
        assertFalse(activity.isFinishing());
        bridge.onExitRequested();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOpenedPageHandsItsScreenToTheModuleList() {
        AppContext.init(RuntimeEnvironment.getApplication());
        List<Object> told = new ArrayList<>();
        EventRegistration registration = AppContext.flags.eventBus.register(123, (id, extra) -> told.add(extra));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OxfordWebPageActivity.class)
                    .putExtra("key_web_url", "http://127.0.0.1:1/oxford/unit1.html");
            OxfordWebPageActivity activity = Robolectric.buildActivity(OxfordWebPageActivity.class, intent).setup().get();
            WebCallback bridge = (WebCallback) shadowOf((WebView) activity.findViewById(R.id.oxford_webview)).getJavascriptInterface("exercise");
            bridge.onPageOpened();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, told.size());
            assertSame(activity, told.get(0));
            activity.finish();
        } finally {
            registration.unregister();
        }
    }
}
