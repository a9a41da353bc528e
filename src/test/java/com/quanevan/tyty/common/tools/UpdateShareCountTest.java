package com.quanevan.tyty.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.activity.RewardActivity;
import com.quanevan.tyty.common.app.AppContext;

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

/** A counted share sends the share record and, for a subject with achievements, opens the reward screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateShareCountTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void countedShareOpensTheFirstTimeReward() throws Exception {
        AppContext.subjectConfig.hasAchievement = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateShareCount share = new UpdateShareCount(eContentType.EduBook, "c1", "Book");
        share.setActivity(activity);
        share.addId("u1");

        share.run();

        Intent started = null;
        long end = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(share.submitted);
        assertEquals("POST /social/services/rest/share/ShareCount", backend.getRequests().get(0).method + " " + backend.getRequests().get(0).path);
        assertNotNull(started);
        assertEquals(RewardActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(RewardActivity.EXTRA_IS_FIRST_TIME, false));
    }
}
