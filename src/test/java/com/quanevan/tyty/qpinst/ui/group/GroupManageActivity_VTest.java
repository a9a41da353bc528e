package com.quanevan.tyty.qpinst.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.ui.group.GroupOperationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Leaving or deleting a class on the phone: a member who does not manage the class leaves it at
 * once; its creator is asked first, and nothing is sent before the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManageActivity_VTest {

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
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.userId = "u9";
    }

    @After
    public void tearDown() {
        backend.stop();
        AppContext.session.profile = null;
    }

    @Test
    public void aMemberLeavesAtOnceAndTheCreatorIsAskedFirst() throws Exception {
        GroupManageActivity_V member = start("u1");
        member.confirmDelete();
        long end = System.currentTimeMillis() + 10000;
        while (!member.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(member.isFinishing());
        assertEquals(GroupOperationHelper.RESULT_CHANGED, shadowOf(member).getResultCode());
        // the member's leave is sent (a screen of an earlier test may still ask for its classes alongside)
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream()
                .anyMatch(r -> ("DELETE /social/group/Groups/c1/Members/u9").equals(r.method + " " + r.path)));

        int sent = backend.getRequests().size();
        GroupManageActivity_V creator = start("u9");
        creator.confirmDelete();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        for (BackendServer.Request r : backend.getRequests().subList(sent, backend.getRequests().size())) {
            assertTrue(r.path, !"DELETE".equals(r.method));
        }
        assertTrue(!creator.isFinishing());
    }

    private static GroupManageActivity_V start(String creatorId) {
        SGroupInfo group = new SGroupInfo();
        group.id = "c1";
        group.title = "Piano A";
        group.creatorId = creatorId;
        return Robolectric.buildActivity(GroupManageActivity_V.class,
                GroupManageActivity_V.createIntent(Robolectric.buildActivity(android.app.Activity.class).setup().get(), group)).setup().get();
    }
}
