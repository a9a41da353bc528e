package com.quanevan.tyty.inst.ui.homework.custom.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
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

/** The assets list: the book search keeps the chosen books checked and hands the checked ones back; the attaches list shows the task's attaches. */
@RunWith(RobolectricTestRunner.class)
public class AssetsListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.user = new UserConfig(app);
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void searchedBooksComeBackChecked() throws Exception {
        File file = new File(data.getRoot(), "social/Papers/Search.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"message\":\"\",\"papers\":[{\"shareId\":\"b1\",\"title\":\"Apples\",\"contentType\":\"Book\"},"
                + "{\"shareId\":\"b2\",\"title\":\"Pears\",\"contentType\":\"Book\"}]}").getBytes(StandardCharsets.UTF_8));
        ArrayList<SAgcAttach> chosen = new ArrayList<>();
        SAgcAttach attach = new SAgcAttach();
        attach.contentId = "b1";
        chosen.add(attach);
        Intent intent = new Intent(app, AssetsListActivity.class).putExtra("type", 0).putExtra("selected_list", chosen);
        Activity activity = Robolectric.buildActivity(AssetsListActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.assets_search_list);
        long end = System.currentTimeMillis() + 10000;
        while (list.getCount() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getCount());
        assertTrue(list.isItemChecked(0));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        activity.findViewById(R.id.assets_search_done).performClick();

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/Papers/Search")));
        ArrayList<SAgcAttach> result = (ArrayList<SAgcAttach>) shadowOf(activity).getResultIntent().getSerializableExtra("selected_list");
        assertEquals(2, result.size());
        assertEquals("Pears", result.get(1).title);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void attachesListShowsEachAttach() {
        ArrayList<SAgcAttach> attaches = new ArrayList<>();
        SAgcAttach attach = new SAgcAttach();
        attach.title = "Song sheet";
        attaches.add(attach);
        Intent intent = new Intent(app, AssetsListActivity.class).putExtra("type", 1).putExtra("attaches_list", attaches);
        Activity activity = Robolectric.buildActivity(AssetsListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(R.id.frame_container)).getChildAt(1);
        assertEquals("Song sheet", list.getAdapter().getItem(0));
    }
}
