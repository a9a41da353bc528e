package com.quanevan.tyty.common.activity.exchangeCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The code screen loads the user's unused codes for the paper, offers them, and sends a typed code for checking. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeActivity_V2Test {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File mine = new File(data.getRoot(), "social/services/rest/activeCode/Mine");
        mine.mkdirs();
        Files.write(new File(mine, "UnusedCodes.json").toPath(),
                "{\"code\":0,\"activeCodes\":[\"NG-1\",\"NG-2\"]}".getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void offersTheUnusedCodesAndSendsTheTypedOne() {
        Paper paper = new Paper();
        paper.contentId = "book-1";
        paper.contentType = eContentType.EduBook;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeCodeActivity_V2.class).putExtra("paper", paper);
        ExchangeCodeActivity_V2 activity = Robolectric.buildActivity(ExchangeCodeActivity_V2.class, intent).setup().get();

        waitFor(() -> activity.findViewById(R.id.more_parent).getVisibility() == View.VISIBLE);
        BackendServer.Request unused = request("/social/services/rest/activeCode/Mine/UnusedCodes");
        assertTrue(unused.query, unused.query.contains("contentId=book-1") && unused.query.contains("contentType=EduBook"));

        ((EditText) activity.findViewById(R.id.redcode_edit)).setText(" NG-2 ");
        activity.findViewById(R.id.redcode_button).performClick();
        waitFor(() -> request("/social/services/rest/activeCode") != null || request("/social/services/rest/activeCode/") != null);
        BackendServer.Request check = request("/social/services/rest/activeCode") != null
                ? request("/social/services/rest/activeCode") : request("/social/services/rest/activeCode/");
        assertTrue(check.query, check.query.contains("activeCode=NG-2") && check.query.contains("contentType=EduBook"));
        assertEquals("GET", check.method);
    }

    private BackendServer.Request request(String path) {
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.equals(path)) return request;
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
