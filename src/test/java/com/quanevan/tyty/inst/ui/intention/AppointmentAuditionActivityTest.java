package com.quanevan.tyty.inst.ui.intention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.TitleBarHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;

/**
 * A teacher signed in (the login and profile replies name a course of the teacher's institution)
 * books a trial lesson without an account: a booking without a note is refused, one with a note is
 * recorded as a follow-up of the student, for that course; one that the server refuses reads
 * "Book a trial lesson failed".
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentAuditionActivityTest {

    private static final String COURSE = "{\"instId\":\"i1\",\"courseName\":\"Piano\",\"courseType\":\"music\"}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        AppContext.session.clear();
        GlobalConfig.initGlobal(app);
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server + "u";
        GlobalConfig.urls.SocialServiceBaseUrl = server + "s";
        // the institution's course list (the enum list) is not loaded
        AppContext.flags.subjects = new ArrayList<>();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aTeachersBookingRecordsTheFollowUpForTheCourseSignedInto() throws Exception {
        AppointmentAuditionActivity activity = signInAndOpen();
        long end = System.currentTimeMillis() + 10000;
        assertEquals("Piano", ((TextView) activity.findViewById(R.id.cftvSelectSubject)).getText().toString());
        activity.findViewById(R.id.cftvSubmitAudition).performClick();
        assertEquals("Please enter a note for the trial lesson",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast)).getText().toString());

        ((EditText) activity.findViewById(R.id.etEditAuditionRemark)).setText("Saturday 10am");
        activity.findViewById(R.id.cftvSubmitAudition).performClick();
        BackendServer.Request sent = null;
        while (sent == null && System.currentTimeMillis() < end) {
            idle();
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
            idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedBookingToastsThatBookingFailed() throws Exception {
        write("s/trace/Add.json", "{\"code\":1,\"message\":\"refused\"}");
        AppointmentAuditionActivity activity = signInAndOpen();
        ((EditText) activity.findViewById(R.id.etEditAuditionRemark)).setText("Saturday 10am");
        activity.findViewById(R.id.cftvSubmitAudition).performClick();
        String toast = null;
        for (long end = System.currentTimeMillis() + 10000; !"Book a trial lesson failed".equals(toast) && System.currentTimeMillis() < end; ) {
            idle();
            toast = ShadowToast.getLatestToast() == null ? null
                    : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast)).getText().toString();
        }
        assertEquals("Book a trial lesson failed", toast);
    }

    /** Signs a teacher in (the profile names the institution's course) and opens the booking for Tom. */
    private AppointmentAuditionActivity signInAndOpen() throws Exception {
        write("u/user/MyProfile.json", "{\"code\":0,\"message\":\"\",\"adInst\":{\"instExtendConfig\":{}},"
                + "\"userProfile\":{\"userId\":\"u1\",\"username\":\"amy\",\"instId\":\"i1\",\"role\":\"groupTeacher\"},"
                + "\"schoolsAndCourses\":[],\"courses\":[" + COURSE + "]}");
        AuthResponse auth = new Gson().fromJson("{\"code\":0,\"token\":\"tok\",\"user\":{\"userId\":\"u1\",\"username\":\"amy\","
                + "\"instId\":\"i1\",\"role\":\"groupTeacher\"},\"courses\":[" + COURSE + "]}", AuthResponse.class);
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        boolean[] signedIn = {false};
        new TitleBarHelper(caller).handleLoginResponse(auth, false, ok -> signedIn[0] = ok);
        long end = System.currentTimeMillis() + 10000;
        while (!signedIn[0] && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue("the profile loaded", signedIn[0]);

        AppointmentAuditionActivity.launch(caller, 9, "tom01", "Tom", new ArrayList<>());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        AppointmentAuditionActivity activity = Robolectric.buildActivity(AppointmentAuditionActivity.class, intent).setup().get();
        return activity;
    }

    private void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
