package com.quanevan.tyty.qpinst.ui.select.user;

import static org.junit.Assert.assertEquals;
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
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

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
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The old group picker lists the group's members, and confirm hands back the picks under the
 * group's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class SelectUserInGroupOldActivityTest {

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
    public void listsTheGroupAndHandsBackThePick() throws Exception {
        File file = new File(data.getRoot(), "social/group/GetUsers/g1/groupMember.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"users\":[{\"userId\":\"u1\",\"nickname\":\"Ann\"},{\"userId\":\"u2\",\"nickname\":\"Bob\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<UserGroupList> results = new ArrayList<>();
        SelectUserInGroupOldActivity.startForGroup(host, "g1", null,
                new SelectUserParameterQP(SelectUserParameterBase.eSelectorType.eAssignTaskDelegate),
                (resultCode, result) -> results.add(resultCode == Activity.RESULT_OK ? IntentUtils.getExtra(result, UserGroupList.class) : null));
        Intent intent = shadowOf(host).getNextStartedActivity();
        SelectUserInGroupOldActivity activity = Robolectric.buildActivity(SelectUserInGroupOldActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        GridView grid = find(root, GridView.class, null);
        long end = System.currentTimeMillis() + 10000;
        while (grid.getAdapter().getCount() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the stand-in answers every page with the same two members, so the grid may hold them more than once
        assertTrue(grid.getAdapter().getCount() >= 2);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.contains("/group/GetUsers/g1/groupMember")));

        grid.performItemClick(null, 1, 1);
        find(root, TextView.class, "OK").performClick();
        assertTrue(activity.isFinishing());
        shadowOf(host).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());

        assertEquals(1, results.size());
        assertEquals(1, results.get(0).mUsersMap.get("g1").size());
        assertEquals("u2", results.get(0).mUsersMap.get("g1").get(0).userId);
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
