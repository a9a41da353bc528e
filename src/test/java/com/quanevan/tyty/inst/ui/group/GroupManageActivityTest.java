package com.quanevan.tyty.inst.ui.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.eGroupRole;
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
 * A teacher who manages a class opens its management screen: the students tab lists the class's
 * students, and the code row shows the class's join code from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManageActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        write("social/group/GetUsers/Basic/c1/groupMember.json", "{\"code\":0,\"users\":[{\"userId\":\"s1\",\"nickname\":\"Amy\"}]}");
        write("social/group/RegCode/c1.json", "{\"code\":0,\"regCode\":{\"code\":\"K7Q2\",\"groupId\":\"c1\"}}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile.token = "tok";
        AppContext.session.profile.role = eGroupRole.groupTeacher;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aManagingTeacherSeesTheStudentsAndTheClassCode() throws Exception {
        SGroupInfo group = new SGroupInfo();
        group.id = "c1";
        group.title = "Class One";
        group.groupType = eGroupType.inst_class;
        group.role = eGroupRole.groupAdmin;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupManageActivity.class)
                .putExtra(GroupManageActivity.EXTRA_GROUP_INFO, group);
        GroupManageActivity activity = Robolectric.buildActivity(GroupManageActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        idleUntil(() -> findList(root) != null);
        assertEquals("Amy", findList(root).getAdapter().getItem(0));
        assertEquals("Class One", ((TextView) activity.findViewById(R.id.group_manage_title)).getText().toString());

        View codeRow = activity.findViewById(R.id.group_manage_code_row);
        assertEquals(View.VISIBLE, codeRow.getVisibility());
        codeRow.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idleUntil(() -> findText(dialog.getWindow().getDecorView(), "K7Q2"));
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() > 0) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
