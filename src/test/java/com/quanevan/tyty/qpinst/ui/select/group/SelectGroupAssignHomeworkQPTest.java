package com.quanevan.tyty.qpinst.ui.select.group;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eWorkcellType;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** A homework assigned to several picked classes goes to every one of them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class SelectGroupAssignHomeworkQPTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static SGroupInfo group(String id, String title) {
        SGroupInfo group = new SGroupInfo();
        group.id = id;
        group.title = title;
        return group;
    }

    @Test
    public void everyPickedClassGetsTheHomework() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectGroupAssignHomeworkQP.Parameter param = new SelectGroupAssignHomeworkQP.Parameter();
        param.assignType = SelectGroupAssignHomeworkQP.ASSIGN_TO_GROUP;
        param.workcellId = "w1";
        param.workcellType = eWorkcellType.custom;
        param.taskTitle = "Scales";
        List<SGroupInfo> groups = new ArrayList<>();
        groups.add(group("g1", "Piano A"));
        groups.add(group("g2", "Piano B"));
        new SelectGroupAssignHomeworkQP(activity, param).onSelectGroupList(groups);

        ArrayList<View> views = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, "OK", View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();

        BackendServer.Request assign = null;
        long end = System.currentTimeMillis() + 10000;
        while (assign == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (BackendServer.Request request : backend.getRequests()) {
                if (request.path.equals("/social/workcell/Assign")) assign = request;
            }
        }
        assertNotNull(backend.getRequests().toString(), assign);
        assertTrue(assign.body, assign.body.contains("\"g1\"") && assign.body.contains("\"g2\""));
    }
}
