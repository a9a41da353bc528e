package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.courselist.CourseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;

/**
 * A course that can't be deleted until something is handled (code -2035) offers to handle it: the
 * user's detail of that course opens, with its lectures done, and without the leave link.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseDetailAcivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/course/c1/Deletable.json", "{\"code\":-2035,\"message\":\"Students still hold hours\"}");
        write("social/course/CoursesInfoAndState.json", "{\"code\":0,\"courses\":[{\"courseId\":\"c0\",\"title\":\"Violin\",\"doneNumber\":\"1\",\"number\":\"4\"},"
                + "{\"courseId\":\"c1\",\"title\":\"Piano\",\"doneNumber\":\"3\",\"number\":\"10\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
        AppContext.session.instInfo = AppContext.session.institution = new MyInstitution(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aCourseToHandleOpensItsDetail() throws Exception {
        SCourseArgu course = new SCourseArgu();
        course.id = "c1";
        course.title = "Piano";
        course.number = 10;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        IntentUtils.putObject(intent, course);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.btn_delete).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ArrayList<View> buttons = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, detail.getString(R.string.button_qcl), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyCourseDetailAcivity.class.getName(), started.getComponent().getClassName());

        MyCourseDetailAcivity activity = Robolectric.buildActivity(MyCourseDetailAcivity.class, started).setup().get();
        ListView list = find(activity.getWindow().getDecorView());
        end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.getRequests().stream().filter(r -> r.path.endsWith("CoursesInfoAndState")).reduce((a, b) -> b).get().query.contains("userId=u1"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Piano  3/10", list.getAdapter().getItem(0));
        assertEquals(null, activity.findViewById(R.id.tv_leave_records));
    }

    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
