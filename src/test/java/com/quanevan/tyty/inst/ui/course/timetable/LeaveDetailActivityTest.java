package com.quanevan.tyty.inst.ui.course.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentUtils;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer;

/**
 * A student's leave request: it is sent only while the lecture is more than the institution's
 * minimum leave time away; closer to the lecture nothing is sent and the screen stays open. A teacher
 * reviewing a request sees its Refuse and Agree buttons with their words; the student who sent it sees
 * Revoke leave and neither of them.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveDetailActivityTest {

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
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupMember;
        MyInstitution institution = new MyInstitution(app);
        institution.instExtendConfig.requestLeaveMinMinutes = 120;
        AppContext.session.institution = AppContext.session.config = institution;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void leaveInTimeIsSent() throws Exception {
        LeaveDetailActivity activity = open(24 * 60);

        submit(activity, "fever");
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request request = backend.getRequests().stream().filter(r -> (r.method + " " + r.path).equals("POST /social/services/rest/leave")).findFirst().get();
        assertEquals("POST /social/services/rest/leave", request.method + " " + request.path);
        String body = request.body.replace(" ", "");
        assertTrue(body, body.contains("\"fever\"") && body.contains("\"leave\"") && body.contains("\"u1\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void leaveTooCloseToTheLectureIsNotSent() throws Exception {
        LeaveDetailActivity activity = open(60);

        submit(activity, "fever");

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast);
        assertEquals(String.format(activity.getString(R.string.description_lessthan_before_not_leave_android), 2), toast.getText().toString());
        assertTrue(backend.getRequests().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTeacherReviewingALeaveSeesRefuseAndAgree() throws Exception {
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        LeaveDetailActivity activity = openPendingLeave();

        TextView refuse = activity.findViewById(R.id.tv_refuse);
        assertEquals(View.VISIBLE, refuse.getVisibility());
        assertEquals(activity.getString(R.string.button_refuse_apply), refuse.getText().toString());
        TextView agree = activity.findViewById(R.id.tv_confirm);
        assertEquals(View.VISIBLE, agree.getVisibility());
        assertEquals(activity.getString(R.string.button_agree_apply), agree.getText().toString());
    }

    @Test
    public void aStudentSeesRevokeButNotRefuseOrAgree() throws Exception {
        LeaveDetailActivity activity = openPendingLeave();

        assertTrue(activity.findViewById(R.id.tv_cancel).isShown());
        assertFalse(activity.findViewById(R.id.tv_refuse).isShown());
        assertFalse(activity.findViewById(R.id.tv_confirm).isShown());
    }

    private LeaveDetailActivity openPendingLeave() throws Exception {
        File file = new File(data.getRoot(), "social/services/rest/leave/L1.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"leaveRecordVo\":{\"id\":\"L1\",\"status\":\"toBeReviewed\",\"student\":{\"userId\":\"s1\"},"
                + "\"lecture\":{\"id\":7,\"title\":\"Piano\",\"lectureType\":\"offline\",\"startTime\":\"2099-01-02 10:00:00\",\"endTime\":\"2099-01-02 11:00:00\",\"teacher\":{\"userId\":\"u1\"}}}}")
                .getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveDetailActivity.class);
        intent.putExtra("leave_type", "update_leave").putExtra("leave_id", "L1");
        LeaveDetailActivity activity = Robolectric.buildActivity(LeaveDetailActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (!"Piano".contentEquals(((TextView) activity.findViewById(R.id.tv_lecture_title)).getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static LeaveDetailActivity open(int minutesAhead) {
        SLecture lecture = new SLecture();
        lecture.id = 7;
        lecture.title = "Piano";
        lecture.lectureType = eLectureType.offline;
        lecture.teacher = new SUser();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        lecture.startTime = format.format(new Date(System.currentTimeMillis() + minutesAhead * 60_000L));
        lecture.endTime = format.format(new Date(System.currentTimeMillis() + (minutesAhead + 45) * 60_000L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveDetailActivity.class);
        intent.putExtra("leave_type", "create_leave");
        IntentUtils.putExtra(intent, lecture);
        return Robolectric.buildActivity(LeaveDetailActivity.class, intent).setup().get();
    }

    private static void submit(LeaveDetailActivity activity, String reason) {
        ((EditText) activity.findViewById(R.id.et_reason)).setText(reason);
        findText(activity.getWindow().getDecorView(), activity.getString(R.string.title_comment_content)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
