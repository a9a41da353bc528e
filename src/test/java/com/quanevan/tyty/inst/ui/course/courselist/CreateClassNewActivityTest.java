package com.quanevan.tyty.inst.ui.course.courselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.RelatedCoursesActivity;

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
import java.util.Collections;

import backend.BackendServer;
import backend.Settle;

/**
 * A class created from a course is named after it, posted with the course and the signed-in
 * teacher as its manager, and the screen closes with success.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateClassNewActivityTest {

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
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.userId = "t1";
        MyInstitution institution = new MyInstitution(app);
        institution.code = "inst1";
        AppContext.session.instInfo = AppContext.session.institution = institution;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aClassIsCreatedForTheCourse() throws Exception {
        SCourseArgu course = new SCourseArgu();
        course.id = "c9";
        course.title = "Piano";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CreateClassNewActivity.launchWithCourse(caller, course, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        CreateClassNewActivity activity = Robolectric.buildActivity(CreateClassNewActivity.class, started).setup().get();
        assertTrue(((EditText) activity.findViewById(R.id.create_class_title)).getText().toString().startsWith("Piano"));

        activity.findViewById(R.id.save_course_model).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request request = null;
        for (BackendServer.Request sent : backend.getRequests()) {
            if (sent.method.equals("POST") && sent.path.endsWith("/group/Groups/V2")) request = sent;
        }
        assertNotNull(backend.getRequests().toString(), request);
        assertTrue(request.body, request.body.contains("\"courseIds\":[\"c9\"]") && request.body.contains("\"managerId\":\"t1\"")
                && request.body.contains("\"code\":\"inst1\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aSecondSaveAfterTheStudentWasNotAddedAddsThemToTheClassAlreadyCreated() throws Exception {
        write("social/services/rest/group/Groups/V2.POST.json", "{\"code\":0,\"groupId\":\"g7\",\"group\":{\"id\":\"g7\",\"title\":\"AmyPiano\"}}");
        write("social/services/rest/group/Members.json", "{\"code\":-1,\"message\":\"busy\"}");
        SCourseArgu course = new SCourseArgu();
        course.id = "c9";
        course.title = "Piano";
        SUser student = new SUser();
        student.userId = "s1";
        student.nickname = "Amy";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CreateClassNewActivity.launchWithUserAndCourse(caller, student, course, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        CreateClassNewActivity activity = Robolectric.buildActivity(CreateClassNewActivity.class, started).setup().get();

        activity.findViewById(R.id.save_course_model).performClick();
        waitFor(() -> count("/group/Members") == 1);
        Settle.untilQuiet(backend);
        write("social/services/rest/group/Members.json", "{\"code\":0}");
        activity.findViewById(R.id.save_course_model).performClick();
        waitFor(activity::isFinishing);

        assertEquals(1, count("/group/Groups/V2"));
        assertEquals(2, count("/group/Members"));
        SGroupInfo created = (SGroupInfo) shadowOf(activity).getResultIntent().getSerializableExtra("after_create_group_info");
        assertEquals("g7", created.id);
    }

    private int count(String pathEnd) {
        return (int) backend.getRequests().stream().filter(r -> r.method.equals("POST") && r.path.endsWith(pathEnd)).count();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited too long", condition.getAsBoolean());
    }

    @Test
    public void leavingTheRelatedCoursesUnchangedKeepsTheClassCourses() throws Exception {
        SCourseArgu course = new SCourseArgu();
        course.id = "c9";
        course.title = "Piano";
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        group.title = "Band";
        group.setCourses(new ArrayList<>(Collections.singletonList(course)));
        org.robolectric.android.controller.ActivityController<BaseActivity> callerController =
                Robolectric.buildActivity(BaseActivity.class).setup();
        CreateClassNewActivity.launchForEdit(callerController.get(), group, false, null);
        Intent started = shadowOf(callerController.get()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<CreateClassNewActivity> controller =
                Robolectric.buildActivity(CreateClassNewActivity.class, started).setup();
        CreateClassNewActivity activity = controller.get();

        activity.findViewById(R.id.dialog_edit_course).performClick();
        Intent relatedIntent = shadowOf(activity).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<RelatedCoursesActivity> relatedController =
                Robolectric.buildActivity(RelatedCoursesActivity.class, relatedIntent).setup();
        RelatedCoursesActivity related = relatedController.get();
        related.findViewById(R.id.iv_courses_back).performClick();
        shadowOf(activity).receiveResult(relatedIntent, shadowOf(related).getResultCode(), shadowOf(related).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        TextView courseText = activity.findViewById(R.id.dialog_edit_course);
        assertEquals(View.VISIBLE, courseText.getVisibility());
        assertTrue(courseText.getText().toString(), courseText.getText().toString().startsWith("Piano"));
        relatedController.pause().stop().destroy();
        controller.pause().stop().destroy();
        callerController.pause().stop().destroy();
    }
}
