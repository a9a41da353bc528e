package groupui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.mars.model.ClassRoomResponse;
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
 * Picking a classroom: a search asks the service for the rooms named so, and a tapped room closes
 * the screen with result 161 and the room, as SelectClassRoomActivity's callers read it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomPresenterTest {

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
    public void searchedRoomIsHandedBackWithResult161() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ClassRoomPresenter presenter = new ClassRoomPresenter(activity, null);
        presenter.attachTo(container);
        ListView list = (ListView) ((ViewGroup) presenter.getView()).getChildAt(1);
        waitFor(() -> backend.getRequests().size() == 1);
        String path = backend.getRequests().get(0).path;
        File file = new File(data.getRoot(), path.substring(1) + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"data\":{\"list\":[{\"id\":\"r2\",\"title\":\"Piano room\",\"personNumber\":\"6\"}]}}"
                .getBytes(StandardCharsets.UTF_8));

        presenter.search("Piano");
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);

        assertTrue(backend.getRequests().get(1).query, backend.getRequests().get(1).query.contains("search=Piano"));
        assertTrue(activity.isFinishing());
        assertEquals(ClassRoomPresenter.RESULT_SELECTED, shadowOf(activity).getResultCode());
        ClassRoomResponse.ClassRoomBean room = IntentUtils.readExtra(shadowOf(activity).getResultIntent(), ClassRoomResponse.ClassRoomBean.class);
        assertEquals("r2", room.id);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
