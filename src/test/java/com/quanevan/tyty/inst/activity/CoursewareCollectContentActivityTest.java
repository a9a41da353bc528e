package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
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

import backend.BackendServer;

/** The collection screen opens from its launch method and lists the collection's coursewares; in share mode a picked one turns confirm on. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareCollectContentActivityTest {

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
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupMember;
        File file = new File(data.getRoot(), "social/coursewareGroup/g7/Coursewares.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"coursewares\":[{\"contentId\":\"a1\",\"contentType\":\"Agc\",\"title\":\"Counting Game\","
                + "\"user\":{\"nickname\":\"Ann\"}}]}").getBytes("UTF-8"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theCollectionsCoursewaresAreListed() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CoursewareCollectContentActivity.launch(host, new CoursewareCollectContentActivity.CourswareParameter("g7", "Numbers", null, false, false, true), null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        CoursewareCollectContentActivity activity = Robolectric.buildActivity(CoursewareCollectContentActivity.class, started).setup().get();

        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 500 && view(root, "Counting Game") == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1024, 600);
        }
        assertTrue(view(root, "Counting Game").isShown());
        assertTrue(view(root, "Numbers").isShown());
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/coursewareGroup/g7/Coursewares")));

        // Share mode: confirm shows but stays off until a courseware is picked.
        view(root, activity.getString(R.string.button_f_xiang)).performClick();
        View confirm = view(root, activity.getString(R.string.button_q_ding));
        assertTrue(confirm.isShown());
        assertFalse(confirm.isEnabled());
        AbsListView grid = find(root, AbsListView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(confirm.isEnabled());
        assertEquals("a1", activity.selectedCoursewares.get(0).contentId);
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

    /** The view showing this text, shown or not. */
    private static View view(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = view(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
