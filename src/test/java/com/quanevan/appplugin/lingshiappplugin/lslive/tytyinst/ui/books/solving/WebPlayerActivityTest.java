package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.solving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.LocalRecordManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.LessonCover;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.LessonCoverRow;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.JSWebPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A linked lesson opens in the web player at its link with the token, and the page closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebPlayerActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    @Test
    public void opensTheLessonLinkWithTheTokenAndThePageClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        Global.initGlobalWithPermission(app);
        ServiceGlobal.resetUrls("http://127.0.0.1:9/");
        ServiceGlobal.common.config.token = "tok";
        // As login leaves it.
        Global.user.localRecordManager = new LocalRecordManager("u1", app);
        LessonCoverRow row = new LessonCoverRow("l1");
        row.lessonId = "l1";
        row.mediaId = "m1";
        row.hasLink = true;
        row.linkUrl = "http://127.0.0.1:9/video/l1";

        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        WebPlayerActivity.start(host, new BVStoryBook(ServiceParam.getInstance("1"), new LessonCover(row), true));
        WebPlayerActivity activity = Robolectric.buildActivity(WebPlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.web_player)).getView();
        assertEquals("http://127.0.0.1:9/video/l1?t=tok", shadowOf(webView).getLastLoadedUrl());
        ((JSWebPlayer) shadowOf(webView).getJavascriptInterface(WebPlayerActivity.kJSObjectName)).closeForAndroid();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
