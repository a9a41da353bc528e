package com.quanevan.tyty.inst.ui.select.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.quanevan.service.user.model.GroupUserListMode;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import event.EventRegistration;

/**
 * Picking the students of one class for a task: members the caller already placed in the class
 * stay locked, select-all picks the others, and confirm posts the class with its new picks (event
 * 143) and closes the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectUserInGroupActivityTest {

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

    @Test
    public void selectAllSkipsLockedMembersAndConfirmPostsTheClassPicks() throws Exception {
        File file = new File(data.getRoot(), "social/group/GetUsers/g1/groupMember.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"users\":[{\"userId\":\"u1\",\"nickname\":\"Ann\"},"
                + "{\"userId\":\"u2\",\"nickname\":\"Bob\"},{\"userId\":\"u3\",\"nickname\":\"Cat\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        SUser placed = new SUser();
        placed.userId = "u1";
        placed.groupId = "g1";
        List<SUser> users = new ArrayList<>();
        users.add(placed);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectUserInGroupActivity.startWithGroupTitle(host, "Pick", "g1", "Class A", new UserList(users),
                new SelectUserParameter(SelectUserParameterBase.eSelectorType.eReturnUeer), null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        List<GroupUserListMode> posted = new ArrayList<>();
        EventRegistration registration = AppContext.app.eventCenter.register(143, (code, obj) -> posted.add((GroupUserListMode) obj));
        try {
            SelectUserInGroupActivity activity = Robolectric.buildActivity(SelectUserInGroupActivity.class, intent).setup().get();
            View root = activity.getWindow().getDecorView();
            GridView grid = find(root, GridView.class, null);
            long end = System.currentTimeMillis() + 10000;
            while (grid.getAdapter().getCount() < 3 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(3, grid.getAdapter().getCount());

            find(root, TextView.class, "Select all").performClick();
            find(root, TextView.class, "OK").performClick();

            assertEquals(1, posted.size());
            assertEquals("g1", posted.get(0).groupId);
            assertEquals("Class A", posted.get(0).groupTitle);
            List<String> ids = new ArrayList<>();
            for (SUser user : posted.get(0).userList) {
                ids.add(user.userId);
            }
            assertEquals(2, ids.size());
            assertTrue(ids.contains("u2") && ids.contains("u3"));
            assertTrue(activity.isFinishing());
        } finally {
            registration.unregister();
        }
    }

    @Test
    public void theCallersEarlierPicksComeBackWithTheNewOne() throws Exception {
        File file = new File(data.getRoot(), "social/group/GetUsers/g1/groupMember.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"users\":[{\"userId\":\"u1\",\"nickname\":\"Ann\"},"
                + "{\"userId\":\"u2\",\"nickname\":\"Bob\"},{\"userId\":\"u3\",\"nickname\":\"Cat\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        SUser earlier = new SUser();
        earlier.userId = "u9";
        List<SUser> users = new ArrayList<>();
        users.add(earlier);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectUserInGroupActivity.startWithGroup(host, "Pick", "g1", new UserList(users),
                new SelectUserParameter(SelectUserParameterBase.eSelectorType.eAssignTaskDelegate), null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SelectUserInGroupActivity activity = Robolectric.buildActivity(SelectUserInGroupActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        GridView grid = find(root, GridView.class, null);
        long end = System.currentTimeMillis() + 10000;
        while (grid.getAdapter().getCount() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        grid.performItemClick(null, 1, 1);
        find(root, TextView.class, "OK").performClick();

        UserGroupList picked = IntentHelper.getExtra(shadowOf(activity).getResultIntent(), UserGroupList.class);
        List<String> ids = new ArrayList<>();
        for (SUser user : picked.getUsers()) {
            ids.add(user.userId);
        }
        assertTrue(ids.toString(), ids.contains("u9") && ids.contains("u2"));
        activity.finish();
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
