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
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.select.media.SelectBookToOnlineLive;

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
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * The lesson picker dialog (as SelectBookToOnlineLive.openLessonSelector opens it) shows the book's
 * chapters as tabs, opens the chapter the caller names and lists that chapter's lessons.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLessonsDialogActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("media/lesson/Chapters.json", "{\"code\":0,\"chapters\":[{\"chapterId\":\"c1\",\"title\":\"Unit One\",\"lessonCount\":2},"
                + "{\"chapterId\":\"c2\",\"title\":\"Unit Two\",\"lessonCount\":3}]}");
        write("media/lesson/Chapter/c2/SimpleLessons.json", "{\"code\":0,\"simpleLessons\":[{\"lessonId\":\"l1\",\"title\":\"Red Hen\"}]}");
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

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void namedChapterOpensWithItsLessons() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLessonsDialogActivity.class)
                .putExtra("mediaId", "b1")
                .putExtra("chapterId", "c2")
                .putExtra("kActivityLisstenerCreator", SelectBookToOnlineLive.createCreator(false));
        SelectLessonsDialogActivity activity = Robolectric.buildActivity(SelectLessonsDialogActivity.class, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (!texts(root).contains("Red Hen") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("Unit One") && shown.contains("Unit Two") && shown.contains("Red Hen"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> "/media/lesson/Chapters/b1".equals(r.path)));
        assertTrue(backend.getRequests().stream().noneMatch(r -> r.path.startsWith("/media/lesson/Chapter/c1")));
        // a page of 20 lessons asks for rows 0 to 19
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/media/lesson/Chapter/c2/SimpleLessons") && r.query.contains("startPos=0&endPos=19")));
    }

    @Test
    public void secondLessonPickReportsToItsOwnCallback() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLessonsDialogActivity.class)
                .putExtra("mediaId", "b1")
                .putExtra("kActivityLisstenerCreator", SelectBookToOnlineLive.createCreator(false));
        SelectLessonsDialogActivity host = Robolectric.buildActivity(SelectLessonsDialogActivity.class, intent).setup().get();
        SelectBookToOnlineLive live = (SelectBookToOnlineLive) SelectBookToOnlineLive.createCreator(false).create(host.getResultHelper());
        SMedia media = new SMedia();
        media.mediaId = "b1";
        List<String> calls = new ArrayList<>();

        live.onMediaSelected(media, ok -> calls.add("first " + ok));
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        live.onMediaSelected(media, ok -> calls.add("second " + ok));
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList("first false", "second false"), calls);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
