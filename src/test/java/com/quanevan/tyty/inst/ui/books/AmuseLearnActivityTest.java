package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.AmuseLearnCategoriesResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;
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
import java.util.Arrays;

import backend.BackendServer;

/** The amuse-learn screen shows its categories as a tab row; picking one shows that category's papers. */
@RunWith(RobolectricTestRunner.class)
public class AmuseLearnActivityTest {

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
        write("social/share/Category/c1/Papers.json", "{\"code\":0,\"papers\":[{\"paperId\":\"p1\",\"title\":\"Clap Along\"}]}");
        write("social/share/Category/c2/Papers.json", "{\"code\":0,\"papers\":[{\"paperId\":\"p2\",\"title\":\"Paper Boats\"}]}");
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

    private static LSCategory category(String id, String title) {
        LSCategory category = new LSCategory();
        category.id = id;
        category.title = title;
        return category;
    }

    @Test
    public void pickingACategoryShowsItsPapers() throws Exception {
        AmuseLearnCategoriesResponse response = new AmuseLearnCategoriesResponse();
        response.categories = new ArrayList<>(Arrays.asList(category("c1", "Music"), category("c2", "Crafts")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmuseLearnActivity.class);
        IntentHelper.putExtra(intent, response);
        AmuseLearnActivity activity = Robolectric.buildActivity(AmuseLearnActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        settle(root, "Clap Along");
        assertTrue(shows(root, "Clap Along"));

        RecyclerView tabs = activity.findViewById(R.id.rv_title);
        tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title).performClick();
        settle(root, "Paper Boats");
        assertTrue(shows(root, "Paper Boats"));
        assertFalse(shows(root, "Clap Along"));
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
            if (v.isShown()) {
                return true;
            }
        }
        return false;
    }
}
