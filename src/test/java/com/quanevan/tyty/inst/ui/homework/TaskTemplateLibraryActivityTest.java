package com.quanevan.tyty.inst.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** The template library lists the user's own templates of the type, and searches them by title. */
@RunWith(RobolectricTestRunner.class)
public class TaskTemplateLibraryActivityTest {

    private static final String MINE = "social/services/rest/workcell/Templates/plan/mine";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), MINE + ".json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), ("{\"code\":0,\"workcells\":[{\"workcellId\":\"w1\",\"title\":\"Reading\"},"
                + "{\"workcellId\":\"w2\",\"title\":\"Maths\"}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsOwnTemplatesAndSearchesByTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskTemplateLibraryActivity.class)
                .putExtra("workcellType", "plan");
        TaskTemplateLibraryActivity activity = Robolectric.buildActivity(TaskTemplateLibraryActivity.class, intent).setup().get();
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.equals("/" + MINE)));
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        waitFor(() -> list != null && list.getAdapter().getCount() >= 2);
        assertEquals("Maths", list.getAdapter().getItem(1));

        activity.findViewById(R.id.btn_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Read");
        findText(dialog.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.query != null && r.query.contains("searchKey=Read")));

        BackendServer.Request search = backend.getRequests().stream().filter(r -> r.query != null && r.query.contains("searchKey=Read")).reduce((a, b) -> b).get();
        assertEquals("/" + MINE, search.path);
        assertTrue(search.query, search.query.contains("searchKey=Read"));
        assertEquals(activity.getString(R.string.button_q_xiao), ((TextView) activity.findViewById(R.id.btn_search)).getText().toString());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
