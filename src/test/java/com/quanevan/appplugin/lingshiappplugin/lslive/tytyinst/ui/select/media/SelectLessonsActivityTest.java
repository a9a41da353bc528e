package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The lesson picker of a book loads the book's chapters from the backend stand-in and shows an
 * "all" tab plus one tab per chapter, opening on the chapter the caller named.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLessonsActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File data = folders.newFolder("data");
        File lesson = new File(data, "media/services/rest/lesson");
        lesson.mkdirs();
        Files.write(new File(lesson, "Chapters.json").toPath(),
                ("{\"code\":0,\"message\":\"\",\"mediaId\":\"book-1\",\"chapters\":["
                        + "{\"chapterId\":\"c1\",\"title\":\"Unit One\",\"lessonCount\":2},"
                        + "{\"chapterId\":\"c2\",\"title\":\"Unit Two\",\"lessonCount\":3}]}")
                        .getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);

        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        String server = "http://" + backend.getAddress() + "/";
        ServiceGlobal.resetUrls(server);
        ServiceGlobal.urls.MediaServiceBaseUrl = server + "media/services/rest";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheBooksChaptersAsTabsAndOpensTheNamedChapter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLessonsActivity.class)
                .putExtra(SelectLessonsActivity.kMEDIAID, "book-1")
                .putExtra(SelectLessonsActivity.kChapterID, "c2");
        SelectLessonsActivity activity = Robolectric.buildActivity(SelectLessonsActivity.class, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Unit Two"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/media/services/rest/lesson/Chapters/book-1")));
        assertTrue(texts(root).contains("Unit One"));
        assertEquals(2, activity.getTabManager().getSelectedIndex());
    }

    /** The texts of every shown TextView under view. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
