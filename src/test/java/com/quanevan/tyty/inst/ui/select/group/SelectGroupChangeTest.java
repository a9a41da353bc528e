package com.quanevan.tyty.inst.ui.select.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Changing the class of picked users: each user is moved, then taken out of the old class, one after
 * another; the first refused move stops the run and the screen stays open. The institution form moves
 * the members in one batch first and the managers only after it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectGroupChangeTest {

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
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void usersMoveInTurnAndARefusedMoveStopsTheRun() throws Exception {
        File refused = new File(data.getRoot(), "social/group/Members/ChangeUserGroup/u2.PUT.json");
        refused.getParentFile().mkdirs();
        Files.write(refused.toPath(), "{\"code\":1,\"message\":\"no\"}".getBytes(StandardCharsets.UTF_8));
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SGroupInfo from = new SGroupInfo();
        from.id = "g1";
        SGroupInfo to = new SGroupInfo();
        to.id = "g2";
        to.title = "Class 2";
        List<SUser> users = new ArrayList<>(Arrays.asList(user("u1"), user("u2"), user("u3")));
        GroupSelectListener listener = SelectGroupChange.creator(from, users).create(activity.getResultHelper());

        listener.onSelectGroup(to);
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().size() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> calls = new ArrayList<>();
        for (BackendServer.Request request : backend.getRequests()) {
            calls.add(request.method + " " + request.path);
        }
        assertEquals(Arrays.asList(
                "PUT /social/group/Members/ChangeUserGroup/u1",
                "DELETE /social/group/Groups/g1/Members/u1",
                "PUT /social/group/Members/ChangeUserGroup/u2",
                "GET /social/group/Groups/g2"), calls);
        assertEquals(Arrays.asList("u2", "u3"), Arrays.asList(users.get(0).userId, users.get(1).userId));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aConfirmAfterARefusedMoveMovesTheRestAndCloses() throws Exception {
        File refused = new File(data.getRoot(), "social/group/Members/ChangeUserGroup/u2.PUT.json");
        refused.getParentFile().mkdirs();
        Files.write(refused.toPath(), "{\"code\":1,\"message\":\"no\"}".getBytes(StandardCharsets.UTF_8));
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SGroupInfo from = new SGroupInfo();
        from.id = "g1";
        SGroupInfo to = new SGroupInfo();
        to.id = "g2";
        to.title = "Class 2";
        List<SUser> users = new ArrayList<>(Arrays.asList(user("u1"), user("u2")));
        GroupSelectListener listener = SelectGroupChange.creator(from, users).create(activity.getResultHelper());
        listener.onSelectGroup(to);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().size() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());

        // the refusal is gone; the user confirms the same class again
        refused.delete();
        listener.onSelectGroup(to);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(users.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedMemberBatchMovesNoManager() throws Exception {
        File refused = new File(data.getRoot(), "social/group/Members/Class.PUT.json");
        refused.getParentFile().mkdirs();
        Files.write(refused.toPath(), "{\"code\":1,\"message\":\"no\"}".getBytes(StandardCharsets.UTF_8));
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SGroupInfo from = new SGroupInfo();
        from.id = "g1";
        SGroupInfo to = new SGroupInfo();
        to.id = "g2";
        to.title = "Class 2";
        GroupSelectListener listener = SelectGroupChangeQP.creator(from, new ArrayList<>(Arrays.asList(user("t1"))),
                Arrays.asList("s1", "s2")).create(activity.getResultHelper());

        listener.onSelectGroup(to);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 10000;
        while (loading.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, backend.getRequests().size());
        BackendServer.Request batch = backend.getRequests().stream().filter(r -> (r.method + " " + r.path).equals("PUT /social/group/Members/Class")).findFirst().get();
        assertEquals("PUT /social/group/Members/Class", batch.method + " " + batch.path);
        assertTrue(batch.body, batch.body.contains("\"s1\"") && batch.body.contains("\"s2\""));
        assertFalse(activity.isFinishing());
    }

    private static SUser user(String id) {
        SUser user = new SUser();
        user.userId = id;
        return user;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
