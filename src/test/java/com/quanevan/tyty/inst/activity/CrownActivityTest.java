package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.activitystarter.CrownParament;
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

import backend.BackendServer;

/**
 * The crown result of an AI dialogue: a signed-in user's single lesson asks the server for its
 * stars; a guest sees the practice hint and nothing is sent; "back" hands back type 1.
 */
@RunWith(RobolectricTestRunner.class)
public class CrownActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private CrownActivity open(String score) {
        CrownParament parament = new CrownParament(CrownParament.CrownType.aiDialogue, score);
        parament.singleLesson = true;
        parament.scoreType = eSCoreType.AiDialogue;
        parament.contentId = "c1";
        Intent intent = IntentHelper.putExtra(new Intent(app, CrownActivity.class), parament);
        return Robolectric.buildActivity(CrownActivity.class, intent).setup().get();
    }

    @Test
    public void signedInSingleLessonAsksForStars() throws Exception {
        AppContext.session.profile.token = "tok";
        open("95");

        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BackendServer.Request request = backend.getRequests().stream().filter(r -> (r.method + " " + r.path).equals("POST /social/services/rest/star/Star")).findFirst().get();
        assertEquals("POST /social/services/rest/star/Star", request.method + " " + request.path);
        assertTrue(request.body, request.body.replace(" ", "").contains("\"c1\""));
    }

    @Test
    public void guestSeesThePracticeHintAndNothingIsSent() {
        AppContext.session.profile.token = "";
        CrownActivity activity = open("70");

        TextView star = activity.findViewById(R.id.learn_star_tv);
        assertEquals(activity.getString(R.string.description_lxms), star.getText().toString());
        assertTrue(backend.getRequests().isEmpty());
    }

    @Test
    public void backHandsBackTypeOne() {
        AppContext.session.profile.token = "";
        CrownActivity activity = open("85");

        activity.findViewById(R.id.crown_btn1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("type", 0));
        assertTrue(activity.isFinishing());
    }
}
