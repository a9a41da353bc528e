package com.quanevan.tyty.inst.ui.attainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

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

/** The play history lists the lessons the server says were played last, or shows that there are none. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryActivityTest {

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
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "s1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsPlayedLessons() throws Exception {
        write("media/services/rest/lesson/historyPlay.json", "{\"code\":0,\"simpleLessons\":[{\"mediaId\":\"m1\",\"lessonId\":\"7\","
                + "\"title\":\"Lesson One\",\"lastPlayDate\":\"2026-12-01 10:30:45\",\"progress\":40,\"hasVideo\":true}]}");
        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(root, "Lesson One");

        assertTrue("lesson shown", hasText(root, "Lesson One"));
        assertTrue("play time shown without seconds", hasText(root, "2026-12-01 10:30"));
        assertEquals(View.GONE, activity.findViewById(R.id.group_no_content).getVisibility());
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("lesson/historyPlay")));
        assertTrue(backend.getRequests().get(0).query.contains("startPos=0"));
    }

    @Test
    public void showsEmptyViewWithoutHistory() throws Exception {
        write("media/services/rest/lesson/historyPlay.json", "{\"code\":0,\"simpleLessons\":[]}");
        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        View empty = activity.findViewById(R.id.group_no_content);
        long end = System.currentTimeMillis() + 10000;
        while (empty.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1024, 600);
        TextView note = activity.findViewById(R.id.tv_no_content);
        assertTrue("the empty note shows", note != null && note.isShown() && note.getText().length() > 0);
    }

    @Test
    public void anEmptyReloadClearsTheListedLessons() throws Exception {
        write("media/services/rest/lesson/historyPlay.json", "{\"code\":0,\"simpleLessons\":[{\"mediaId\":\"m1\",\"lessonId\":\"7\","
                + "\"title\":\"Lesson One\",\"lastPlayDate\":\"2026-12-01 10:30:45\",\"progress\":40}]}");
        org.robolectric.android.controller.ActivityController<PlayHistoryActivity> screen = Robolectric.buildActivity(PlayHistoryActivity.class).setup();
        View root = screen.get().getWindow().getDecorView();
        waitFor(root, "Lesson One");
        write("media/services/rest/lesson/historyPlay.json", "{\"code\":0,\"simpleLessons\":[]}");
        screen.pause().stop().restart().start().resume();
        View empty = screen.get().findViewById(R.id.group_no_content);
        long end = System.currentTimeMillis() + 10000;
        while (empty.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) screen.get().findViewById(R.id.rv_play_history)).getAdapter().getItemCount());
    }

    private static void waitFor(View root, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!hasText(root, text) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
