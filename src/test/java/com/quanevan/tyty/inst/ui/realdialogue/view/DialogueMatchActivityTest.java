package com.quanevan.tyty.inst.ui.realdialogue.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.socket.NettyClient;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.content.Intent;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.quanevan.tyty.inst.ui.realdialogue.RealDialogueActivity;

import java.time.Duration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.MatchServer;

/**
 * The matching screen waits on the matching server; when a second user waits too, it shows the
 * partner's name and the scenario both were given, the partner hears this user, and once the
 * entry animation has run the dialogue screen opens with the partner's chat name, the role the
 * server gave and the session. The chat (Hyphenate) client has no host build, so it stands in here
 * as a client that is connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DialogueMatchActivityTest.ConnectedChatClient.class)
public class DialogueMatchActivityTest {

    /** The chat client as one that is connected: it keeps no listeners. */
    @Implements(EMClient.class)
    public static class ConnectedChatClient {
        @Implementation
        protected void addConnectionListener(EMConnectionListener listener) {
        }

        @Implementation
        protected void removeConnectionListener(EMConnectionListener listener) {
        }

        @Implementation
        protected boolean isConnected() {
            return true;
        }
    }

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private MatchServer server;

    @Before
    public void setUp() throws Exception {
        Files.write(data.getRoot().toPath().resolve("scenario.json"),
                "{\"title\":\"At the shop\",\"contents\":[{\"role\":\"Clerk\"},{\"role\":\"Buyer\"}]}".getBytes(StandardCharsets.UTF_8));
        server = MatchServer.start(data.getRoot());
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://127.0.0.1:1/");
        GlobalConfig.urls.AI_Match_Socket_Connect = server.getHost();
        GlobalConfig.urls.AI_Match_Socket_Port = String.valueOf(server.getPort());
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        GlobalConfig.session.account.institutionCode = "i1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.userId = "u1";
        AppContext.session.profile.nickname = "Ann";
        AppContext.session.profile.hxUsername = "hx_u1";
    }

    @After
    public void tearDown() {
        NettyClient.getInstance().closeAndDisconnect();
        server.stop();
    }

    @Test
    public void twoWaitingUsersSeeEachOtherAndTheScenario() throws Exception {
        DialogueMatchActivity activity = Robolectric.buildActivity(DialogueMatchActivity.class).setup().get();
        waitFor(() -> activity.sessionId != null);

        try (Socket other = new Socket("127.0.0.1", server.getPort())) {
            OutputStream out = other.getOutputStream();
            out.write(("{\"st\":\"Start\"}$_header_${\"uid\":\"u2\",\"hn\":\"hx_u2\"}$_package_$").getBytes(StandardCharsets.UTF_8));
            out.flush();
            TextView title = activity.findViewById(R.id.tv_title);
            waitFor(() -> "At the shop".equals(title.getText().toString()));

            TextView otherName = activity.findViewById(R.id.other_name);
            assertEquals("u2", otherName.getText().toString());
            assertEquals(View.VISIBLE, otherName.getVisibility());
            BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder frames = new StringBuilder();
            while (!(frames.toString().contains("\"rt\":\"Join\"") && frames.toString().endsWith("$_package_$"))) {
                frames.append((char) in.read());
            }
            assertTrue(frames.toString().contains("\"hxUsername\":\"hx_u1\""));

            Intent chat = null;
            for (int i = 0; i < 500 && chat == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(20);
                chat = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(RealDialogueActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("hx_u2", chat.getStringExtra("hx_user_id"));
            assertEquals("Clerk", chat.getStringExtra("matchRole"));
            assertEquals(activity.sessionId, chat.getStringExtra("session_id"));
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
