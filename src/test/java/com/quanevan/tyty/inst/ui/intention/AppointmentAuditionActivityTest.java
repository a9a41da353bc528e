package com.quanevan.tyty.inst.ui.intention;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SSubject;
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

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Booking a trial lesson without an account records the booking as a follow-up of the student, for the staff member's subject. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentAuditionActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "s";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupAdmin;
        AppContext.session.profile.instId = "i1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void bookingWithoutAnAccountRecordsTheFollowUp() throws Exception {
        // As the server's replies give them (no context of their own, so they travel as JSON).
        SSubject piano = new Gson().fromJson("{\"instId\":\"i1\",\"courseName\":\"Piano\",\"courseType\":\"music\"}", SSubject.class);
        List<SSubject> courses = new ArrayList<>();
        courses.add(piano);
        AppContext.session.profile.courses = courses;
        AppContext.flags.subjects = courses;
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AppointmentAuditionActivity.launch(caller, 9, "tom01", "Tom", courses);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        AppointmentAuditionActivity activity = Robolectric.buildActivity(AppointmentAuditionActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.etEditAuditionRemark)).setText("Saturday 10am");
        activity.findViewById(R.id.cftvSubmitAudition).performClick();
        BackendServer.Request sent = null;
        long end = System.currentTimeMillis() + 10000;
        while (sent == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (BackendServer.Request request : backend.getRequests()) {
                if (request.path.endsWith("trace/Add")) {
                    sent = request;
                }
            }
        }

        assertTrue(sent != null);
        assertTrue(sent.body, sent.body.contains("\"intendedStudentId\":\"9\"") && sent.body.contains("\"content\":\"Saturday 10am\"")
                && sent.body.contains("\"instId\":\"i1\""));
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
