package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SUser;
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

/** A user's word practice records: asked for the user handed in, one row per record. */
@RunWith(RobolectricTestRunner.class)
public class UserExamPaperActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/achievements/UserRecords.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"records\":[{\"mediaTitle\":\"Words 1\",\"lessonTitle\":\"Unit 2\",\"modifyDate\":\"2026-12-01\"}]}"
                .getBytes(StandardCharsets.UTF_8));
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
    public void listsTheUsersPracticeRecords() throws Exception {
        SUser user = new SUser();
        user.userId = "s1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserExamPaperActivity.class).putExtra("user", user);
        UserExamPaperActivity activity = Robolectric.buildActivity(UserExamPaperActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (findList(root) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Words 1  Unit 2  2026-12-01", findList(root).getAdapter().getItem(0));
        String query = backend.getRequests().get(0).query;
        assertTrue(query, query.contains("userId=s1") && query.contains("contentType=WordPractice"));
    }

    /** The page's one tab names what it lists: the user's practice records. */
    @Test
    public void theTabNamesThePracticeRecords() {
        SUser user = new SUser();
        user.userId = "s1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserExamPaperActivity.class).putExtra("user", user);
        UserExamPaperActivity activity = Robolectric.buildActivity(UserExamPaperActivity.class, intent).setup().get();
        boolean shown = hasText(activity.getWindow().getDecorView(), "Practice records");
        activity.finish();
        assertTrue(shown);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() > 0) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
