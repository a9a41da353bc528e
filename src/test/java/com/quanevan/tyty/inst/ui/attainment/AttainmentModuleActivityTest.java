package com.quanevan.tyty.inst.ui.attainment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.PaidBookTypeConstant;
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

import backend.BackendServer;

/** The attainment module builds one tab a category from the paid-book categories and keeps their book type keys. */
@RunWith(RobolectricTestRunner.class)
public class AttainmentModuleActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/services/rest/share/paidBooks/Categories/attainment.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"categories\":[{\"id\":\"c1\",\"title\":\"Picture Books\",\"paidBookTypeKey\":\"pb\"},"
                + "{\"id\":\"c2\",\"title\":\"Songs\"}]}").getBytes(StandardCharsets.UTF_8));
        File papers = new File(data.getRoot(), "social/services/rest/share/Category/c1/Papers.json");
        papers.getParentFile().mkdirs();
        Files.write(papers.toPath(), ("{\"code\":0,\"papers\":[{\"mediaId\":\"m1\",\"title\":\"Little Fox\",\"paidBookType\":\"pb\"}]}")
                .getBytes(StandardCharsets.UTF_8));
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
    public void eachCategoryBecomesATab() throws Exception {
        AttainmentModuleActivity activity = Robolectric.buildActivity(AttainmentModuleActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (!hasText(root, "Songs") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(hasText(root, "Picture Books"));
        assertTrue(hasText(root, "Songs"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/paidBooks/Categories/attainment")));
        assertTrue(PaidBookTypeConstant.attainmentBookType.contains("pb"));
        assertFalse(PaidBookTypeConstant.attainmentBookType.contains(null));
    }

    @Test
    public void aTappedAttainmentBookOpensItsLessons() throws Exception {
        AttainmentModuleActivity activity = Robolectric.buildActivity(AttainmentModuleActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (findText(root, "Little Fox") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View cell = findText(root, "Little Fox");
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntoBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getStringExtra("MEDIA_ID_KEY"));
        activity.finish();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
