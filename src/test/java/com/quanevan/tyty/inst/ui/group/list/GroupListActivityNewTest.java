package com.quanevan.tyty.inst.ui.group.list;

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
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The class list in select mode (as startSelected opens it) lists the user's classes and a tapped
 * class comes back as the result, under code 160.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupListActivityNewTest {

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
        AppContext.session.profile.token = "tok";
        File file = new File(data.getRoot(), "social/group/Groups/Mine/V2.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"groups\":[{\"id\":\"g1\",\"title\":\"Piano A\"},"
                + "{\"id\":\"g2\",\"title\":\"Piano B\"}]}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tappedClassIsReturnedInSelectMode() throws Exception {
        SelectClassConfig config = new SelectClassConfig();
        config.setmIsSelectedMode(true);
        config.setmCanCreateClass(false);
        config.setHideManageBtn(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupListActivityNew.class)
                .putExtra("kSelectClassConfig", config);
        GroupListActivityNew activity = Robolectric.buildActivity(GroupListActivityNew.class, intent).setup().get();

        ListView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.getAdapter() == null || list.getAdapter().getCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = findList(activity.getWindow().getDecorView());
        }
        assertEquals(2, list.getAdapter().getCount());

        shadowOf(list).performItemClick(1);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(160, shadow.getResultCode());
        assertEquals("g2", IntentHelper.getExtra(shadow.getResultIntent(), SGroupInfo.class).id);
    }

    @Test
    public void teacherPickingClassesForAUserSeesTheClasses() throws Exception {
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        SelectClassConfig config = new SelectClassConfig();
        config.setmIsSelectedMode(true);
        config.setmCanCreateClass(false);
        config.setHideManageBtn(true);
        config.setmUser(new SUser());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupListActivityNew.class)
                .putExtra("kSelectClassConfig", config);
        GroupListActivityNew activity = Robolectric.buildActivity(GroupListActivityNew.class, intent).setup().get();

        ListView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.getAdapter() == null || list.getAdapter().getCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = findList(activity.getWindow().getDecorView());
        }
        assertEquals(2, list.getAdapter().getCount());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
