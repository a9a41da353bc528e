package com.quanevan.tyty.inst.ui.ngbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** The score popup sends the book's star, marks the book rewarded when it is given, and "again" hands back type 2. */
@RunWith(RobolectricTestRunner.class)
public class NGScoreActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File star = new File(data.getRoot(), "social/services/rest/star/Star.json");
        star.getParentFile().mkdirs();
        Files.write(star.toPath(), "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        // The score result goes to every screen that listens for it, as for a signed-in pupil.
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theStarIsSentAndAgainHandsBackType2() throws Exception {
        AppContext.settings.saveByKey("rewarded_b1", "false");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NGScoreActivity.class);
        IntentHelper.putParams(intent, new NGScoreActivity.NGScoreParams("b1", eContentType.EduLesson, 95, false));
        NGScoreActivity activity = Robolectric.buildActivity(NGScoreActivity.class, intent).setup().get();

        long end = System.currentTimeMillis() + 10000;
        while (!"true".equals(AppContext.settings.getStringValueByKey("rewarded_b1")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BackendServer.Request request = null;
        for (BackendServer.Request r : backend.getRequests()) {
            if ("POST".equals(r.method) && r.path.endsWith("/star/Star")) request = r;
        }
        assertTrue(request.body, request.body.contains("b1"));
        assertEquals("true", AppContext.settings.getStringValueByKey("rewarded_b1"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.score_dsc_img).getVisibility());

        activity.findViewById(R.id.crown_btn2).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("type", 0));
    }
}
