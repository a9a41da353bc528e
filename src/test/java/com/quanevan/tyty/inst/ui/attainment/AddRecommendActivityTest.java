package com.quanevan.tyty.inst.ui.attainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

/**
 * Adding recommendations: the attainment categories after the first, save those tied to another
 * category, become tabs; a checked paper is recommended to the category on confirm, one already
 * recommended is not sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class AddRecommendActivityTest {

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
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        write("social/share/appBar/categories/attainment.json", "{\"code\":0,\"categories\":[{\"id\":\"c0\",\"title\":\"All\"},"
                + "{\"id\":\"c1\",\"title\":\"Poems\"},{\"id\":\"c2\",\"title\":\"Linked\",\"hasCategoryRelation\":true}]}");
        write("social/share/Category/c1/Papers.json", "{\"code\":0,\"papers\":[{\"shareId\":\"s1\",\"title\":\"Moon Poem\"},"
                + "{\"shareId\":\"s2\",\"title\":\"Sun Song\"}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    @Test
    public void aCheckedPaperIsRecommendedOnConfirm() throws Exception {
        PapersResponse existing = new PapersResponse();
        Paper recommended = new Paper();
        recommended.shareId = "s2";
        existing.papers = new ArrayList<>(Collections.singletonList(recommended));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRecommendActivity.class).putExtra("category_id", "c9");
        IntentUtils.putExtra(intent, existing);
        AddRecommendActivity activity = Robolectric.buildActivity(AddRecommendActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        settle(root, "Moon Poem");
        assertTrue(shows(root, "Poems"));
        assertFalse(shows(root, "All"));
        assertFalse(shows(root, "Linked"));

        AbsListView grid = find(root, AbsListView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ArrayList<View> confirm = new ArrayList<>();
        root.findViewsWithText(confirm, activity.getString(R.string.button_q_ding), View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.isFinishing());
        int sent = 0;
        for (BackendServer.Request r : backend.getRequests()) {
            if (r.path.contains("/Share/")) {
                assertEquals("/social/share/Category/c9/Share/s1/Sort/0", r.path);
                sent++;
            }
        }
        assertEquals(1, sent);
    }

    private static void settle(View root, String text) throws InterruptedException {
        for (int i = 0; i < 500 && !shows(root, text); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1024, 600);
        }
    }

    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.contentEquals(((android.widget.TextView) v).getText())) {
                return true;
            }
        }
        return false;
    }

    private static <T extends View> T find(View view, Class<T> type) {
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
