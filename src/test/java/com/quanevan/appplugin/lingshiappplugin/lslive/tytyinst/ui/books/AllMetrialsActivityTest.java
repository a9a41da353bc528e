package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;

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
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The all-materials screen loads the school's books from the backend stand-in into its grid.
 */
@RunWith(RobolectricTestRunner.class)
public class AllMetrialsActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File data = folders.newFolder("data");
        File category = new File(data, "social/services/rest/folder/Category/0");
        category.mkdirs();
        Files.write(new File(category, "Papers.json").toPath(),
                ("{\"code\":0,\"message\":\"\",\"papers\":["
                        + "{\"contentId\":\"p1\",\"shareId\":\"s1\",\"title\":\"Cat Book\"},"
                        + "{\"contentId\":\"p2\",\"shareId\":\"s2\",\"title\":\"Dog Book\"}]}")
                        .getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);

        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        Global.initGlobalWithPermission(app);
        // A signed-in teacher, as login leaves the profile.
        Global.user.profile.role = eGroupRole.groupTeacher;
        Global.user.profile.initUserPermissionConfig();
        String server = "http://" + backend.getAddress() + "/";
        ServiceGlobal.resetUrls(server);
        ServiceGlobal.urls.SocialServiceBaseUrl = server + "social/services/rest";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheSchoolsBooks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllMetrialsActivity.class)
                .putExtra("title", "All materials");
        AllMetrialsActivity activity = Robolectric.buildActivity(AllMetrialsActivity.class, intent).setup().get();

        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Dog Book"));
        assertTrue(texts(root).contains("Cat Book"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/services/rest/folder/Category/0/Papers")));
    }

    /** The texts of every shown TextView under view. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
