package com.quanevan.tyty.inst.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SLecture;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;
import backend.Settle;
import resources.ResourceUtils2;

/**
 * The lesson detail screen shows the lecture's title and description in editable rows; saving
 * sends the changed title as the lecture's update and closes with RESULT_OK, as back does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CourseLessonDetailActivity_HTest.ResultAtFinish.class)
public class CourseLessonDetailActivity_HTest {

    /** Notes the result an activity has when it finishes, the one its caller gets. */
    @Implements(Activity.class)
    public static class ResultAtFinish extends ShadowActivity {
        public static Integer resultCode;

        @Implementation
        protected void finish() {
            resultCode = getResultCode();
            super.finish();
        }
    }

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
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.institution = new MyInstitution(app);
        AppContext.session.profile.token = "token";
        AppContext.session.profile.userId = "me";
        AppContext.session.profile.role = eGroupRole.groupAdmin;
        AppContext.session.profile.initUserPermissionConfig();
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void savingSendsTheEditedTitle() throws Exception {
        SLecture lecture = new SLecture();
        lecture.id = 7;
        lecture.title = "Piano";
        lecture.description = "Scales";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseLessonDetailActivity_H.class)
                .putExtra(CourseLessonDetailActivity_H.EXTRA_CAN_EDIT, true);
        IntentUtils.putObject(intent, lecture);
        IntentUtils.putObject(intent, new SCourseArgu());
        CourseLessonDetailActivity_H activity = Robolectric.buildActivity(CourseLessonDetailActivity_H.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText title = (EditText) activity.findViewById(R.id.et_value);
        assertEquals("Piano", title.getText().toString());
        EditText description = (EditText) activity.findViewById(R.id.lecture_detail_brief);
        assertEquals("Scales", description.getText().toString());

        title.setText("Violin");
        View save = findText(activity.getWindow().getDecorView(), ResourceUtils2.getString(R.string.button_b_cun));
        assertNotNull(save);
        save.performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BackendServer.Request update = backend.getRequests().stream().filter(r -> r.path.equals("/social/course/Lecture/7")).findFirst().get();
        assertEquals("PUT", update.method);
        assertEquals("/social/course/Lecture/7", update.path);
        assertTrue(update.body, update.body.contains("Violin") && update.body.contains("Scales"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void savingUneditedRowsLeavesALectureWithoutTitleAlone() throws Exception {
        SLecture lecture = new SLecture();
        lecture.id = 8;
        lecture.description = "Scales";
        SCourseArgu course = new SCourseArgu();
        course.title = "Piano";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseLessonDetailActivity_H.class)
                .putExtra(CourseLessonDetailActivity_H.EXTRA_CAN_EDIT, true);
        IntentUtils.putObject(intent, lecture);
        IntentUtils.putObject(intent, course);
        CourseLessonDetailActivity_H activity = Robolectric.buildActivity(CourseLessonDetailActivity_H.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Piano", ((EditText) activity.findViewById(R.id.et_value)).getText().toString());

        findText(activity.getWindow().getDecorView(), ResourceUtils2.getString(R.string.button_b_cun)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/course/Lecture/8")));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backClosesWithRESULT_OKForAnArranger() {
        SLecture lecture = new SLecture();
        lecture.id = 9;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseLessonDetailActivity_H.class);
        IntentUtils.putObject(intent, lecture);
        IntentUtils.putObject(intent, new SCourseArgu());
        CourseLessonDetailActivity_H activity = Robolectric.buildActivity(CourseLessonDetailActivity_H.class, intent).setup().get();
        ResultAtFinish.resultCode = null;

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(Activity.RESULT_OK), ResultAtFinish.resultCode);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
