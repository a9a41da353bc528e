package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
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

import java.util.ArrayList;

import backend.BackendServer;

/**
 * A class's moments: staff get a button that opens the publisher for this class's moments;
 * students don't.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassMomentActivityTest {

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
        GlobalConfig.urls.CommunityServiceBaseUrl = server + "community";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private ClassMomentActivity open(eGroupRole role) {
        AppContext.session.profile.role = role;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassMomentActivity.class);
        intent.putExtra("KGroupInfoID", "g1");
        return Robolectric.buildActivity(ClassMomentActivity.class, intent).setup().get();
    }

    @Test
    public void teacherOpensThePublisherForTheClass() {
        ClassMomentActivity activity = open(eGroupRole.groupTeacher);
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Post a moment", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        found.get(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", next.getStringExtra("PUBLISHGROUPID"));
        assertEquals(eMomentType.class_moment, IntentUtils.getExtra(next, eMomentType.class));
    }

    @Test
    public void studentGetsNoPostButton() {
        ClassMomentActivity activity = open(eGroupRole.groupMember);
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Post a moment", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.isEmpty());
    }
}
