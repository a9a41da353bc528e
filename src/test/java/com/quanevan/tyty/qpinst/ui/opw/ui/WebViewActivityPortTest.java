package com.quanevan.tyty.qpinst.ui.opw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import da.DocumentFactory;

/** The portrait web page shows its title bar and title, its back closes a page with no history, and the page's bridge shares a month's learning. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class WebViewActivityPortTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private WebViewActivityPort open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivityPort.class)
                .putExtra("web_view_url", "about:blank")
                .putExtra("web_view_title", "Learning");
        return Robolectric.buildActivity(WebViewActivityPort.class, intent).setup().get();
    }

    @Test
    public void showsTheTitleAndBackClosesAPageWithoutHistory() {
        WebViewActivityPort activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.arl_title).getVisibility());
        assertEquals("Learning", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePageSharesAMonthOfLearningThroughItsBridge() throws Exception {
        java.io.File reply = new java.io.File(data.getRoot(), "social/share/ShareStudyClockRecord/u7.json");
        reply.getParentFile().mkdirs();
        java.nio.file.Files.write(reply.toPath(), ("{\"code\":0,\"message\":\"\",\"id\":\"s1\","
                + "\"dataInfo\":{\"id\":\"r1\",\"title\":\"March\",\"description\":\"\",\"snapshotUrl\":\"\"}}").getBytes("UTF-8"));
        WebViewActivityPort activity = open();
        View view = activity.findViewById(R.id.contentWebview);
        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) view).getView();
        DocumentFactory bridge = (DocumentFactory) shadowOf(webView).getJavascriptInterface("commentAndroid");

        bridge.shareLearningSituation("{\"userId\":\"u7\",\"year\":2026,\"month\":3}");
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/share/ShareStudyClockRecord/u7")).findFirst().get();
        assertTrue(request.path, request.path.equals("/social/share/ShareStudyClockRecord/u7"));
        assertTrue(request.query, request.query.contains("year=2026") && request.query.contains("month=3"));
    }
}
