package com.quanevan.tyty.inst.ui.group.homework.status;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eWorkcellType;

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
 * How the class is doing with an assignment: a day-by-day one asks for the report of the day
 * given, any other for the whole report.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassmatesCompletionActivity_VTest {
    private static final String REPORT = "/social/share/Assignments/s1/Report";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void serialAssignmentAsksForTheDayAndOthersForTheWholeReport() throws Exception {
        open(eWorkcellType.serial);
        String serial = lastQuery();
        assertTrue(serial, serial.contains("type=daily") && serial.contains("startDate=2026-12-01"));

        open(eWorkcellType.plan);
        String plan = lastQuery();
        assertTrue(plan, plan.contains("type=report") && !plan.contains("startDate"));
    }

    private void open(eWorkcellType type) throws InterruptedException {
        int before = backend.getRequests().size();
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ClassmatesCompletionActivity_V.start(host, "s1", type, "2026-12-01", "g1");
        Robolectric.buildActivity(ClassmatesCompletionActivity_V.class, shadowOf(host).getNextStartedActivity()).setup();
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().stream().skip(before).noneMatch(r -> r.path.equals(REPORT)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String lastQuery() {
        return backend.getRequests().stream().filter(r -> r.path.equals(REPORT)).reduce((a, b) -> b).get().query;
    }
}
