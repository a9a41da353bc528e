package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentHelper;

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

import backend.BackendServer;

/** A class folder opens on its title and lists the folder's books. */
@RunWith(RobolectricTestRunner.class)
public class ClassFolderMaterialActivity_HTest {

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
        File file = new File(data.getRoot(), "social/share/Folder/f1/Papers.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"papers\":[{\"paperId\":\"p1\",\"title\":\"Seed Story\"}]}".getBytes("UTF-8"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theFolderListsItsBooks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassFolderMaterialActivity_H.class);
        IntentHelper.putParam(intent, new ClassFolderMaterialActivity_H.Parameter("Term One", "f1", eQueryMeidaType.book));
        ClassFolderMaterialActivity_H activity = Robolectric.buildActivity(ClassFolderMaterialActivity_H.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 500 && !shows(root, "Seed Story"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1024, 600);
        }
        assertTrue(shows(root, "Term One"));
        assertTrue(shows(root, "Seed Story"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/share/Folder/f1/Papers")));
        assertTrue(backend.getRequests().get(0).query.contains("searchType=book"));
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
