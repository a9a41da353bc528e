package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.add;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.AllMetrialsActivity;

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
 * The all-materials screen's add button opens the add screen, which shows its self-made content
 * tab selected and its courseware tab beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class Add2AllActivityTest {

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
        ServiceGlobal.urls.MediaServiceBaseUrl = server + "media/services/rest";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void addOpensTheSelfMadeAndCoursewareTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllMetrialsActivity.class)
                .putExtra("title", "All materials");
        AllMetrialsActivity materials = Robolectric.buildActivity(AllMetrialsActivity.class, intent).setup().get();
        materials.addBook();
        Intent started = shadowOf(materials).getNextStartedActivity();
        assertEquals(Add2AllActivity.class.getName(), started.getComponent().getClassName());

        Add2AllActivity activity = Robolectric.buildActivity(Add2AllActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains(SkinResourcesUtils.getString(AppResources.string.button_zznr)));
        assertTrue(shown.contains(SkinResourcesUtils.getString(AppResources.string.message_tst_courseware)));
        // The self-made tab is the one shown: its selector carries the bundle's title.
        assertTrue(shown.contains(SkinResourcesUtils.getString(AppResources.string.title_xznr)));
        // ... and asks the media service's folder path for the user's own papers.
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> "/media/services/rest/folder/Mine/Papers/all".equals(r.path)));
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
