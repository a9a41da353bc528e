package com.quanevan.tyty.inst.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.eMainMode;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.quanevan.tyty.common.activity.MallActivity;

import backend.BackendServer;
import backend.Settle;

/**
 * The home screen of a signed-in user: it loads the user's classes and shows how many there are,
 * and asks the server for the start-up social data.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        File groups = new File(data.getRoot(), "social/services/rest/group/Groups/Mine/V2.json");
        groups.getParentFile().mkdirs();
        Files.write(groups.toPath(), "{\"code\":0,\"groups\":[{\"id\":\"g1\"},{\"id\":\"g2\"},{\"id\":\"g3\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        File profile = new File(data.getRoot(), "user/services/rest/user/MyProfile.json");
        profile.getParentFile().mkdirs();
        Files.write(profile.toPath(), "{\"code\":0,\"adInst\":{\"instExtendConfig\":{}},\"schoolsAndCourses\":[],\"userProfile\":{\"userId\":\"u1\",\"nickname\":\"Ann\"}}"
                .getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.urls.UserServiceBaseUrl = server + "user/services/rest";
        GlobalConfig.urls.MessageServiceBaseUrl = server + "message/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.user.token = "tok";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
        AppContext.session.profile.userId = "u1";
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void showsTheUsersClassCount() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.home_tv_groups);
        assertNotNull(count);

        long end = System.currentTimeMillis() + 10000;
        while ((!"3".contentEquals(count.getText()) || backend.getRequests().stream().noneMatch(r -> r.path.endsWith("/InitSocial")))
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("3", count.getText().toString());
        assertEquals(3, AppContext.state.groupCount);
        boolean askedInit = false;
        for (BackendServer.Request request : backend.getRequests()) {
            askedInit |= request.path.endsWith("/InitSocial");
        }
        assertTrue(backend.getRequests().toString(), askedInit);
        // the home closes: it stops listening for the class changes that later tests make
        activity.finish();
    }

    @Test
    public void theAppBackInFrontRefreshesTheProfile() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView count = controller.get().findViewById(R.id.home_tv_groups);
        long end = System.currentTimeMillis() + 10000;
        while ((!"3".contentEquals(count.getText()) || backend.getRequests().stream().noneMatch(r -> r.path.endsWith("/InitSocial")))
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        long before = profileRequests();

        // the app goes to the background and comes back
        controller.pause().stop();
        controller.start().resume();

        end = System.currentTimeMillis() + 10000;
        while (profileRequests() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(backend.getRequests().toString(), profileRequests() > before);
        controller.get().finish();
    }

    /** Leaving the mall (event 130) makes the home ask again whether the user follows the institution. */
    @Test
    public void leavingTheMallAsksForTheSubscriptionAgain() throws Exception {
        GlobalConfig.urls.WechatBaseUrl = "http://" + backend.getAddress() + "/wechat";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().stream().noneMatch(r -> r.path.endsWith("/InitSocial")) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        long before = backend.getRequests().stream().filter(r -> r.path.equals("/wechat/PayAttention")).count();
        Intent intent = new Intent(app, MallActivity.class).putExtra("key_extra_url", "http://127.0.0.1:9/goods");
        Robolectric.buildActivity(MallActivity.class, intent).setup().destroy();
        end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().stream().filter(r -> r.path.equals("/wechat/PayAttention")).count() == before && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.finish();
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream().filter(r -> r.path.equals("/wechat/PayAttention")).count() > before);
    }

    /**
     * The mode tabs: a teacher's Teach is marked and there is no Manage; a manager's saved manage
     * mode is marked and its tab carries the friends dot (2), and Teach switches the mode.
     */
    @Test
    public void modeTabsFollowTheRoleAndTheSavedMode() throws Exception {
        File unread = new File(data.getRoot(), "message/services/rest/message/UnreadCount.json");
        unread.getParentFile().mkdirs();
        Files.write(unread.toPath(), "{\"code\":0,\"friendsCount\":2}".getBytes(StandardCharsets.UTF_8));
        AppContext.kidsSetting.lastMainMode = eMainMode.manage;
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        MainActivity teacher = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(teacher.findViewById(R.id.home_tv_teach).isSelected());
        assertEquals(View.GONE, teacher.findViewById(R.id.home_tv_manage).getVisibility());
        teacher.finish();
        Settle.untilQuiet(backend);

        AppContext.session.profile.role = eGroupRole.groupAdmin;
        File profile = new File(data.getRoot(), "user/services/rest/user/MyProfile.json");
        Files.write(profile.toPath(), "{\"code\":0,\"adInst\":{\"instExtendConfig\":{}},\"schoolsAndCourses\":[],\"userProfile\":{\"userId\":\"u1\",\"nickname\":\"Ann\",\"role\":\"groupAdmin\"}}"
                .getBytes(StandardCharsets.UTF_8));
        MainActivity manager = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView teach = manager.findViewById(R.id.home_tv_teach);
        TextView manage = manager.findViewById(R.id.home_tv_manage);
        long end = System.currentTimeMillis() + 10000;
        while (manage.getForeground() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, manage.getVisibility());
        assertTrue(manage.isSelected());
        assertFalse(teach.isSelected());
        assertNotNull(manage.getForeground());

        teach.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(teach.isSelected());
        assertFalse(manage.isSelected());
        assertEquals(View.VISIBLE, manage.getVisibility());
        manager.finish();
    }

    private long profileRequests() {
        return backend.getRequests().stream().filter(r -> r.path.endsWith("/user/MyProfile")).count();
    }
}
