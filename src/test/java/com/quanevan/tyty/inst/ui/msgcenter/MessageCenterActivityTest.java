package com.quanevan.tyty.inst.ui.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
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
import java.util.ArrayList;

import backend.BackendServer;

/**
 * The message centre opens on the school notices, and its course reminders tab lists the user's
 * messages of that type.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "message/message/Messages.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"messages\":[{\"id\":\"1\",\"content\":\"Piano starts at 5\",\"date\":\"2026-12-16\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.CommunityServiceBaseUrl = server + "community";
        GlobalConfig.urls.MessageServiceBaseUrl = server + "message";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile.token = "tok";
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        AppContext.session.institution = new MyInstitution(app);
        AppContext.session.institution.id = "i1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void opensOnSchoolNoticesAndListsCourseReminders() throws Exception {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertTrue(waitFor("/community/Moments").query.contains("momentType=inst_notice"));

        ArrayList<View> tabs = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(tabs, activity.getString(R.string.button_course_reminder), View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        assertTrue(waitFor("/message/message/Messages").query.contains("messageType=courseNotice"));
        ArrayList<View> rows = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (rows.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            activity.getWindow().getDecorView().findViewsWithText(rows, "Piano starts at 5", View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(1, rows.size());
    }

    private BackendServer.Request waitFor(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (backend.getRequests()) {
                for (BackendServer.Request request : backend.getRequests()) {
                    if (request.path.startsWith(path)) return request;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no request to " + path);
    }
}
