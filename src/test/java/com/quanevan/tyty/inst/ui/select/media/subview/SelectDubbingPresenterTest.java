package com.quanevan.tyty.inst.ui.select.media.subview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import contract.SelectDubbingView;

/**
 * The dubbing picker's categories: the platform's dubbing categories come first, and an
 * institution with its own dubbings gets those appended from a second load.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDubbingPresenterTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private final List<String[]> shownTitles = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.institution = new MyInstitution(app);
        write("social/share/Categories.json", "{\"code\":0,\"categories\":[{\"id\":\"c1\",\"title\":\"Songs\"},{\"id\":\"c2\",\"title\":\"Films\"}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void institutionDubbingsAreAppendedAfterThePlatformCategories() throws Exception {
        AppContext.session.institution.hasDubbingCategory = true;
        AppContext.session.institution.hasDubbing = true;

        load(2);

        assertArrayEquals(new String[]{"Songs", "Films", "Songs", "Films"}, shownTitles.get(shownTitles.size() - 1));
        assertFalse(backend.getRequests().get(0).query.contains("ct="));
        assertTrue(backend.getRequests().get(1).query.contains("ct=dubbing_inst"));
    }

    @Test
    public void withoutInstitutionDubbingsOnlyThePlatformCategoriesAreShown() throws Exception {
        AppContext.session.institution.hasDubbingCategory = true;
        AppContext.session.institution.hasDubbing = false;

        load(1);

        assertEquals(1, backend.getRequests().size());
        assertArrayEquals(new String[]{"Songs", "Films"}, shownTitles.get(0));
    }

    private void load(int requests) throws InterruptedException {
        SelectDubbingPresenter presenter = new SelectDubbingPresenter();
        presenter.attachView(new RecordingView());
        presenter.loadData();
        long end = System.currentTimeMillis() + 10000;
        while (shownTitles.isEmpty() || backend.getRequests().size() < requests) {
            assertTrue("the categories were not shown", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private class RecordingView implements SelectDubbingView {
        @Override
        public void updateCategories() {
        }

        @Override
        public void showCategoryTitles(String[] titles) {
            shownTitles.add(titles);
        }

        @Override
        public void setCategoryTitle(String title) {
        }

        @Override
        public void showToast(String message) {
        }

        @Override
        public void showLongToast(String message) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
