package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The exam preview loads the paper's url with the user's token as a non-preview page, its bridge already in place. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ExamPreviewH5ActivityTest.BridgeAtLoad.class)
public class ExamPreviewH5ActivityTest {

    /** Notes the page's "exercise" bridge as the page starts loading. */
    @Implements(WebView.class)
    public static class BridgeAtLoad extends ShadowWebView {
        public static Object bridge;

        @Implementation
        protected void loadUrl(String url) {
            bridge = getJavascriptInterface("exercise");
            super.loadUrl(url);
        }
    }

    @Test
    public void thePaperLoadsWithTheUsersToken() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        Intent intent = new Intent(app, ExamPreviewH5Activity.class).putExtra("enterUrl", "http://exam.local/paper?id=p1");
        ExamPreviewH5Activity activity = Robolectric.buildActivity(ExamPreviewH5Activity.class, intent).setup().get();

        X5WebView x5 = activity.findViewById(R.id.priview_webview);
        WebView web = (WebView) x5.getView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://exam.local/paper?id=p1&token=tok&preview=0"));
        assertNotNull(BridgeAtLoad.bridge);
    }
}
