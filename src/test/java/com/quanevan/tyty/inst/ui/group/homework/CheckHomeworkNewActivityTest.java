package com.quanevan.tyty.inst.ui.group.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.tyty.common.app.AppContext;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The homework check lists each member's progress; the one-tap check marks the handed-in work checked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class CheckHomeworkNewActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/share/Assignments/s1/Report.json", "{\"code\":0,\"userAssignmentReports\":["
                + "{\"userId\":\"u1\",\"nickname\":\"Amy\",\"userTotalSubTaskDoneCount\":\"2\",\"userTotalSubTaskCount\":\"3\"}]}");
        write("social/share/Assignments/s1/Check.json", "{\"code\":0,\"recordCount\":\"0\"}");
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
    public void listsTheMembersAndChecksTheWork() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CheckHomeworkNewActivity.start(caller, new DataItem("s1", "Reading", eWorkcellType.plan, "2026-12-02", "2026-12-09", null, "Ms Lee"));
        Intent started = shadowOf(caller).getNextStartedActivity();
        CheckHomeworkNewActivity activity = Robolectric.buildActivity(CheckHomeworkNewActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> shownLists(root).stream().anyMatch(list -> list.getAdapter().getCount() == 1));
        assertTrue(shownLists(root).get(0).getAdapter().getItem(0).toString().startsWith("Amy"));

        find(root, activity.getString(R.string.button_yjjc)).performClick();
        // Nothing was left to score, so the members' progress is loaded again.
        waitFor(() -> reportRequests() == 2);

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/share/Assignments/s1/Check")));
        assertEquals(2, reportRequests());
    }

    private long reportRequests() {
        return backend.getRequests().stream().filter(r -> r.path.equals("/social/share/Assignments/s1/Report")).count();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<ListView> shownLists(View view) {
        List<ListView> out = new ArrayList<>();
        if (view instanceof ListView && view.isShown()) {
            out.add((ListView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(shownLists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
