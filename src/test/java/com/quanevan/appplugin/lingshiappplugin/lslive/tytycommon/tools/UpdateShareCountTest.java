package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;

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

import backend.BackendServer;

/** The plugin's counted share of a book: the backend's reply gives the first reward, so the reward popup opens. */
@RunWith(RobolectricTestRunner.class)
public class UpdateShareCountTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(folders.newFolder("data"));
        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        Global.initGlobalWithPermission(app);
        String server = "http://" + backend.getAddress() + "/";
        ServiceGlobal.resetUrls(server);
        ServiceGlobal.urls.SocialServiceBaseUrl = server + "social/services/rest";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aRewardedShareOpensTheRewardPopup() throws Exception {
        Global.subjectConfig.hasAchievement = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateShareCount share = new UpdateShareCount(eContentType.EduBook, "c1", null);
        share.setContext(activity);
        share.addShare("u1");

        share.run();

        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 10000;
        while (dialog(app) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("POST /social/services/rest/share/ShareCount", backend.getRequests().get(0).method + " " + backend.getRequests().get(0).path);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertTrue("the reward dialog shows", dialog(app) != null);
    }

    /** The shown reward dialog of the latest popup, or null. */
    private static View dialog(Application app) {
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        View dialog = window == null ? null : window.getContentView().findViewById(AppResources.id.reward_view_dialog);
        return dialog != null && dialog.isShown() ? dialog : null;
    }
}
