package selectsection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eUseType;
import com.quanevan.tyty.common.model.ResponseException;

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
import java.util.List;

import backend.BackendServer;

/**
 * The book picker's lists: a paid-book tab asks for the paid books of its type, and the recently
 * used list of the teaching flow tells the picker when it has nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperSourcesTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private BaseActivity activity;
    private List<?> loaded;
    private ResponseException error;
    private boolean done;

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
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void homeworkTabListsTheHemaPaidBooks() throws Exception {
        write("social/share/PaidBooks.json", "{\"code\":0,\"papers\":[{\"id\":\"p1\",\"title\":\"Lesson one\"}]}");

        PaperSources.homeworkPapers(activity).loadData(0, 20, (items, e) -> onLoaded(items, e));
        await();

        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/share/PaidBooks")).findFirst().get();
        assertEquals("/social/share/PaidBooks", request.path);
        assertTrue(request.query, request.query.contains("paidBookType=Hmketang_Book"));
        assertNull(error);
        assertEquals(1, loaded.size());
    }

    @Test
    public void emptyRecentTeacherListReportsNoData() throws Exception {
        write("social/assignment/Recent/teacher/Contents.json", "{\"code\":0,\"teacherPaperLessons\":[]}");
        Boolean[] hasData = new Boolean[1];
        MediaListSection section = new MediaListSection(activity, eUseType.offlineclasses, null, null, null, null,
                true, has -> hasData[0] = has, false);

        section.loadData(0, 20, (items, e) -> onLoaded(items, e));
        await();

        assertTrue(backend.getRequests().get(0).query.contains("useType=offlineclasses"));
        assertFalse(hasData[0]);
    }

    private void onLoaded(List<?> items, ResponseException e) {
        loaded = items;
        error = e;
        done = true;
    }

    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback not called", done);
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
