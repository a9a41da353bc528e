package com.quanevan.tyty.inst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.apppages.model.eMainItemActionType;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;

/**
 * A module's built-in content: a skills-training module lists the paid books of its type, any
 * other module the module's own content.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemInsetContentActivityTest {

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
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile.token = "tok";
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

    private static void settle(View root, String shown) throws InterruptedException {
        for (int i = 0; i < 500 && (i < 50 || shown != null && !shows(root, shown)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1024, 600);
        }
    }

    private SystemInsetContentActivity open(eMainItemActionType actionType, String moduleId, String shown) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemInsetContentActivity.class);
        intent.putExtra("title", "Sales");
        intent.putExtra("key_module_action_type", actionType);
        intent.putExtra("key_module_id", moduleId);
        SystemInsetContentActivity activity = Robolectric.buildActivity(SystemInsetContentActivity.class, intent).setup().get();
        settle(activity.getWindow().getDecorView(), shown);
        return activity;
    }

    @Test
    public void skillsModuleListsThePaidBooksOfItsType() throws Exception {
        write("social/share/PaidBooks.json", "{\"code\":0,\"papers\":[{\"paperId\":\"p1\",\"title\":\"Closing the Sale\"}]}");

        SystemInsetContentActivity activity = open(eMainItemActionType.actionSellingSkills, "m1", "Closing the Sale");

        assertTrue(shows(activity.getWindow().getDecorView(), "Closing the Sale"));
        BackendServer.Request first = backend.getRequests().stream().filter(r -> r.path.equals("/social/share/PaidBooks")).findFirst().get();
        assertEquals("/social/share/PaidBooks", first.path);
        assertTrue(first.query, first.query.contains("paidBookType=PaidSellingSkills"));
    }

    @Test
    public void otherModuleListsItsOwnContent() throws Exception {
        write("social/share/module/content/m2.json", "{\"code\":0,\"papers\":[{\"paperId\":\"p2\",\"title\":\"Welcome Songs\"}]}");

        SystemInsetContentActivity activity = open(eMainItemActionType.course, "m2", "Welcome Songs");

        assertTrue(shows(activity.getWindow().getDecorView(), "Welcome Songs"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/share/module/content/m2")));
    }
}
