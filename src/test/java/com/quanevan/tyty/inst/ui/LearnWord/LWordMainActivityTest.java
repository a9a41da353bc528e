package com.quanevan.tyty.inst.ui.LearnWord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The dictation picker shows the book's grade and volume and its lessons; a whole lesson picked
 * counts its words in the bottom bar, and the dictation starts with them.
 */
@RunWith(RobolectricTestRunner.class)
public class LWordMainActivityTest {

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
        write("media/chineseWord/Grades.json", "{\"code\":0,\"chineseGrades\":[{\"grade\":\"1\",\"volumes\":[{\"volume\":\"Book A\",\"bookId\":\"a\"}]},"
                + "{\"grade\":\"2\",\"volumes\":[{\"volume\":\"Book B\",\"bookId\":\"b\"}]}]}");
        write("media/chineseWord/LessonWords/b.json", "{\"code\":0,\"chineseWordBooks\":[{\"lessonId\":\"5\",\"title\":\"Lesson 5\","
                + "\"words\":[{\"id\":1,\"parentId\":\"5\",\"word\":\"sun\",\"position\":2},{\"id\":2,\"parentId\":\"5\",\"word\":\"moon\",\"position\":1}]}]}");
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
    public void aWholeLessonPickedStartsItsDictation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LWordMainActivity.class).putExtra("contentId", "b");
        LWordMainActivity activity = Robolectric.buildActivity(LWordMainActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        TextView grade = (TextView) activity.findViewById(R.id.grade_tv);
        for (int i = 0; i < 500 && (view(root, "Lesson 5") == null || grade.getText().length() == 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1024, 600);
        }
        assertEquals("2", ((TextView) activity.findViewById(R.id.grade_tv)).getText().toString());
        assertEquals("Book B", ((TextView) activity.findViewById(R.id.volume_tv)).getText().toString());
        assertEquals(1, AppContext.settings.currentSelectGrade);
        TextView toDictation = (TextView) activity.findViewById(R.id.to_listen_text);
        assertFalse(toDictation.isEnabled());

        ((View) view(root, "Lesson 5").getParent()).findViewById(R.id.choose_text).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Words: 2", ((TextView) activity.findViewById(R.id.choose_text_num)).getText().toString());
        assertTrue(toDictation.isEnabled());

        toDictation.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LwordListenActivity.class.getName(), next.getComponent().getClassName());
        String words = next.getStringExtra("KWordList");
        // The lesson's words go in their position order.
        assertTrue(words, words.indexOf("moon") >= 0 && words.indexOf("moon") < words.indexOf("sun"));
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
