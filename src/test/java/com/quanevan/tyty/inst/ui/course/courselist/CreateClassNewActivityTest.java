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

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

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
