package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSPreview;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The plugin's exam preview opens the paper as a teacher's preview with the token and role, and the page closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.quanevan.tyty.inst.ui.books.ExamPreviewH5ActivityTest.BridgeAtLoad.class)
public class ExamPreviewH5ActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    @Test
    public void opensThePaperAsATeachersPreviewAndThePageClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        Global.initGlobalWithPermission(app);
        ServiceGlobal.resetUrls("http://127.0.0.1:9/");
        ServiceGlobal.common.config.token = "tok";
        Global.user.profile.role = eGroupRole.groupTeacher;

        Intent intent = new Intent(app, ExamPreviewH5Activity.class)
                .putExtra(ExamPapersSelectH5ParentActivity.ENTERURL, "http://127.0.0.1:9/exam/?id=p1");
        ExamPreviewH5Activity activity = Robolectric.buildActivity(ExamPreviewH5Activity.class, intent).setup().get();
        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.priview_webview)).getView();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:9/exam/?id=p1&token=tok&preview=0"));
        assertTrue(url, url.contains("&role=" + eGroupRole.groupTeacher));
        assertNotNull(com.quanevan.tyty.inst.ui.books.ExamPreviewH5ActivityTest.BridgeAtLoad.bridge);

        ((JSPreview) shadowOf(webView).getJavascriptInterface("exercise")).onGoBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
