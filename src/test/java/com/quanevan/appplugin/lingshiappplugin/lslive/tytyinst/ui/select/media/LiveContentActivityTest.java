package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.LiveContentSubview;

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

/**
 * The plugin's live content folder lists the school folder's papers under the folder's name, and
 * a tapped lesson goes back to the caller as the picked share.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveContentActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(folders.getRoot(), "data/social/services/rest/folder/Lecture/Live/Content/Inst.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"papers\":[{\"contentId\":\"p0\",\"title\":\"Other\",\"contentType\":\"EduLesson\",\"lessonId\":\"l0\"},"
                + "{\"contentId\":\"p1\",\"title\":\"Pick\",\"contentType\":\"EduLesson\",\"lessonId\":\"l1\"}]}").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(new File(folders.getRoot(), "data"));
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
    public void tappedLessonIsReturnedAsTheShare() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LiveContentActivity.startFromFolder(host, "f1", "Term 1", LiveContentSubview.eLiveContentType.School,
                SelectBookToOnlineLive.creator(false), false, false, (code, data) -> { });
        Intent intent = shadowOf(host).getNextStartedActivity();
        LiveContentActivity activity = Robolectric.buildActivity(LiveContentActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();

        long end = System.currentTimeMillis() + 10000;
        while (find(screen, "Pick") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.getRequests().stream().anyMatch(r -> "/social/services/rest/folder/Lecture/Live/Content/Inst".equals(r.path)
                && r.query != null && r.query.contains("folderId=f1")));
        assertTrue(find(screen, "Term 1") != null);

        View row = find(screen, "Pick");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SelectBookToOnlineLive.Parameter picked = KidsUtils.resultFromIntent(shadowOf(activity).getResultIntent(), SelectBookToOnlineLive.Parameter.class);
        assertEquals("l1", picked.share.lessonId);
        assertNull(picked.lesson);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
