package flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;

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
 * The classroom's content list: the lecture's books, asked for by lecture id and listed by title
 * over the classroom.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomLoaderTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private BaseActivity activity;
    private Boolean error;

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
    public void listsTheLecturesBooksByTitle() throws Exception {
        write("social/course/Lecture/L7/Books.json", "{\"code\":0,\"lectureBookArr\":["
                + "{\"lectureBookId\":\"b1\",\"papers\":{\"title\":\"Colours\"}},"
                + "{\"lectureBookId\":\"b2\",\"papers\":{\"title\":\"Animals\"}}]}");

        ClassroomLoader loader = new ClassroomLoader(activity, "L7", e -> error = e);
        await();
        FrameLayout container = new FrameLayout(activity);
        loader.show(container);

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/course/Lecture/L7/Books")));
        assertFalse(error);
        ListView list = (ListView) container.getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Animals", list.getAdapter().getItem(1));
    }

    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (error == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback not called", error != null);
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
