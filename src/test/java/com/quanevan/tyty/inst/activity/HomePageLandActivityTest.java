package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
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
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;
import y9.LoginChecker;

/**
 * The landscape event centre page opens from its caller with its title and page, and the page's
 * roster export downloads the file into the cache under the name the page gives; a caller that
 * offers no sharing gets no share control.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageLandActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "files/roster.xls.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "name,class".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        backend = BackendServer.start(data.getRoot());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theEventPageOpensAndExportsItsRoster() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        HomePageActivity.startEventCenterWithTitle(caller, "http://events.page/center", true, "Spring contest");
        Intent started = shadowOf(caller).getNextStartedActivity();
        HomePageLandActivity activity = Robolectric.buildActivity(HomePageLandActivity.class, started).setup().get();

        WebView webView = activity.findViewById(R.id.homepage_webview);
        assertEquals("http://events.page/center", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Spring contest", ((TextView) activity.findViewById(R.id.annual_tv)).getText().toString());
        // the caller offers no sharing: neither share control shows
        assertEquals(View.GONE, activity.findViewById(R.id.homepage_share).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.share_btn).getVisibility());

        // the export's double-tap guard keeps the last tap of earlier tests: take now as the last tap, and pass it
        LoginChecker.canClick(Long.MIN_VALUE);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Object bridge = shadowOf(webView).getJavascriptInterface("xgWebAndroid");
        bridge.getClass().getMethod("shareFileForAndroid", String.class).invoke(bridge,
                "{\"url\":\"http://" + backend.getAddress() + "/files/roster.xls\",\"fileName\":\"Roster.xls\"}");
        File copy = new File(AppContext.AppFlags.cacheDir, "Roster.xls");
        long end = System.currentTimeMillis() + 10000;
        while (copy.length() < 10 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/files/roster.xls")));
        assertEquals("name,class", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }
}
