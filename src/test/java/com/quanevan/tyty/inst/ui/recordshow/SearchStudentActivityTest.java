package com.quanevan.tyty.inst.ui.recordshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

/** A found student's picked work goes on the star wall, and the search closes with result 1000. */
@RunWith(RobolectricTestRunner.class)
public class SearchStudentActivityTest {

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
        AppContext.session.group.groupId = "g1";
        write("social/group/GetUsers/g1/groupMember.json", "{\"code\":0,\"users\":[{\"userId\":\"p1\",\"nickname\":\"Leo\"}]}");
        write("social/share/UserShares/p1.json", "{\"code\":0,\"shares\":[{\"shareId\":\"w1\",\"title\":\"My Kite\"}]}");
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
    public void aPickedWorkOfAFoundStudentGoesOnTheStarWall() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchStudentActivity.class)
                .putExtra("kSearchKey", "Leo").putExtra("MediaType", "story");
        SearchStudentActivity activity = Robolectric.buildActivity(SearchStudentActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        settle(root, "Leo");
        assertTrue(backend.getRequests().get(0).query.contains("search=Leo"));
        AbsListView students = find(root, AbsListView.class);
        students.performItemClick(students.getChildAt(0), 0, 0);

        settle(root, "My Kite");
        AbsListView works = find(root, AbsListView.class);
        works.performItemClick(works.getChildAt(0), 0, 0);
        view(root, activity.getString(R.string.button_q_ding)).performClick();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.isFinishing());
        assertEquals(1000, shadowOf(activity).getResultCode());
        BackendServer.Request star = null;
        for (BackendServer.Request r : backend.getRequests()) {
            if (r.path.contains("StarShares")) star = r;
        }
        assertEquals("/social/share/StarShares/0", star.path);
        assertTrue(star.body, star.body.contains("w1"));
    }

    private static void settle(View root, String text) throws InterruptedException {
        for (int i = 0; i < 500 && view(root, text) == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1024, 600);
        }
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
