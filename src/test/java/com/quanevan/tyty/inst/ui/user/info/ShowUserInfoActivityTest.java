package com.quanevan.tyty.inst.ui.user.info;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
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

/** A teacher of an institution opens a student's info: the student's name shows, and the study tab loads the month's study days. */
@RunWith(RobolectricTestRunner.class)
public class ShowUserInfoActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        write("user/s1.json", "{\"code\":0,\"user\":{\"userId\":\"s1\",\"nickname\":\"Amy\",\"username\":\"amy01\",\"role\":\"groupMember\"}}");
        write("social/achievements/StudyClockRecord.json", "{\"code\":0,\"learnDays\":2,\"dates\":[\"2026-12-01\",\"2026-12-02\"]}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server.substring(0, server.length() - 1);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "t1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.userId = "t1";
        AppContext.session.profile.instId = "i1";
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        AppContext.session.instInfo = AppContext.session.institution = new MyInstitution(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsStudentAndStudyDays() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowUserInfoActivity.class).putExtra("user_id", "s1");
        ShowUserInfoActivity activity = Robolectric.buildActivity(ShowUserInfoActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> hasText(root, "Amy"));
        assertTrue("student's name shown", hasText(root, "Amy"));

        // Tab 1 is the study status page of the institution branch.
        activity.selectTab(1);
        waitFor(() -> hasText(root, "2026-12-02"));
        assertTrue("study days shown", hasText(root, "2026-12-01") && hasText(root, "2026-12-02"));
        boolean asked = false;
        for (BackendServer.Request request : backend.getRequests()) {
            asked |= request.path.endsWith("achievements/StudyClockRecord/s1");
        }
        assertTrue("study record asked for the student", asked);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                if (String.valueOf(list.getItemAtPosition(i)).contains(text)) {
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
