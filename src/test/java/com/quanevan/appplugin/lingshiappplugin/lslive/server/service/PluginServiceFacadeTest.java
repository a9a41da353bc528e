package com.quanevan.appplugin.lingshiappplugin.lslive.server.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.AppConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.LSHttpException;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceUrls;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.GetMediaResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ShareOption;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ShareBookResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.UserInfoResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupReader;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.StartupResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.TimeZone;

import backend.BackendServer;

/**
 * The plugin's service facades (DCPService) against the backend stand-in, with the plugin's
 * startup-server setting (ServiceGlobal.resetUrls, the saved BaseUrl) pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginServiceFacadeTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private String server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Handler main = new Handler(Looper.getMainLooper());
        CommonGlobal common = CommonGlobal.sInst;
        common.initGlobal(app, main);
        common.app = new AppConfig();
        common.mDefaultTimeZone = TimeZone.getDefault();
        common.config.token = "tok-saved";
        DCPService.initService(app, main);

        backend = BackendServer.start(data.getRoot());
        server = "http://" + backend.getAddress() + "/";
        ServiceGlobal.resetUrls(server);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The startup reply fills the service addresses from the startup server. */
    @Test
    public void startupFillsServiceUrlsFromTheStartupServer() throws Exception {
        startup();

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/user/services/rest/user/Startup")).findFirst().get();
        assertEquals("/user/services/rest/user/Startup", request.path);
        assertEquals(List.of("GMT+08"), request.headers.get("Timezone"));
        assertEquals(server + "social/services/rest", ServiceGlobal.urls.SocialServiceBaseUrl);
        assertEquals(server + "user/services/rest", ServiceGlobal.urls.starupServiceBaseUrl);
        assertTrue(ServiceGlobal.urls.isUrlValid());
    }

    /** A JSON call posts its argument wrapped for the server, with the token, and parses the reply. */
    @Test
    public void jsonCallPostsTheShareOptionAndParsesTheReply() throws Exception {
        startup();
        write("social/services/rest/share/ShareMedia.POST.json", "{\"code\":0,\"share\":{\"id\":\"b1\",\"contentType\":\"EduBook\"}}");

        Result<ShareBookResponse> result = new Result<>();
        DCPService.shareService.shareMediaV2(ShareOption.createShareOptionNotToReadingArea("m1", ShareOption.eShareType.group,
                eContentType.EduBook, "g1"), result);
        result.await();

        BackendServer.Request request = sent("/social/services/rest/share/ShareMedia");
        assertEquals("POST", request.method);
        assertEquals("/social/services/rest/share/ShareMedia", request.path);
        assertEquals(List.of("tok-saved"), request.headers.get("Token"));
        JsonObject option = JsonParser.parseString(request.body).getAsJsonObject().getAsJsonObject("ShareOption");
        assertEquals("m1", option.get("mediaId").getAsString());
        assertEquals("g1", option.get("destId").getAsString());
        assertEquals("group", option.get("shareType").getAsString());
        assertEquals("b1", result.response.getShare().getId());
        assertEquals(eContentType.EduBook, result.response.getShare().getContentType());
    }

    /** Without a service param a call goes to the global addresses; with one, to its domain's. */
    @Test
    public void serviceParamRoutesTheCallToItsDomain() throws Exception {
        startup();
        write("media/services/rest/media/m1.json", "{\"code\":0,\"media\":{\"mediaId\":\"m1\"}}");
        write("b/media/media/m7.json", "{\"code\":0,\"media\":{\"mediaId\":\"m7\"}}");
        ServiceUrls other = new ServiceUrls(RuntimeEnvironment.getApplication());
        other.MediaServiceBaseUrl = server + "b/media";
        ServiceGlobal.urls.setCacheServiceUrls("school-b.example", other);

        Result<GetMediaResponse> global = new Result<>();
        DCPService.mediaService.getMedia(null, "m1", null, global);
        global.await();
        assertEquals("/media/services/rest/media/m1", sent("/media/services/rest/media/m1").path);
        assertEquals("m1", global.response.media.mediaId);

        Result<GetMediaResponse> routed = new Result<>();
        DCPService.mediaService.getMedia(ServiceParam.getInstance("school-b.example", "9"), "m7", null, routed);
        routed.await();
        assertEquals("/b/media/media/m7", sent("/b/media/media/m7").path);
        assertEquals(List.of("9"), sent("/b/media/media/m7").headers.get("Serverid"));
        assertEquals("m7", routed.response.media.mediaId);
    }

    /** A 401 reply still hands its body to the listener; any other failing status is an error. */
    @Test
    public void failingStatusReachesTheListenerAsAnError() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            boolean startup = exchange.getRequestURI().getPath().endsWith("/Startup");
            byte[] body = (startup ? "{\"code\":-1}" : "{\"code\":-1001}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(startup ? 500 : 401, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        failing.start();
        try {
            String failingServer = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
            ServiceGlobal.resetUrls(failingServer);

            Result<StartupResponse> startup = new Result<>();
            DCPService.userService.startUp(startup);
            startup.await();
            assertNull(startup.response);
            assertEquals(500, ((LSHttpException) startup.error).code);
            assertEquals("{\"code\":-1}", startup.error.getMessage());

            ServiceGlobal.urls.UserServiceBaseUrl = failingServer + "user/services/rest";
            Result<UserInfoResponse> profile = new Result<>();
            DCPService.userService.getUserProfile("u1", profile);
            profile.await();
            assertNull(profile.error);
            assertTrue(profile.response.isInvalidToken());
        } finally {
            failing.stop(0);
        }
    }

    private void startup() throws Exception {
        write("user/services/rest/user/Startup.json", "{\"code\":0,\"baseUrls\":["
                + "{\"key\":\"UserServiceBaseUrl\",\"value\":\"" + server + "user/services/rest\"},"
                + "{\"key\":\"SocialServiceBaseUrl\",\"value\":\"" + server + "social/services/rest\"},"
                + "{\"key\":\"MediaServiceBaseUrl\",\"value\":\"" + server + "media/services/rest\"},"
                + "{\"key\":\"StorageServerUrl\",\"value\":\"" + server + "storage\"},"
                + "{\"key\":\"MediaWebServerUrl\",\"value\":\"" + server + "web\"},"
                + "{\"key\":\"CommunityServiceBaseUrl\",\"value\":\"" + server + "community/services/rest\"}]}");
        Result<StartupResponse> result = new Result<>();
        DCPService.userService.startUp(result);
        result.await();
        ServiceGlobal.initFromStartup(new StartupReader(result.response), false);
    }

    private BackendServer.Request sent(String path) {
        return backend.getRequests().stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b).get();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Collects what the facade hands to its listener on the main thread. */
    static class Result<T> implements onServiceListener<T> {
        T response;
        Exception error;
        boolean done;

        @Override
        public void onFinish(T response, Exception e) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            this.response = response;
            this.error = e;
            done = true;
        }

        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("listener not called", done);
        }
    }
}
