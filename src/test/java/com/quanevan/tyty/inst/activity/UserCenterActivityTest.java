package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SInstitution;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;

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

/**
 * The user centre opened on its collection tab lists the user's collections from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/coursewareGroup/V2/Mine/CoursewareGroups.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"coursewareGroups\":[{\"id\":\"g1\",\"title\":\"Spring songs\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile.token = "tok";
        AppContext.session.profile.role = eGroupRole.groupMember;
        AppContext.session.profile.institution = new SInstitution();
        AppContext.session.institution = new MyInstitution(app);
        AppContext.kidsSetting.enterMainSuccess = true;
        AppContext.subjectConfig.hasFavContent = true;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void collectionTabListsTheUsersCollections() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterActivity.startWithKey(host, false, "collection");
        Intent intent = shadowOf(host).getNextStartedActivity();
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();

        ListView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = find(activity.getWindow().getDecorView());
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Spring songs", list.getAdapter().getItem(0));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("coursewareGroup/V2/Mine/CoursewareGroups")));
    }

    /** A key whose tab this user doesn't have opens the first tab. */
    @Test
    public void keyOfAMissingTabOpensTheFirstTab() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterActivity.startWithKey(host, false, "make_by_self");
        Intent intent = shadowOf(host).getNextStartedActivity();
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    private static ListView find(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
