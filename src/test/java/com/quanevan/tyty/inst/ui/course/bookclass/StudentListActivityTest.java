package com.quanevan.tyty.inst.ui.course.bookclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SUser;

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

import backend.BackendServer;

/**
 * The booking's student picker lists the official students, and the tapped one goes back to the
 * booking detail under KEY_STUDENT.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/services/rest/user/student/list.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"users\":[{\"userId\":\"s1\",\"nickname\":\"Amy\",\"username\":\"amy01\"}]}".getBytes(StandardCharsets.UTF_8));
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
    public void theTappedStudentGoesBack() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        StudentListActivity.launch(caller, "Ms Li", null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        StudentListActivity activity = Robolectric.buildActivity(StudentListActivity.class, started).setup().get();

        ListView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = findList(activity.getWindow().getDecorView());
        }
        BackendServer.Request request = null;
        for (BackendServer.Request sent : backend.getRequests()) {
            if (sent.path.equals("/social/services/rest/user/student/list")) request = sent;
        }
        assertTrue(request.body, request.body.contains("official"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Amy", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

        list.performItemClick(row, 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("s1", ((SUser) shadowOf(activity).getResultIntent().getSerializableExtra("KEY_STUDENT")).userId);
        assertTrue(activity.isFinishing());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
