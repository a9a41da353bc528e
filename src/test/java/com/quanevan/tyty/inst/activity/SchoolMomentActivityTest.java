package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.ui.group.PublishContentActivity;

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

import backend.BackendServer;

/**
 * The institution's moments: the list holds the institution's moments, and a manager's post button
 * opens the publisher for the institution's moments.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolMomentActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "community/Moments.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"moments\":[{\"id\":\"m1\",\"title\":\"Open day\",\"user\":{\"nickname\":\"Ms Li\"}}]}"
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.CommunityServiceBaseUrl = server + "community";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile.token = "tok";
        AppContext.session.profile.role = eGroupRole.groupAdmin;
        AppContext.session.institution = new MyInstitution(app);
        AppContext.session.institution.id = "i1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheInstitutionsMomentsAndPostsToThem() throws Exception {
        SchoolMomentActivity activity = Robolectric.buildActivity(SchoolMomentActivity.class).setup().get();
        ListView list = find(activity.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        String query = backend.getRequests().stream().filter(r -> r.path.endsWith("community/Moments")).reduce((a, b) -> b).get().query;
        assertTrue(query, query.contains("targetId=i1") && query.contains("momentType=inst_moment"));

        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Post a moment", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("i1", next.getStringExtra("PUBLISHGROUPID"));
        assertEquals(eMomentType.inst_moment, IntentUtils.getExtra(next, eMomentType.class));
    }

    static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
