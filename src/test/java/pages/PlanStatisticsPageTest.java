package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import homework.HomeworkListPage;
import owner.OwnerKey;
import stats.StudentTaskInfo;

/** The progress a statistics page reports is the page user's own homework of the listed day. */
@RunWith(RobolectricTestRunner.class)
public class PlanStatisticsPageTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private StudentTaskInfo reported;
    private int reports;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/share/content/preview.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"assignments\":["
                + "{\"assignmentId\":\"a1\",\"date\":\"2026-12-02 08:00:00\",\"title\":\"Read\",\"done\":\"1\",\"total\":\"4\",\"toUser\":{\"userId\":\"u7\"}},"
                + "{\"assignmentId\":\"a2\",\"date\":\"2026-12-02 08:00:00\",\"title\":\"Read\",\"done\":\"4\",\"total\":\"4\",\"toUser\":{\"userId\":\"u8\"}},"
                + "{\"assignmentId\":\"a3\",\"date\":\"2026-12-03 08:00:00\",\"title\":\"Read\",\"done\":\"2\",\"total\":\"2\",\"toUser\":{\"userId\":\"u7\"}}]}")
                .getBytes(StandardCharsets.UTF_8));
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
    public void reportsTheUsersOwnHomeworkOfTheDay() throws Exception {
        PlanStatisticsPage page = new PlanStatisticsPage(activity(), "s1", "g1", new OwnerKey("s1"), user("u7"),
                new HomeworkListPage.HomeworkListOptions().defaults().date("2026-12-02"));
        page.setOnStatisticsListener(statistics -> { reported = statistics; reports++; });
        page.attachTo(new FrameLayout(activity()));
        waitForReport();

        assertEquals(2, page.getRows().size());
        assertEquals("a1", reported.assignment.assignmentId);
        assertEquals(1, reported.finishedCount);
        assertEquals(4, reported.totalCount);
        assertEquals("2026-12-02", reported.date);
    }

    @Test
    public void aSerialDayWithOnlyCompletedHomeworkLeavesOutTheUsersUnfinishedOne() throws Exception {
        SerialStatisticsPage page = new SerialStatisticsPage(activity(), "s1", "g1", new OwnerKey("s1"), user("u7"),
                new SerialHomeworkPage.SerialPageOptions().withDefaults().withAllStudents(true).withCompletedOnly(true));
        page.setStatisticsListener(statistics -> { reported = statistics; reports++; });
        page.loadForDate("2026-12-02");
        page.attachTo(new FrameLayout(activity()));
        waitForReport();

        assertEquals(1, page.getRows().size());
        assertNull(reported);
    }

    private Activity activity;

    private Activity activity() {
        if (activity == null) {
            activity = Robolectric.buildActivity(Activity.class).setup().get();
        }
        return activity;
    }

    private static SUser user(String id) {
        SUser user = new SUser();
        user.userId = id;
        return user;
    }

    private void waitForReport() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (reports == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
