package com.quanevan.tyty.inst.ui.LearnWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The dictation history lists the user's records; View opens a record's words in check mode.
 */
@RunWith(RobolectricTestRunner.class)
public class DictationRecordActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.session.account = new UserConfig(app);
        write("media/dictation/Records.json", "{\"code\":0,\"recordsList\":[{\"id\":\"r1\",\"createDate\":\"2026-03-04 10:20:00\","
                + "\"lessonNames\":[\"Lesson 1\",\"Lesson 2\"],\"wordIds\":[\"1\",\"2\"]}]}");
        write("media/dictation/Record/r1.json", "{\"code\":0,\"hasPicture\":true,\"pictureUrl\":\"p.png\",\"words\":[{\"id\":1,\"parentId\":\"5\"}]}");
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aRecordOpensInCheckMode() throws Exception {
        DictationRecordActivity activity = Robolectric.buildActivity(DictationRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DictationRecordActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 500 && view(root, "Lesson 1,Lesson 2") == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1024, 600);
        }
        View row = (View) view(root, "Lesson 1,Lesson 2").getParent();
        assertEquals("2", ((TextView) row.findViewById(com.quanevan.tyty.inst.R.id.dictation_record_word_count)).getText().toString());

        row.findViewById(com.quanevan.tyty.inst.R.id.dictation_record_action).performClick();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(next);
        assertEquals(DictationAchievementActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("Check", false));
        assertEquals("r1", next.getStringExtra("ContentId"));
        assertEquals("p.png", next.getStringExtra("PictureUrl"));
    }

    /** The view showing this text, shown or not. */
    private static View view(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
