package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;

/**
 * The great-picture shelf: one tab per shared category, the first tab showing that category's
 * papers.
 */
@RunWith(RobolectricTestRunner.class)
public class GreatPictureActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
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
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }

    private static void settle(View root, String shown) throws InterruptedException {
        for (int i = 0; i < 500 && (i < 50 || shown != null && !shows(root, shown)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1024, 600);
        }
    }

    @Test
    public void firstCategoryTabShowsItsPapers() throws Exception {
        write("social/share/Categories.json", "{\"code\":0,\"categories\":[{\"id\":\"c1\",\"title\":\"Animals\"},{\"id\":\"c2\",\"title\":\"Seasons\"}]}");
        write("social/share/Category/c1/Papers.json", "{\"code\":0,\"papers\":[{\"paperId\":\"p1\",\"title\":\"The Brown Bear\"}]}");
        write("social/share/Category/c2/Papers.json", "{\"code\":0,\"papers\":[{\"paperId\":\"p2\",\"title\":\"Winter Snow\"}]}");

        GreatPictureActivity activity = Robolectric.buildActivity(GreatPictureActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        settle(root, "The Brown Bear");

        assertTrue(shows(root, "Seasons"));
        assertTrue(shows(root, "The Brown Bear"));
        assertTrue(!shows(root, "Winter Snow"));
        boolean asked = false;
        for (BackendServer.Request r : backend.getRequests()) {
            asked |= r.path.equals("/social/share/Category/c1/Papers");
        }
        assertTrue(asked);
    }

    @Test
    public void noCategoriesLeavesNoTabs() throws Exception {
        write("social/share/Categories.json", "{\"code\":0,\"categories\":[]}");

        GreatPictureActivity activity = Robolectric.buildActivity(GreatPictureActivity.class).setup().get();
        settle(activity.getWindow().getDecorView(), null);

        for (BackendServer.Request r : backend.getRequests()) {
            assertTrue(r.path, !r.path.contains("/Category/"));
        }
        assertEquals(1, backend.getRequests().size());
    }
}
