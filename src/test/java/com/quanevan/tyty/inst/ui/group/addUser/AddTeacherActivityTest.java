package com.quanevan.tyty.inst.ui.group.addUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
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
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

/**
 * The class's teacher picker lists the group's teachers; a picked teacher who is not yet a member
 * is added to the class on confirm, and a current member cannot be picked.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTeacherActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/group/GetUsers/g1/adminAndTeacher.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"users\":[{\"userId\":\"u1\",\"nickname\":\"Ann\"},"
                + "{\"userId\":\"u2\",\"nickname\":\"Bob\"}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupMember;
        MyInstitution institution = new MyInstitution(app);
        institution.groupId = "g1";
        AppContext.session.instInfo = AppContext.session.institution = AppContext.session.currentGroup = institution;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aPickedTeacherIsAddedToTheClass() throws Exception {
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        SUser member = new SUser();
        member.userId = "u1";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AddTeacherActivity.startWithUsers(caller, group, Collections.singletonList(member), null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        AddTeacherActivity activity = Robolectric.buildActivity(AddTeacherActivity.class, started).setup().get();
        GridView grid = awaitRows(activity);

        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        awaitRows(activity);
        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request request = null;
        for (BackendServer.Request sent : backend.getRequests()) {
            if (sent.method.equals("POST") && sent.path.equals("/social/group/Members")) request = sent;
        }
        assertNotNull(backend.getRequests().toString(), request);
        assertTrue(request.body, request.body.contains("u2") && request.body.contains("g1"));
        assertFalse(request.body, request.body.contains("u1"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aTeacherTappedAgainIsUnpicked() throws Exception {
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AddTeacherActivity.startWithUsers(caller, group, Collections.emptyList(), null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        AddTeacherActivity activity = Robolectric.buildActivity(AddTeacherActivity.class, started).setup().get();

        // Bob is picked, unpicked and picked again: he is sent once.
        for (int tap = 0; tap < 3; tap++) {
            awaitRows(activity).performItemClick(null, 1, 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        awaitRows(activity);
        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request request = null;
        for (BackendServer.Request sent : backend.getRequests()) {
            if (sent.method.equals("POST") && sent.path.equals("/social/group/Members")) request = sent;
        }
        assertNotNull(backend.getRequests().toString(), request);
        assertEquals(request.body, request.body.indexOf("u2"), request.body.lastIndexOf("u2"));
        assertTrue(request.body, request.body.contains("u2"));
    }

    @Test
    @Config(qualifiers = "w3000dp-h9000dp-land")
    public void theListPagesPastTwentyTeachers() throws Exception {
        StringBuilder users = new StringBuilder("{\"code\":0,\"users\":[");
        for (int i = 1; i <= 25; i++) {
            users.append(i > 1 ? "," : "").append("{\"userId\":\"t").append(i).append("\",\"nickname\":\"Teacher ").append(i).append("\"}");
        }
        Files.write(new File(data.getRoot(), "social/group/GetUsers/g1/adminAndTeacher.json").toPath(), users.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AddTeacherActivity.startWithUsers(caller, group, Collections.emptyList(), null);
        AddTeacherActivity activity = Robolectric.buildActivity(AddTeacherActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        // the tall screen shows every row, so the list asks page after page until one comes empty
        long end = System.currentTimeMillis() + 10000;
        while (!asked("startPos=40") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GridView grid = awaitRows(activity);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ids.add(((SUser) grid.getAdapter().getItem(i)).userId);
        }
        assertEquals(25, grid.getAdapter().getCount());
        assertEquals(25, ids.size());
        assertTrue(asked("startPos=0&endPos=19") && asked("startPos=20&endPos=39"));
    }

    private boolean asked(String page) {
        return backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/GetUsers/g1/adminAndTeacher") && r.query != null && r.query.contains(page));
    }

    private static GridView awaitRows(Activity activity) throws InterruptedException {
        GridView grid = null;
        long end = System.currentTimeMillis() + 10000;
        while ((grid == null || grid.getAdapter().getCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            grid = findGrid(activity.getWindow().getDecorView());
        }
        return grid;
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
