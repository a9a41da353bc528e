package com.quanevan.tyty.inst.ui.realdialogue.model.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.socket.NettyClient;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.FindPeerResponse;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.MatchJoinResponse;
import com.quanevan.tyty.inst.ui.realdialogue.model.match.entity.MatchResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.MatchServer;
import matching.BookUtils;
import matching.BooksItemHolder;

/**
 * Two users' match goes through the matching server: this user's requester (the matching screen's
 * BookUtils on NettyClient) and a second user on a plain socket wait together; each hears the
 * other as partner, and both may enter with the scenario and a role each.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchRequesterTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private MatchServer server;
    private BookUtils requester;

    @Before
    public void setUp() throws Exception {
        Files.write(data.getRoot().toPath().resolve("scenario.json"),
                "{\"title\":\"At the shop\",\"contents\":[{\"role\":\"Clerk\"},{\"role\":\"Buyer\"}]}".getBytes(StandardCharsets.UTF_8));
        server = MatchServer.start(data.getRoot());
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://127.0.0.1:1/");
        GlobalConfig.urls.AI_Match_Socket_Connect = server.getHost();
        GlobalConfig.urls.AI_Match_Socket_Port = String.valueOf(server.getPort());
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        GlobalConfig.session.account.institutionCode = "i1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.userId = "u1";
        AppContext.session.profile.hxUsername = "hx_u1";
    }

    @After
    public void tearDown() {
        if (requester != null) requester.release();
        NettyClient.getInstance().closeAndDisconnect();
        server.stop();
    }

    @Test
    public void twoWaitingUsersAreMatched() throws Exception {
        final String[] session = new String[1];
        final FindPeerResponse.Body[] peer = new FindPeerResponse.Body[1];
        final MatchJoinResponse.Body[] join = new MatchJoinResponse.Body[1];
        requester = new BookUtils(new BooksItemHolder() {
            @Override
            public void onMatchStarted(boolean isOk) {
            }

            @Override
            public void onHeartbeat(boolean isOk, MatchResponse.Body obj) {
                session[0] = obj.sessionId;
            }

            @Override
            public void onPeerFound(boolean isOk, FindPeerResponse.Body body) {
                peer[0] = body;
            }

            @Override
            public void onJoinConfirmed(boolean isOk, MatchJoinResponse.Body obj) {
                join[0] = obj;
            }

            @Override
            public void onClosed() {
            }
        });
        requester.start(null, isOk -> { });
        waitFor(() -> session[0] != null);

        try (Socket other = new Socket("127.0.0.1", server.getPort())) {
            OutputStream out = other.getOutputStream();
            out.write(("{\"st\":\"Start\"}$_header_${\"uid\":\"u2\",\"hn\":\"hx_u2\"}$_package_$").getBytes(StandardCharsets.UTF_8));
            out.flush();
            waitFor(() -> join[0] != null);

            assertEquals("hx_u2", peer[0].matchUsers.get(0).hxUsername);
            assertEquals("Clerk", join[0].role);
            assertNotNull(join[0].scenario);
            assertEquals("At the shop", join[0].scenario.getTitle());
            BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder frames = new StringBuilder();
            while (!(frames.toString().contains("\"rt\":\"Join\"") && frames.toString().endsWith("$_package_$"))) {
                frames.append((char) in.read());
            }
            assertTrue(frames.toString().contains("\"hxUsername\":\"hx_u1\""));
            assertTrue(frames.toString().contains("\"role\":\"Buyer\""));
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
