package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The growth diary: the signed-in user's lecture remarks by date; they stay in the diary cache
 * while the screen may come back, and closing the screen forgets them.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthDiaryActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File diary = new File(data.getRoot(), "social/course/GrowthDiary.json");
        diary.getParentFile().mkdirs();
        Files.write(diary.toPath(), ("{\"code\":0,\"hasNext\":false,\"result\":[{\"categoryDate\":\"2026-12-01\","
                + "\"records\":[{\"courseTitle\":\"Drawing\",\"teacherName\":\"Ms Li\"}]}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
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
    public void showsTheRemarksByDateAndForgetsThemOnClose() throws Exception {
        ActivityController<GrowthDiaryActivity> controller = Robolectric.buildActivity(GrowthDiaryActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (find(root, "2026-12-01") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("date shown", find(root, "2026-12-01") != null);
        assertEquals(1, backend.getRequests().size());
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("course/GrowthDiary")));
        assertTrue(backend.getRequests().get(0).query.contains("userId=s1"));
        assertTrue(AppContext.AppFlags.dataCache.diaryCache.containsKey("s1"));

        controller.pause().stop();
        assertTrue("kept while the screen may come back", AppContext.AppFlags.dataCache.diaryCache.containsKey("s1"));
        controller.restart().start().resume();
        controller.get().finish();
        controller.pause().stop();
        assertTrue("forgotten once the screen closes", AppContext.AppFlags.dataCache.diaryCache.isEmpty());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
