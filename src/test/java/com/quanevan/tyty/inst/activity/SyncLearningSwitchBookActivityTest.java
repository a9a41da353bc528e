package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Switching the sync-learning book: the first category's books are listed, and a tap on one binds it
 * as the public book.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncLearningSwitchBookActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.clear();
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.SocialServiceBaseUrl = "http://" + backend.getAddress() + "/s";
        write("s/share/Categories.json", "{\"code\":0,\"categories\":[{\"id\":\"c1\",\"title\":\"Grade one\"}]}");
        write("s/share/Category/c1/Papers.json", "{\"code\":0,\"papers\":[{\"mediaId\":\"m7\",\"title\":\"Reading A\"}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tappingABookBindsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncLearningSwitchBookActivity.class)
                .putExtra("contentId", "m1").putExtra("title", "Grade one");
        SyncLearningSwitchBookActivity activity = Robolectric.buildActivity(SyncLearningSwitchBookActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> hasText(root, "Reading A"));
        assertTrue(hasText(root, "Grade one"));

        RecyclerView books = activity.findViewById(R.id.mFlRightContent).findViewById(R.id.mRecyclerView);
        books.getChildAt(0).performClick();
        waitFor(() -> find("/s/share/Bind/Book/Public_Book/m7") != null);

        assertNotNull(find("/s/share/Bind/Book/Public_Book/m7"));
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private BackendServer.Request find(String path) {
        for (BackendServer.Request r : backend.getRequests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
