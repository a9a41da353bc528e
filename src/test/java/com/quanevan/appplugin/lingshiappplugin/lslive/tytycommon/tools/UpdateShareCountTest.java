package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareStory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.share.ShareUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.BackendServer;

/** A share through the plugin's share dialog (copy link) is counted; the backend's reply gives the first reward, so the reward popup opens. */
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
        ServiceGlobal.urls.MediaServiceBaseUrl = server + "media/services/rest";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aRewardedShareOpensTheRewardPopup() throws Exception {
        Global.subjectConfig.hasAchievement = true;
        Global.user.adInst.instExtendConfig.hasAllowSharingOutside = true;
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        ShareUtils.shareObj(activity, new ShareStory("c1", "Counting Song", null, "Amy", eContentType.Agc, "", ""));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(AppResources.id.dialog_share_recycler_view);
        String copyLink = SkinResourcesUtils.getString(AppResources.string.button_copy_url);
        for (int i = 0; i < targets.getChildCount(); i++) {
            TextView name = targets.getChildAt(i).findViewById(AppResources.id.item_ls_share_text);
            if (copyLink.equals(name.getText().toString())) {
                targets.getChildAt(i).performClick();
            }
        }

        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 10000;
        while (dialog(app) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("POST /social/services/rest/share/ShareCount", backend.getRequests().get(1).method + " " + backend.getRequests().get(1).path);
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
