package com.quanevan.tyty.inst.ui.select.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;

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
 * The students of the institution's group are listed for buying a course, and the tapped one goes
 * back under K_USER.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectUser4BuyCourseActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/group/GetUsers/g1/groupMember.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"users\":[{\"userId\":\"s1\",\"nickname\":\"Amy\"}]}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        MyInstitution institution = new MyInstitution(app);
        institution.groupId = "g1";
        AppContext.session.instInfo = AppContext.session.institution = AppContext.session.currentGroup = institution;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theTappedStudentGoesBack() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectUser4BuyCourseActivity.start(caller, false, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        SelectUser4BuyCourseActivity activity = Robolectric.buildActivity(SelectUser4BuyCourseActivity.class, started).setup().get();
        GridView grid = findGrid(activity.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 10000;
        while (grid.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        grid.performItemClick(null, 0, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("s1", ((SUser) shadowOf(activity).getResultIntent().getSerializableExtra("K_USER")).userId);
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
