package com.quanevan.tyty.inst.ui.select.media;

import static org.junit.Assert.assertArrayEquals;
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
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.tyty.common.app.AppContext;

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
 * Editing the pages of a lesson task: the lesson's pages load from the backend with the task's
 * pages picked, a tapped page is added, and confirming hands the task back with its new pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLessonPagesActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tappedPageIsAddedToTheTask() throws Exception {
        write("media/lesson/L1/pages.json", "{\"code\":0,\"lessonAssets\":["
                + "{\"lessonassetId\":\"a1\",\"contentIndex\":\"1\"},"
                + "{\"lessonassetId\":\"a2\",\"contentIndex\":\"2\"},"
                + "{\"lessonassetId\":\"a3\",\"contentIndex\":\"3\"}]}");
        STaskSetting setting = new STaskSetting();
        setting.lessonId = "L1";
        setting.lessonTitle = "Lesson 1";
        setting.taskTitle = "Read lesson 1";
        setting.contentIndexs = new Integer[]{2};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLessonPagesActivity.class);
        intent.putExtra("updateTaskSetting", setting);
        intent.putExtra("fromType", true);

        SelectLessonPagesActivity activity = Robolectric.buildActivity(SelectLessonPagesActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        GridView grid = awaitGrid(root, 3);
        shadowOf(grid).performItemClick(2);
        findText(root, activity.getString(com.quanevan.tyty.inst.R.string.button_q_ding)).performClick();

        // a page of 20 pages asks for rows 0 to 19
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/media/lesson/L1/pages") && r.query.contains("startPos=0&endPos=19")));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        STaskSetting result = (STaskSetting) shadowOf(activity).getResultIntent().getSerializableExtra("updatePages");
        assertArrayEquals(new Integer[]{2, 3}, result.contentIndexs);
    }

    private static GridView awaitGrid(View root, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = findGrid(root);
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() >= rows) {
                return grid;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the pages were not shown");
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView && view.isShown()) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
