package com.quanevan.tyty.inst.ui.books.add;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.model.user.MyProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The add-content screen opens on its book tab, which asks the backend for the books to add. */
@RunWith(RobolectricTestRunner.class)
public class Add2AllActivityTest {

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
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.instInfo = AppContext.session.institution = new MyInstitution(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void bookTabAsksForTheBooks() throws Exception {
        Robolectric.buildActivity(Add2AllActivity.class).setup().get();
        BackendServer.Request papers = null;
        long end = System.currentTimeMillis() + 5000;
        while (papers == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (BackendServer.Request request : backend.getRequests()) {
                if ("GET".equals(request.method) && request.path.endsWith("/share/Papers")) papers = request;
            }
        }
        assertNotNull(backend.getRequests().toString(), papers);
        assertTrue(papers.query, papers.query.contains("bookType=all") && papers.query.contains("searchType=book"));
    }
}
