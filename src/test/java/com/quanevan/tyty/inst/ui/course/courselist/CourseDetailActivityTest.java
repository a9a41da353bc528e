package com.quanevan.tyty.inst.ui.course.courselist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.SCourseArgu;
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

import backend.BackendServer;

/** The course detail shows its back, Edit and Delete inside the window, and the add-books button reads as such. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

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
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    public void editAndDeleteLieInsideTheWindow() {
        SCourseArgu course = new SCourseArgu();
        course.id = "c1";
        course.title = "Piano";
        course.number = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        IntentUtils.putObject(intent, course);
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        int bottom = activity.getWindow().getDecorView().getHeight();
        for (int id : new int[]{R.id.back_btn, R.id.btn_edit, R.id.btn_delete}) {
            View view = activity.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= bottom);
        }
        assertFalse(((TextView) activity.findViewById(R.id.course_edit_books)).getText().toString().isEmpty());
    }
}
