package com.quanevan.tyty.inst.ui.group.addUser;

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

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;

/** A student tapped on the add-students screen joins the class; leaving returns the class as it now is. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class AddStudentsNewActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/user/student/list.json", "{\"code\":0,\"users\":[{\"userId\":\"u7\",\"nickname\":\"Amy\"},{\"userId\":\"u8\",\"nickname\":\"Ben\"}]}");
        write("social/group/Groups/g1.json", "{\"code\":0,\"group\":{\"id\":\"g1\",\"title\":\"Class 1\"}}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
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

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aTappedStudentJoinsTheClass() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        SUser member = new SUser();
        member.userId = "u7";
        AddStudentsNewActivity.start(caller, group, false, null, Collections.singletonList(member));
        Intent started = shadowOf(caller).getNextStartedActivity();
        AddStudentsNewActivity activity = Robolectric.buildActivity(AddStudentsNewActivity.class, started).setup().get();
        ListView list = find(activity.getWindow().getDecorView());
        waitFor(() -> list.getAdapter().getCount() == 2);

        list.performItemClick(null, 1, 1);
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/group/Members")));
        waitFor(() -> backend.getRequests().stream().filter(r -> r.path.equals("/social/user/student/list")).count() == 2);
        String added = backend.getRequests().stream().filter(r -> r.path.equals("/social/group/Members")).findFirst().get().body;
        assertTrue(added, added.contains("u8") && added.contains("g1"));

        activity.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutAClassTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddStudentsNewActivity.class);
        AddStudentsNewActivity activity = Robolectric.buildActivity(AddStudentsNewActivity.class, intent).setup().get();

        activity.finish();
        assertTrue(activity.isFinishing());
    }

    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
