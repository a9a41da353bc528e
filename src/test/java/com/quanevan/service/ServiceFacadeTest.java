package com.quanevan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonParser;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.user.UserService;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.StartupReader;
import com.quanevan.service.user.model.StartupResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import backend.BackendServer;

/**
 * The service facades against the backend stand-in, with the start-up server setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFacadeTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private String server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok-saved";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The start-up reply fills the service addresses; the next calls go to them. */
    @Test
    public void startupFillsServiceUrlsFromTheStartupServer() throws Exception {
        startup();

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/user/services/rest/user/Startup")));
        assertEquals(server + "social/services/rest", GlobalConfig.urls.SocialServiceBaseUrl);
        assertEquals(server + "user/services/rest", GlobalConfig.urls.UserServiceBaseUrl);
        assertTrue(GlobalConfig.urls.isUrlValid());
    }

    /** Password login sends the encoded credentials to the center login and hands back the token. */
    @Test
    public void passwordLoginReachesTheBackendAndParsesTheReply() throws Exception {
        write("center/services/rest/user/V2/Login.json", "{\"code\":0,\"token\":\"tok-1\",\"user\":{\"userId\":\"u1\"}}");

        Result<AuthResponse> result = new Result<>();
        ServiceApi.userService.loginWithPassword(false, "alice", "pw", result);
        result.await();

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/center/services/rest/user/V2/Login")).findFirst().get();
        assertEquals("PUT", request.method);
        assertEquals("/center/services/rest/user/V2/Login", request.path);
        String key = "L" + Base64.encodeToString("alice:pw".getBytes(), Base64.NO_WRAP) + "S";
        assertEquals(key, JsonParser.parseString(request.body).getAsJsonObject()
                .getAsJsonObject("LoginUserArgu").get("key").getAsString());
        assertNull(result.error);
        assertEquals("tok-1", result.response.token);
        assertEquals("u1", result.response.user.userId);
    }

    /** A secure list call posts its query, carries the user's token and parses the list. */
    @Test
    public void secureListCallSendsTheTokenAndParsesTheList() throws Exception {
        startup();
        write("social/services/rest/user/student/list.json", "{\"code\":0,\"users\":[{\"userId\":\"s1\"},{\"userId\":\"s2\"}],\"totalRecord\":2}");

        Result<UserListResponse> result = new Result<>();
        ServiceApi.userService.listStudents(0, 20, "bo", null, null, null, result);
        result.await();

        BackendServer.Request request = sent("/social/services/rest/user/student/list");
        assertEquals("POST", request.method);
        assertEquals("/social/services/rest/user/student/list", request.path);
        assertTrue(request.body, request.body.startsWith("{\"StudentsListArgu\":{\"search\":\"bo\""));
        assertEquals(List.of("tok-saved"), request.headers.get("Token"));
        assertEquals(2, result.response.users.size());
        assertEquals("s2", result.response.users.get(1).userId);
    }

    /** A query call puts its values in the path and its parameters in the query, and sends a GET. */
    @Test
    public void queryCallSendsPathValuesAndParameters() throws Exception {
        startup();
        write("social/services/rest/share/GroupShares.json", "{\"code\":0,\"shares\":[{\"shareId\":\"sh1\"}]}");

        Result<SharesResponse> result = new Result<>();
        ServiceApi.shareService.fetchGroupShares("g1", eQueryMeidaType.book, 0, 10, null, result);
        result.await();

        BackendServer.Request request = sent("/social/services/rest/share/GroupShares/g1/book");
        assertEquals("GET", request.method);
        assertEquals("/social/services/rest/share/GroupShares/g1/book", request.path);
        assertEquals("startPos=0&endPos=10", request.query);
        assertEquals("sh1", result.response.shares.get(0).shareId);
    }

    /** A profile edit sends the typed value as it was typed, quotes and backslashes included. */
    @Test
    public void profileEditSendsTheTypedValueInItsJsonBody() throws Exception {
        startup();
        write("user/services/rest/user/MyProfile.json", "{\"code\":0}");

        Result<BaseResponse> result = new Result<>();
        ServiceApi.userService.updateProfile(UserService.eUpdateProfileKey.school, "No. \"5\" School \\ East", result);
        result.await();

        BackendServer.Request request = sent("/user/services/rest/user/MyProfile");
        assertEquals("No. \"5\" School \\ East", JsonParser.parseString(request.body).getAsJsonObject()
                .getAsJsonObject("UserProfile").get("school").getAsString());
        assertNull(result.error);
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
        ServiceApi.userService.requestDefaultStartup(result);
        result.await();
        GlobalConfig.initFromStartup(new StartupReader(result.response), false);
    }

    private BackendServer.Request sent(String path) {
        return backend.getRequests().stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b).get();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Collects what the facade hands to its callback on the main thread. */
    static class Result<T> implements ResponseCallback<T> {
        T response;
        Exception error;
        boolean done;

        @Override
        public void onResponse(T response, Exception e) {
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
            assertTrue("callback not called", done);
        }
    }
}
