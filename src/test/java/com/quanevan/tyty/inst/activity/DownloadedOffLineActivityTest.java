package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import java.util.ArrayList;

import backend.BackendServer;

/**
 * The downloaded-content screen hosts the book shelf: it lists the user's books, and its title
 * bar button switches the shelf into delete mode (the button then offers to cancel).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedOffLineActivityTest {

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
        AppContext.session.user.serverIdUser = "s1";
        AppContext.session.user.userId = "u1";
        File medias = new File(data.getRoot(), "media/services/rest/media/MyMedias.json");
        medias.getParentFile().mkdirs();
        Files.write(medias.toPath(), ("{\"code\":0,\"medias\":[{\"mediaId\":\"M1\",\"title\":\"Farm\",\"parentId\":\"0\"},"
                + "{\"mediaId\":\"M2\",\"title\":\"Sea\",\"parentId\":\"0\"}]}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheBooksAndTheTitleButtonTogglesDelete() throws Exception {
        DownloadedOffLineActivity activity = Robolectric.buildActivity(DownloadedOffLineActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        AbsListView grid = find(root, AbsListView.class);
        long end = System.currentTimeMillis() + 10000;
        while ((grid.getAdapter() == null || grid.getAdapter().getCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(grid.getAdapter().getCount() >= 2);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/media/MyMedias") && r.query.contains("queryType=favorites")));

        ArrayList<View> buttons = new ArrayList<>();
        root.findViewsWithText(buttons, activity.getString(R.string.button_s_chu), View.FIND_VIEWS_WITH_TEXT);
        TextView delete = (TextView) buttons.get(0);
        delete.performClick();
        assertEquals(activity.getString(R.string.button_q_xiao), delete.getText().toString());
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
