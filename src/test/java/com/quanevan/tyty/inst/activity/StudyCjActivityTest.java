package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanevan.tyty.common.tools.IntentHelper;

import backend.BackendServer;
import da.RecyclerAdapterCallback;

/**
 * The study achievement page: it loads the page it is given, and a study report the page asks to
 * share is fetched for the signed-in user with the report's type and dates; on a pad its share
 * button asks for the parent QR code with the server id the start-up named.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyCjActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.SocialServiceBaseUrl = "http://" + backend.getAddress() + "/s";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.userId = "u1";
        AppContext.session.userInfo = AppContext.session.profile;
        java.io.File file = new java.io.File(data.getRoot(), "s/share/ShareClockRecord/u1.json");
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), ("{\"code\":0,\"id\":\"r1\",\"url\":\"report/r1\",\"dataInfo\":{\"id\":\"d1\","
                + "\"title\":\"A week of study\",\"description\":\"5 days\",\"snapshotUrl\":\"\"}}").getBytes("UTF-8"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aReportThePageSharesIsFetched() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyCjActivity.class).putExtra("event_center_url", "http://study.page/cj");
        StudyCjActivity activity = Robolectric.buildActivity(StudyCjActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view_content);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://study.page/cj"));

        RecyclerAdapterCallback bridge = (RecyclerAdapterCallback) shadowOf(webView).getJavascriptInterface("reportWebAndroid");
        bridge.reportDataForAndroid("{\"reportType\":\"week\",\"startDate\":\"2026-12-07\",\"endDate\":\"2026-12-13\"}");
        long end = System.currentTimeMillis() + 10000;
        BackendServer.Request request = null;
        while (System.currentTimeMillis() < end && request == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            request = backend.getRequests().stream().filter(r -> r.path.endsWith("/ShareClockRecord/u1")).findFirst().orElse(null);
        }

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertNotNull(request);
        assertTrue(request.query, request.query.contains("reportType=week") && request.query.contains("startDate=2026-12-07"));
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    public void onAPadTheParentQrCodeIsAskedWithTheStartupServerId() throws Exception {
        String server = "http://" + backend.getAddress() + "/";
        write("user/services/rest/user/Startup.json", "{\"code\":0,\"serverId\":\"s7\",\"baseUrls\":[{\"key\":\"WechatBaseUrl\",\"value\":\"" + server + "w/\"}]}");
        write("w/api/wechat/qrcode/common.json", "{\"code\":0,\"data\":{\"url\":\"http://qr.page/1\"}}");
        GlobalConfig.resetUrls(server);
        java.util.TimeZone zone = GlobalConfig.instance.defaultTimeZone;
        java.util.TimeZone device = java.util.TimeZone.getDefault();
        boolean[] started = new boolean[1];
        IntentHelper.startUp(null, true, true, ok -> started[0] = ok);
        for (long until = System.currentTimeMillis() + 10000; !started[0] && System.currentTimeMillis() < until; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GlobalConfig.instance.defaultTimeZone = zone;
        java.util.TimeZone.setDefault(device);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyCjActivity.class).putExtra("event_center_url", "http://study.page/cj");
        StudyCjActivity activity = Robolectric.buildActivity(StudyCjActivity.class, intent).setup().get();
        RecyclerAdapterCallback bridge = (RecyclerAdapterCallback) shadowOf((WebView) activity.findViewById(R.id.web_view_content)).getJavascriptInterface("reportWebAndroid");

        bridge.shareForAndroid("{}");
        long end = System.currentTimeMillis() + 10000;
        BackendServer.Request request = null;
        while (System.currentTimeMillis() < end && request == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            request = backend.getRequests().stream().filter(r -> r.path.equals("/w/api/wechat/qrcode/common")).findFirst().orElse(null);
        }

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertNotNull(request);
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        assertEquals("s7", body.has("serverId") ? body.get("serverId").getAsString() : null);
        assertEquals("achv", body.get("page").getAsString());
    }

    private void write(String path, String json) throws Exception {
        java.io.File file = new java.io.File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), json.getBytes("UTF-8"));
    }
}
