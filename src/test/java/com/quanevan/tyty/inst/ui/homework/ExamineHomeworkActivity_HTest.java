package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** The group's assigned homework, as the completion screen lists it. */
@RunWith(RobolectricTestRunner.class)
public class ExamineHomeworkActivity_HTest {

    private static final String LIST = "social/share/GroupSharesWorkcell/g1/workcell";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), LIST + ".json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"shares\":[{\"id\":\"s1\",\"title\":\"Reading\",\"startDateTime\":\"2026-12-01 08:00\","
                + "\"endDateTime\":\"2026-12-03 20:00\"},{\"id\":\"s2\",\"title\":\"Maths\"}]}").getBytes(StandardCharsets.UTF_8));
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

    @Test
    public void listsTheGroupsHomework() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamineHomeworkActivity_H.class);
        intent.putExtra("groupId", "g1");
        ExamineHomeworkActivity_H activity = Robolectric.buildActivity(ExamineHomeworkActivity_H.class, intent).setup().get();
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        waitFor(() -> list.getAdapter().getCount() >= 2);

        assertEquals("/" + LIST, backend.getRequests().get(0).path);
        assertEquals("Reading  2026-12-01 08:00 - 2026-12-03 20:00", list.getAdapter().getItem(0));
        assertEquals("Maths", list.getAdapter().getItem(1));
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
