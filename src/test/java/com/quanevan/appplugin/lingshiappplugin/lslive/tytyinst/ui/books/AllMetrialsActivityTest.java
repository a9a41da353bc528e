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
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.appplugin.lingshiappplugin.share.ui.LSShareDialog;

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
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The all-materials screen loads the school's books from the backend stand-in into its grid; in a
 * folder, a tap on a song's title picks it for sharing.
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
        File folder = new File(data, "social/services/rest/folder/V2/f1");
        folder.mkdirs();
        Files.write(new File(folder, "Contents.json").toPath(),
                ("{\"code\":0,\"message\":\"\",\"papers\":["
                        + "{\"contentId\":\"c7\",\"shareId\":\"s7\",\"title\":\"Counting Song\",\"contentType\":\"Agc\"},"
                        + "{\"contentId\":\"c8\",\"shareId\":\"s8\",\"title\":\"Rainbow Song\",\"contentType\":\"Agc\"}]}")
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

    @Test
    public void aTapOnASongsTitlePicksItForSharing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllMetrialsActivity.class)
                .putExtra("folderid_key", "f1").putExtra("foldername_key", "Songs");
        AllMetrialsActivity activity = Robolectric.buildActivity(AllMetrialsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Rainbow Song"));
        activity.mShareBtn.performClick();

        clickThrough(find(root, "Rainbow Song"));
        List<Paper> picked = activity.mBookSubview.mPresenter.mSelectList;
        assertEquals(1, picked.size());
        assertEquals("c8", picked.get(0).contentId);

        activity.mSureBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LSShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A tap on the view: the first of it and its parents with a click listener takes it. */
    private static void clickThrough(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView with this text under view, or null. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
