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

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eGroupRole;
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
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * A member's homework detail lists the member's own homework of the assignment; the teacher's
 * completion screen lists how far each member of the class has come.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class HomeworkStatusScreensTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/share/content/preview.json", "{\"code\":0,\"assignments\":["
                + "{\"assignmentId\":\"a1\",\"date\":\"2026-12-02 08:00:00\",\"title\":\"Read lesson 1\",\"toUser\":{\"userId\":\"u1\",\"nickname\":\"Amy\"}},"
                + "{\"assignmentId\":\"a2\",\"date\":\"2026-12-02 08:00:00\",\"title\":\"Read lesson 1\",\"toUser\":{\"userId\":\"u8\",\"nickname\":\"Ben\"}}]}");
        write("social/share/Assignments/s1/Report.json", "{\"code\":0,\"userAssignmentReports\":["
                + "{\"userId\":\"u1\",\"nickname\":\"Amy\",\"userTotalSubTaskDoneCount\":\"2\",\"userTotalSubTaskCount\":\"3\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile.userId = "u1";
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
    public void theMembersDetailListsOnlyTheirHomework() throws Exception {
        AppContext.session.profile.role = eGroupRole.groupMember;
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SShare share = new SShare();
        share.shareId = "s1";
        share.title = "Reading";
        StudentHomeworkDetailActivity.launch(caller, share, "g1");
        Intent started = shadowOf(caller).getNextStartedActivity();
        StudentHomeworkDetailActivity activity = Robolectric.buildActivity(StudentHomeworkDetailActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> shownLists(root).stream().anyMatch(list -> list.getAdapter().getCount() > 0));

        ListView list = shownLists(root).get(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Amy  Read lesson 1", list.getAdapter().getItem(0));
    }

    @Test
    public void theTeachersClassSituationListsEachMembersProgress() throws Exception {
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupHomeworkStatusActivity.class)
                .putExtra(GroupHomeworkStatusActivity.shareIdKey, "s1")
                .putExtra(GroupHomeworkStatusActivity.groupIdKey, "g1")
                .putExtra(GroupHomeworkStatusActivity.workCellNameKey, "Reading");
        GroupHomeworkStatusActivity activity = Robolectric.buildActivity(GroupHomeworkStatusActivity.class, intent).setup().get();
        activity.selectTab(1);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> shownLists(root).stream().anyMatch(list -> list.getAdapter().getCount() > 0));

        ListView list = shownLists(root).get(0);
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Amy"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/share/Assignments/s1/Report") && r.query.contains("type=report")));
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
