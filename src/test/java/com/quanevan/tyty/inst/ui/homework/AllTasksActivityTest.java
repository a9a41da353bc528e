package com.quanevan.tyty.inst.ui.homework;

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
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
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
import java.time.LocalDate;

import backend.BackendServer;

/** One user's homework under the week calendar: the list and the days that hold tasks. */
@RunWith(RobolectricTestRunner.class)
public class AllTasksActivityTest {

    private static final String LIST = "social/share/AssignmentsV3/Inst/User/u7";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), LIST + ".json");
        reply.getParentFile().mkdirs();
        // The calendar opens on today: one homework runs today, the other ended last week.
        LocalDate today = LocalDate.now();
        Files.write(reply.toPath(), ("{\"code\":0,\"shares\":[{\"id\":\"s1\",\"title\":\"Reading\","
                + "\"startDateTime\":\"" + today.minusDays(1) + " 08:00\",\"endDateTime\":\"" + today.plusDays(1) + " 20:00\"},"
                + "{\"id\":\"s2\",\"title\":\"Maths\",\"startDateTime\":\"" + today.minusDays(9) + " 08:00\","
                + "\"endDateTime\":\"" + today.minusDays(7) + " 20:00\"}]}").getBytes(StandardCharsets.UTF_8));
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
    public void listsTheUsersHomeworkOfTheDayAndAsksForTheWeeksTaskDays() throws Exception {
        SUser user = new SUser();
        user.userId = "u7";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllTasksActivity.class);
        IntentUtils.putObject(intent, user);
        AllTasksActivity activity = Robolectric.buildActivity(AllTasksActivity.class, intent).setup().get();
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        waitFor(() -> list.getAdapter().getCount() >= 1 && backend.getRequests().size() >= 3);

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Reading", list.getAdapter().getItem(0));
        boolean askedDates = false;
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.endsWith("/share/UserTaskDates")) {
                askedDates = request.query != null && request.query.contains("userId=u7") && request.query.contains("startDate=");
            }
        }
        assertTrue(askedDates);
    }

    private static <T extends View> T find(View view, Class<T> type) {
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

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
