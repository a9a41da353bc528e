package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.lesson_card.SelectLessonCardParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;

/**
 * Choosing students for a batch deal: the institution's students are listed, the students given
 * start checked, and "sure" hands the checked students back under "param".
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseStudentPeriodActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        File file = new File(data.getRoot(), "social/user/student/list.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"users\":[{\"userId\":\"s1\",\"nickname\":\"Amy\"},"
                + "{\"userId\":\"s2\",\"nickname\":\"Ben\"}]}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void sureHandsBackTheCheckedStudents() throws Exception {
        SUser given = new SUser();
        given.userId = "s1";
        NewStuParam param = new NewStuParam();
        param.setBatchMode(true);
        param.setUsers(Collections.singletonList(given));
        Intent intent = new Intent(app, ChooseStudentPeriodActivity.class).putExtra("KEY_NEW_STU_PARAM", param);
        ChooseStudentPeriodActivity activity = Robolectric.buildActivity(ChooseStudentPeriodActivity.class, intent).setup().get();

        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(backend.getRequests().get(0).path.startsWith("/social/user/student/list"));

        View second = list.getAdapter().getView(1, null, list);
        ((CheckBox) ((ViewGroup) second).getChildAt(0)).setChecked(true);
        activity.findViewById(R.id.tv_sure).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        SelectLessonCardParam result = (SelectLessonCardParam) shadow.getResultIntent().getSerializableExtra("param");
        assertEquals(2, result.getUsers().size());
        assertEquals("s1", result.getUsers().get(0).userId);
        assertEquals("s2", result.getUsers().get(1).userId);
        assertTrue(activity.isFinishing());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
