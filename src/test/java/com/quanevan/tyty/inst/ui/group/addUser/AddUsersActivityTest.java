package com.quanevan.tyty.inst.ui.group.addUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupType;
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

import backend.BackendServer;

/**
 * Adding members to a group: the screen lists the users the server gives, and a confirmed tap
 * sends that user to the group's members.
 */
@RunWith(RobolectricTestRunner.class)
public class AddUsersActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File users = new File(data.getRoot(), "social/group/Groups.json");
        users.getParentFile().mkdirs();
        Files.write(users.toPath(), "{\"code\":0,\"users\":[{\"userId\":\"u1\",\"nickname\":\"Ann\"},{\"userId\":\"u2\",\"nickname\":\"Ben\"}]}"
                .getBytes(StandardCharsets.UTF_8));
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
    public void confirmedTapAddsTheUserToTheGroup() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddUsersActivity.class)
                .putExtra("groupId", "g1").putExtra("isAddTeachers", "Members").putExtra("groupType", eGroupType.group.toString());
        AddUsersActivity activity = Robolectric.buildActivity(AddUsersActivity.class, intent).setup().get();
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.grid_view)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals(2, grid.getAdapter().getCount());

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        waitFor(() -> backend.getRequests().size() == 2);

        BackendServer.Request add = backend.getRequests().get(1);
        assertEquals("POST /social/group/Members", add.method + " " + add.path);
        assertTrue(add.body, add.body.contains("u2") && add.body.contains("g1"));
    }

    @Test
    public void theFirstPageListsTwentyUsers() throws Exception {
        // the screen asks for positions 0 to 19, and asks for more only after 20 users
        StringBuilder users = new StringBuilder("{\"code\":0,\"users\":[");
        for (int i = 0; i < 25; i++) {
            users.append(i > 0 ? "," : "").append("{\"userId\":\"u").append(i).append("\",\"nickname\":\"User ").append(i).append("\"}");
        }
        Files.write(new File(data.getRoot(), "social/group/Groups.json").toPath(), users.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddUsersActivity.class)
                .putExtra("groupId", "g1").putExtra("isAddTeachers", "Members").putExtra("groupType", eGroupType.group.toString());
        AddUsersActivity activity = Robolectric.buildActivity(AddUsersActivity.class, intent).setup().get();
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.grid_view)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null);

        assertTrue(backend.getRequests().get(0).query, backend.getRequests().get(0).query.contains("startPos=0&endPos=19"));
        assertEquals(20, grid.getAdapter().getCount());
        activity.finish();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
