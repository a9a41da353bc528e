package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.DataHolder;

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
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The homework-type screen asks the backend stand-in for the book's chapter/lesson relation and
 * then shows one left tab per lesson setting that the caller left in DataHolder.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectTaskTypeWithLessonActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File data = folders.newFolder("data");
        File lesson = new File(data, "media/services/rest/lesson/chapter");
        lesson.mkdirs();
        Files.write(new File(lesson, "relationship.json").toPath(),
                ("{\"code\":0,\"message\":\"\",\"chapterLessonRelationship\":[{\"chapterId\":\"c1\",\"lesson\":["
                        + "{\"lessonId\":\"l1\",\"hasAudio\":true},{\"lessonId\":\"l2\",\"hasVideo\":true}]}]}")
                        .getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);

        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        Global.initGlobalWithPermission(app);
        Global.user.adInst.code = "inst-1"; // the signed-in teacher's institution
        String server = "http://" + backend.getAddress() + "/";
        ServiceGlobal.resetUrls(server);
        ServiceGlobal.urls.MediaServiceBaseUrl = server + "media/services/rest";
    }

    @After
    public void tearDown() {
        DataHolder.getInstance().clearAll();
        backend.stop();
    }

    @Test
    public void showsOneTabPerLessonAfterLoadingTheBooksLessons() {
        DataHolder.getInstance().saveData(MultiSelectTaskTypeWithLessonActivity.K_DATA,
                new ArrayList<>(Arrays.asList(setting("l1", "Lesson One"), setting("l2", "Lesson Two"))));

        MultiSelectTaskTypeWithLessonActivity activity =
                Robolectric.buildActivity(MultiSelectTaskTypeWithLessonActivity.class).setup().get();

        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Lesson Two"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/media/services/rest/lesson/chapter/relationship/book-1")));
        assertTrue(texts(root).contains("Lesson One"));
    }

    private static STaskSetting setting(String lessonId, String title) {
        STaskSetting setting = new STaskSetting();
        setting.contentId = "book-1";
        setting.lessonId = lessonId;
        setting.lessonTitle = title;
        return setting;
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
