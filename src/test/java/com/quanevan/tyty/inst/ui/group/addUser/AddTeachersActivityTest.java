package com.quanevan.tyty.inst.ui.group.addUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SUserTeacher;
import com.quanevan.tyty.common.tools.IntentUtils;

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
 * Picking the lecturer of a scheduled course: the class's teachers are listed without the one
 * who already holds the role, and the picked one goes back with result 161, read as a teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTeachersActivityTest {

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
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheOtherTeachersAndReturnsThePickedOne() throws Exception {
        File file = new File(data.getRoot(), "social/group/GetUsers/g1/adminAndTeacher.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"users\":[{\"userId\":\"u1\",\"nickname\":\"Ann\"},"
                + "{\"userId\":\"u2\",\"nickname\":\"Bob\"}]}").getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTeachersActivity.class);
        intent.putExtra("groupId", "g1");
        intent.putExtra("key_ignore_id", "u1");
        AddTeachersActivity activity = Robolectric.buildActivity(AddTeachersActivity.class, intent).setup().get();
        ListView list = findList(activity.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);

        assertTrue(activity.isFinishing());
        assertEquals(161, shadowOf(activity).getResultCode());
        SUserTeacher teacher = IntentUtils.readExtra(shadowOf(activity).getResultIntent(), SUserTeacher.class);
        assertEquals("u2", teacher.userId);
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
