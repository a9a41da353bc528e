package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.WordBook;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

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
import listener.WordBookListener;
import result.ResultKeys;
import upload.FinishCallback;

/**
 * The word-book picker opened on the pep books lists each category's books as a tab; a tapped
 * book goes to the caller's listener and comes back as the picker's result.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectWordBookActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    /** The caller's side: takes the book and puts its id in the result. */
    static class PickBook implements iActivityListenerCreator<WordBookListener> {
        @Override
        public WordBookListener create(ActivityLauncher launcher) {
            return new WordBookListener() {
                private WordBook picked;

                @Override
                public void onBookSelected(WordBook wordBook, FinishCallback finished) {
                    picked = wordBook;
                    finished.onFinish(true);
                }

                @Override
                public void fillResult(Intent data) {
                    data.putExtra("KwordBookId", picked.id);
                }
            };
        }
    }

    @Before
    public void setUp() throws Exception {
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
    public void aTappedBookOfACategoryIsThePickersResult() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectWordBookActivity.class)
                .putExtra("kActivityLisstenerCreator", new PickBook())
                .putExtra("kFrom", "vAssignTask")
                .putExtra("kWordBookMenuType", "pep")
                .putExtra("vHideLeft", false);
        SelectWordBookActivity activity = Robolectric.buildActivity(SelectWordBookActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(root, "Starter Words (20 words)");
        assertEquals("Grade 1", ((TextView) root.findViewById(com.quanevan.tyty.inst.R.id.word_title)).getText().toString());
        boolean askedByCategory = false;
        for (BackendServer.Request request : backend.getRequests()) {
            askedByCategory |= request.path.endsWith("Word/Books") && String.valueOf(request.query).contains("categoryId=5")
                    || request.path.endsWith("Word/Books") && String.valueOf(request.body).contains("categoryId=5");
        }
        assertTrue("the tab asks for its category's books", askedByCategory);

        ListView list = (ListView) find(root, "Starter Words (20 words)").getParent();
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(7, result.getIntExtra("KwordBookId", -1));
        assertTrue(result.getBooleanExtra(ResultKeys.KEY_RESULT_OK, false));
    }

    @Test
    public void withNoTypesTheAssignPickerStaysOpen() throws Exception {
        write("social/share/Word/Types.json", "{\"code\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectWordBookActivity.class)
                .putExtra("kActivityLisstenerCreator", new PickBook())
                .putExtra("kFrom", "vAssignTask")
                .putExtra("kWordBookMenuType", "extension")
                .putExtra("vHideLeft", false);
        SelectWordBookActivity activity = Robolectric.buildActivity(SelectWordBookActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(backend.getRequests().get(0).path.endsWith("Word/Types"));
        assertFalse(activity.isFinishing());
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
            root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1024, 600);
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
