package com.quanevan.tyty.inst.ui.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;

/**
 * The warning list shows the students whose course periods run low under the institution's
 * thresholds, and batch mode reminds the ticked ones.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/warning/Threshold/i1.json", "{\"code\":0,\"coursePeriodWarnValue\":\"3\",\"courseDayWarnValue\":\"7\",\"courseCardPeriodWarnValue\":\"2\"}");
        write("social/warning/Courses.json", "{\"code\":0,\"users\":[{\"userId\":\"s1\",\"nickname\":\"Amy\",\"courseTitle\":\"Piano\",\"availableClassPeriod\":\"2\",\"remainDays\":\"5\"}]}");
        write("social/course/Courses.json", "{\"code\":0,\"courses\":[]}");
        write("social/course/CourseCards.json", "{\"code\":0,\"courseCards\":[]}");
        write("social/group/Groups.json", "{\"code\":0,\"groups\":[]}");
        write("social/group/GetUsers.json", "{\"code\":0,\"users\":[]}");
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.institutionCode = "i1";
        AppContext.session.institution = new MyInstitution(app);
        AppContext.session.institution.id = "i1";
        AppContext.session.institution.groupId = "g1";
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
    public void listsTheWarnedStudentsAndRemindsTheTickedOnes() throws Exception {
        WarningListActivity activity = Robolectric.buildActivity(WarningListActivity.class).setup().get();
        ListView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = find(activity.getWindow().getDecorView());
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Amy · Piano · 2 periods, 5 days left", ((android.widget.TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.button_s_suo), View.FIND_VIEWS_WITH_TEXT);
        ViewGroup bar = (ViewGroup) found.get(0).getParent();
        int lock = bar.indexOfChild(found.get(0));
        View cancel = bar.getChildAt(lock - 3);
        assertEquals(View.GONE, cancel.getVisibility());
        bar.getChildAt(lock - 2).performClick();
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals(View.GONE, found.get(0).getVisibility());
        list.setItemChecked(0, true);
        found.clear();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.button_warning_remind), View.FIND_VIEWS_WITH_TEXT);
        ((Button) found.get(0)).performClick();
        BackendServer.Request remind = null;
        end = System.currentTimeMillis() + 10000;
        while (remind == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (backend.getRequests()) {
                for (BackendServer.Request request : backend.getRequests()) {
                    if (request.path.equals("/social/warning/Courses/Remind")) remind = request;
                }
            }
        }
        assertTrue(String.valueOf(remind), remind != null && remind.body.contains("s1"));
    }

    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
