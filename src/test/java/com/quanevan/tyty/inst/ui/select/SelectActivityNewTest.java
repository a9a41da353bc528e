package com.quanevan.tyty.inst.ui.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SShare;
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
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import event.EventRegistration;
import tc.AddToBooksRequest;
import y8.ActionKeys;

/**
 * Adding contents to a category: the first tab lists the school's contents, a tapped one is
 * picked, and confirming announces the picks for the category.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectActivityNewTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private final List<AddToBooksRequest<?>> posted = new ArrayList<>();
    private EventRegistration registration;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        registration = AppContext.flags.eventBus.register(ActionKeys.ADD_TO_BOOKS, (code, arg) -> posted.add((AddToBooksRequest<?>) arg));
    }

    @After
    public void tearDown() {
        registration.unregister();
        backend.stop();
    }

    @Test
    public void pickedContentIsAddedToTheCategory() throws Exception {
        write("social/share/Shares/School.json",
                "{\"code\":0,\"shares\":[{\"shareId\":\"s1\",\"title\":\"Frog\"},{\"shareId\":\"s2\",\"title\":\"Moon\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectActivityNew.class);
        intent.putExtra("KParameter", new SelectActivityNew.Parameter("Books", true, false, "cat1", "", null));

        SelectActivityNew activity = Robolectric.buildActivity(SelectActivityNew.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        GridView grid = awaitGrid(root, 2);
        shadowOf(grid).performItemClick(1);
        findText(root, activity.getString(com.quanevan.tyty.inst.R.string.button_q_ding)).performClick();

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/share/Shares/School")));
        assertEquals(1, posted.size());
        assertEquals("cat1", posted.get(0).categoryId);
        assertEquals(1, posted.get(0).items.size());
        assertEquals("s2", ((SShare) posted.get(0).items.get(0)).shareId);
        assertTrue(activity.isFinishing());
    }

    private static GridView awaitGrid(View root, int rows) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = findGrid(root);
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() >= rows) {
                return grid;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the contents were not listed");
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView && view.isShown()) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
