package com.quanevan.tyty.inst.ui.memorizeWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.WordBook;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.BookWordsListActivity;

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
 * The lesson-words screen builds a tab for each word-book menu but the recent one, lists the
 * books of the first pep category, and a tapped book opens its word list.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLessonWordsActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/share/Word/MainMenu.json", "{\"code\":0,\"wordbookMainMenuList\":["
                + "{\"wordBookMenuType\":\"recently\",\"title\":\"Recent\"},"
                + "{\"wordBookMenuType\":\"pep\",\"title\":\"Textbook\",\"wordBookCategory\":true},"
                + "{\"wordBookMenuType\":\"extension\",\"title\":\"Extension\"}]}");
        write("social/share/Word/Categories.json", "{\"code\":0,\"categories\":[{\"id\":5,\"title\":\"Grade 1\"}]}");
        write("social/share/Word/Books.json", "{\"code\":0,\"wordBooks\":[{\"id\":7,\"title\":\"Starter Words\",\"wordsCount\":20}]}");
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
    public void aBookOfTheFirstCategoryOpensItsWordList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLessonWordsActivity.class)
                .putExtra("ISFROMADDCISHU", true);
        SelectLessonWordsActivity activity = Robolectric.buildActivity(SelectLessonWordsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(root, "Starter Words (20 words)");
        assertNotNull(find(root, "Textbook"));
        assertNotNull(find(root, "Extension"));
        assertNull("the recent menu gets no tab", find(root, "Recent"));
        assertNotNull("the category strip shows the pep categories", find(root, "Grade 1"));

        ListView list = (ListView) find(root, "Starter Words (20 words)").getParent();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookWordsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Starter Words", started.getStringExtra("bookName"));
        assertEquals(7, IntentUtils.getExtra(started, WordBook.class).id);
        assertTrue(started.getBooleanExtra("isFromNewAdd", false));
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(View root, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (find(root, text) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
