package com.quanevan.tyty.inst.ui.homework.custom.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;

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
import java.util.ArrayList;

import backend.BackendServer;

/**
 * The assets lesson picker: the share's chapters become tabs after an "all" tab, the lessons of
 * the open tab load in a grid with the task's attached lesson checked, and confirming hands back
 * the newly checked lessons with the kept attaches (result code 101).
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsSelectActivityTest {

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
    public void checkedLessonsComeBackWithTheKeptAttaches() throws Exception {
        write("media/lesson/Chapters/M1.json", "{\"code\":0,\"chapters\":[{\"chapterId\":\"C1\",\"title\":\"Unit 1\",\"lessonCount\":2}]}");
        write("media/lesson/Chapter/C1/SimpleLessons.json", "{\"code\":0,\"simpleLessons\":["
                + "{\"lessonId\":\"L1\",\"title\":\"Hello\"},{\"lessonId\":\"L2\",\"title\":\"Colours\"}]}");
        SShare share = new SShare();
        share.mediaId = "M1";
        share.lessonId = "C1";
        ArrayList<SAgcAttach> attaches = new ArrayList<>();
        SAgcAttach attach = new SAgcAttach();
        attach.contentId = "L1";
        attach.title = "Hello";
        attaches.add(attach);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsSelectActivity.class);
        IntentUtils.putObject(intent, share);
        intent.putExtra("KEY_SELECT_LIST", attaches);

        AssetsSelectActivity activity = Robolectric.buildActivity(AssetsSelectActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        GridView grid = awaitGrid(root, 2);
        shadowOf(grid).performItemClick(1);
        activity.findViewById(com.quanevan.tyty.inst.R.id.lesson_confirm_btn).performClick();

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/media/lesson/Chapters/M1")));
        // a page of 20 lessons asks for rows 0 to 19
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/media/lesson/Chapter/C1/SimpleLessons") && r.query.contains("startPos=0&endPos=19")));
        assertTrue(activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        ArrayList<SSimpleLesson> lessons = (ArrayList<SSimpleLesson>) result.getSerializableExtra("selected_list");
        ArrayList<SAgcAttach> kept = (ArrayList<SAgcAttach>) result.getSerializableExtra("KEY_SELECT_LIST");
        assertEquals(1, lessons.size());
        assertEquals("L2", lessons.get(0).lessonId);
        assertEquals(1, kept.size());
        assertEquals("L1", kept.get(0).contentId);
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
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
        throw new AssertionError("the lessons were not shown");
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
}
