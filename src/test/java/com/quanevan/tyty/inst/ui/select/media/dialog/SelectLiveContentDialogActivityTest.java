package com.quanevan.tyty.inst.ui.select.media.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.ui.select.media.SelectBookToOnlineLive;
import com.quanevan.tyty.inst.ui.select.media.subview.LiveContentSubview;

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
 * The live content folder dialog (as LiveContentSubview opens a folder in dialog style) lists the
 * folder's papers, and a tapped courseware goes back as the picked lesson, with no lesson dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLiveContentDialogActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/folder/Lecture/Live/Content/Inst.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"papers\":[{\"contentId\":\"p0\",\"title\":\"Other\",\"contentType\":\"Agc\",\"lessonId\":\"l0\"},"
                + "{\"contentId\":\"p1\",\"title\":\"Pick\",\"contentType\":\"Agc\",\"lessonId\":\"l1\"}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tappedCoursewareIsReturnedAsTheLesson() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLiveContentDialogActivity.class)
                .putExtra("folder_id", "f1")
                .putExtra("folder_name", "Term 1")
                .putExtra("live_content_type", LiveContentSubview.eLiveContentType.School)
                .putExtra("kActivityLisstenerCreator", SelectBookToOnlineLive.createCreator(false));
        SelectLiveContentDialogActivity activity = Robolectric.buildActivity(SelectLiveContentDialogActivity.class, intent).setup().get();

        GridView grid = null;
        long end = System.currentTimeMillis() + 10000;
        while ((grid == null || grid.getAdapter() == null || grid.getAdapter().getCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            grid = findGrid(activity.getWindow().getDecorView());
        }
        assertTrue(backend.getRequests().stream().anyMatch(r -> "/social/folder/Lecture/Live/Content/Inst".equals(r.path)
                && r.query != null && r.query.contains("folderId=f1")));
        assertTrue(grid.getAdapter().getCount() >= 2);

        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SelectBookToOnlineLive.Parameter picked = IntentHelper.getExtra(shadowOf(activity).getResultIntent(), SelectBookToOnlineLive.Parameter.class);
        assertEquals("l1", picked.share.lessonId);
        assertEquals("l1", picked.lesson.lessonId);
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
