package com.quanevan.tyty.qpinst.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.social.model.eGroupType;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * A group's (not a class's) main page on the phone app: it opens with its name and manage button
 * over its button list, and stays open under its name when its member leaves the group from the
 * manage screen it opened (the leave's "groups changed" message carries no group).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class GroupMainActivityQPGroupTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.userId = "u9";
        // the phone app's start-up choice: its screens, on a phone-sized screen
        AppContext.setStartupValue(true);
    }

    @After
    public void tearDown() {
        backend.stop();
        AppContext.session.profile = null;
        AppContext.setStartupValue(false);
    }

    private static ActivityController<GroupMainActivityQP> openGroup() {
        SGroupInfo group = new SGroupInfo();
        group.id = "g7";
        group.title = "Choir";
        group.groupType = eGroupType.group;
        group.role = eGroupRole.groupGuest;
        group.creatorId = "u1";
        return Robolectric.buildActivity(GroupMainActivityQP.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupMainActivityQP.class)
                        .putExtra(GroupMainActivityQP.EXTRA_GROUP_INFO, group)).setup();
    }

    @Test
    public void theGroupPageOpensWithItsNameAboveItsList() throws Exception {
        ActivityController<GroupMainActivityQP> page = openGroup();
        shadowOf(Looper.getMainLooper()).idle();
        View name = page.get().findViewById(R.id.group_name_tv);
        View list = page.get().findViewById(R.id.group_scrollview);
        assertEquals("Choir", ((TextView) name).getText().toString());
        assertTrue(name.isShown() && page.get().findViewById(R.id.group_manage_btn).isShown());
        assertTrue(list.getTop() >= page.get().findViewById(R.id.group_manage_btn).getBottom());
        page.pause().stop().destroy();
    }

    @Test
    public void leavingTheGroupFromItsManageScreenLeavesThePageShowingIt() throws Exception {
        ActivityController<GroupMainActivityQP> page = openGroup();
        page.get().findViewById(R.id.group_manage_btn).performClick();
        Intent manageIntent = shadowOf(page.get()).getNextStartedActivity();
        assertNotNull(manageIntent);
        ActivityController<GroupManageActivity_V> manage = Robolectric.buildActivity(GroupManageActivity_V.class, manageIntent).setup();

        manage.get().confirmDelete();
        long end = System.currentTimeMillis() + 10000;
        while (!manage.get().isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(manage.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Choir", ((TextView) page.get().findViewById(R.id.group_name_tv)).getText().toString());
        manage.destroy();
        page.pause().stop().destroy();
    }
}
