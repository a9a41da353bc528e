package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The two-tab moments screen opens on its events tab, which lists the institution's notices, and
 * remembers the tab it was left on.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolMomentNewActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "community/Moments.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"moments\":[{\"id\":\"n1\",\"title\":\"Holiday\",\"user\":{\"nickname\":\"Office\"}}]}"
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.CommunityServiceBaseUrl = server + "community";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile.token = "tok";
        AppContext.session.institution = new MyInstitution(app);
        AppContext.session.institution.id = "i1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void eventsTabListsTheInstitutionsNotices() throws Exception {
        AppContext.KidsSetting2.mLastMainContest = null;
        ActivityController<SchoolMomentNewActivity> controller = Robolectric.buildActivity(SchoolMomentNewActivity.class).setup();
        ListView list = SchoolMomentActivityTest.find(controller.get().getWindow().getDecorView());
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        String query = backend.getRequests().get(0).query;
        assertTrue(query, query.contains("targetId=i1") && query.contains("momentType=inst_notice"));

        controller.get().getMenuModel().getTabMenu().getTabTextView(1).performClick();
        controller.pause().stop().destroy();
        assertEquals("1", AppContext.KidsSetting2.mLastMainContest);
    }
}
