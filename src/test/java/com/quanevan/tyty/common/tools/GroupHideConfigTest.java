package com.quanevan.tyty.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * A student does not see the course, material and homework tabs of a class with nothing in them;
 * teachers see them all.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupHideConfigTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Boolean ok;
    private GroupHideConfig.GroupHideModule module;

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
        AppContext.session.profile.role = eGroupRole.groupMember;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void studentDoesNotSeeEmptyListsAndTheAnswerIsKept() throws Exception {
        write("social/share/GroupShares/c1/book.json", "{\"code\":0,\"shares\":[{\"title\":\"Book 1\"}]}");
        write("social/share/GroupShares/c1/lesson.json", "{\"code\":0,\"shares\":[]}");

        load("c1");
        assertTrue(ok);
        assertTrue(module.hideCourse);
        assertFalse(module.hideMaterial);
        assertTrue(module.hideHomework);
        assertEquals(3, backend.getRequests().size());

        load("c1");
        assertTrue(module.hideCourse);
        assertEquals(3, backend.getRequests().size());
    }

    @Test
    public void failedListStaysShownAndIsAskedAgain() throws Exception {
        write("social/share/GroupShares/c2/workcell.json", "{\"code\":500,\"message\":\"down\"}");

        load("c2");
        assertFalse(ok);
        assertFalse(module.hideHomework);

        load("c2");
        assertEquals(6, backend.getRequests().size());
    }

    @Test
    public void teacherSeesEveryTabWithoutAsking() throws Exception {
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        assertFalse(GroupHideConfig.getInstance().shouldShowLoading());

        load("c3");
        assertFalse(module.hideCourse || module.hideMaterial || module.hideHomework);
        assertTrue(backend.getRequests().isEmpty());
    }

    private void load(String groupId) throws InterruptedException {
        ok = null;
        GroupHideConfig.getInstance().loadHideModule(groupId, (success, hideModule) -> {
            ok = success;
            module = hideModule;
        });
        long end = System.currentTimeMillis() + 10000;
        while (ok == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("callback not called", ok);
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
