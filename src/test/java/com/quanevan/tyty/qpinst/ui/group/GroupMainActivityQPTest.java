package com.quanevan.tyty.qpinst.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * A class's main page (as GroupMainActivityQP.launch opens it) asks for the class's members and
 * shows an avatar for each in its member strip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class GroupMainActivityQPTest {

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
        File file = new File(data.getRoot(), "social/group/GetUsers/c1/adminAndTeacherAndStudent.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"users\":[{\"userId\":\"u1\",\"nickname\":\"Ann\"},"
                + "{\"userId\":\"u2\",\"nickname\":\"Bob\"}]}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
        AppContext.session.profile = null;
    }

    @Test
    public void classMembersAreAskedForAndShownAsAvatars() throws Exception {
        SGroupInfo group = new SGroupInfo();
        group.id = "c1";
        group.title = "Piano A";
        group.groupType = eGroupType.inst_class;
        group.creator = new SUser();
        group.creator.nickname = "Tom";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMainActivityQP.class)
                .putExtra(GroupMainActivityQP.EXTRA_GROUP_INFO, group);
        GroupMainActivityQP activity = Robolectric.buildActivity(GroupMainActivityQP.class, intent).setup().get();

        FrameLayout strip = activity.findViewById(R.id.group_member_fl);
        long end = System.currentTimeMillis() + 10000;
        while (strip.getChildCount() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream()
                .anyMatch(r -> "GET".equals(r.method) && "/social/group/GetUsers/c1/adminAndTeacherAndStudent".equals(r.path)));
        assertEquals(2, strip.getChildCount());
        assertEquals(2, activity.members.size());
    }
}
