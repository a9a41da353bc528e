package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;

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
 * Friends' shares: a content tab and a works tab, the first showing the friends' shared books; a
 * paid-book list shows the papers it was handed without asking for any.
 */
@RunWith(RobolectricTestRunner.class)
public class OthersSharesActivityTest {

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
    public void contentTabShowsTheBooksFriendsShared() throws Exception {
        AppContext.session.account.userId = "u1";
        write("social/share/Shares/Friend/u1.json", "{\"code\":0,\"shares\":[{\"shareId\":\"s1\",\"title\":\"Shared Owl Story\"}]}");

        OthersSharesActivity activity = Robolectric.buildActivity(OthersSharesActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        settle(root, "Shared Owl Story");

        assertTrue(shows(root, "Shared Owl Story"));
        BackendServer.Request first = backend.getRequests().stream().filter(r -> r.path.equals("/social/share/Shares/Friend/u1")).findFirst().get();
        assertEquals("/social/share/Shares/Friend/u1", first.path);
        assertTrue(first.query, first.query.contains("qmt=book"));
    }

    @Test
    public void paidBookListShowsTheHandedPapersWithoutARequest() throws Exception {
        PapersResponse response = new PapersResponse();
        response.papers = new ArrayList<>();
        Paper paper = new Paper();
        paper.title = "Phonics Level 1";
        response.papers.add(paper);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaidBookNoActivity.class);
        intent.putExtra("key_title", "Phonics");
        IntentHelper.putObject(intent, response);

        PaidBookNoActivity activity = Robolectric.buildActivity(PaidBookNoActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        settle(root, "Phonics Level 1");

        assertTrue(shows(root, "Phonics Level 1"));
        assertEquals(0, backend.getRequests().size());
    }
}
