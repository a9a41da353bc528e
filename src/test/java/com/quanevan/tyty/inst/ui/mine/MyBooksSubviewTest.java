package com.quanevan.tyty.inst.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import backend.BackendServer.Request;

/** The favourites shelf loads the user's favourite books from the server into its grid. */
@RunWith(RobolectricTestRunner.class)
public class MyBooksSubviewTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user.serverIdUser = "s1";
        AppContext.session.user.userId = "u1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loadsTheFavouriteBooks() throws Exception {
        MyBooksSubview shelf = openShelf();
        assertEquals(2, shelf.dataSource.items.size());
        assertEquals("Farm", shelf.dataSource.items.get(0).getTitle());
        assertTrue("the grid shows them", shelf.adapter.getCount() >= 2);
        Request request = backend.getRequests().get(0);
        assertTrue(request.path.endsWith("/media/MyMedias"));
        assertTrue(request.query.contains("queryType=favorites"));
    }

    @Test
    public void aConfirmedDeleteRemovesTheFavouriteOnTheServerAndReloads() throws Exception {
        MyBooksSubview shelf = openShelf();
        shelf.confirmRemoveBook(0);
        // the shelf's own question, then the favourites' one
        for (int i = 0; i < 2 && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(); i++) {
            android.view.View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
            java.util.ArrayList<android.view.View> views = new java.util.ArrayList<>();
            root.findViewsWithText(views, shelf.getActivity2().getString(R.string.button_q_ding), android.view.View.FIND_VIEWS_WITH_TEXT);
            views.get(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        long end = System.currentTimeMillis() + 5000;
        while (countRequests("/media/MyMedias") < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, countRequests("/media/Enshrine/M1"));
        assertEquals("DELETE", findRequest("/media/Enshrine/M1").method);
        assertEquals("the list is loaded again", 2, countRequests("/media/MyMedias"));
    }

    private int countRequests(String pathEnd) {
        int n = 0;
        for (Request r : new java.util.ArrayList<>(backend.getRequests())) {
            if (r.path.endsWith(pathEnd)) {
                n++;
            }
        }
        return n;
    }

    private Request findRequest(String pathEnd) {
        for (Request r : new java.util.ArrayList<>(backend.getRequests())) {
            if (r.path.endsWith(pathEnd)) {
                return r;
            }
        }
        return null;
    }

    private MyBooksSubview openShelf() throws Exception {
        File medias = new File(data.getRoot(), "media/services/rest/media/MyMedias.json");
        medias.getParentFile().mkdirs();
        Files.write(medias.toPath(), ("{\"code\":0,\"medias\":[{\"mediaId\":\"M1\",\"title\":\"Farm\",\"parentId\":\"0\"},"
                + "{\"mediaId\":\"M2\",\"title\":\"Sea\",\"parentId\":\"0\"}]}").getBytes(StandardCharsets.UTF_8));

        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MyBooksSubview shelf = new MyBooksSubview(activity);
        shelf.setTitleEnabled(false);
        shelf.attachTo(new FrameLayout(activity));
        long end = System.currentTimeMillis() + 5000;
        while (shelf.dataSource.items.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shelf;
    }
}
