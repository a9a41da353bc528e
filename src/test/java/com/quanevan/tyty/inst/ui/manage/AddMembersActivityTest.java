package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The add-member screen reads the institution's registration switches: with only registration by
 * code open it shows the big invitation-code card with the code of the user's department, and a
 * confirmed reset shows the new code.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMembersActivityTest {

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
        Application app = RuntimeEnvironment.getApplication();
        write("social/institution/Id/i1.json", "{\"code\":0,\"institution\":{\"instExtendConfig\":"
                + "{\"hasOpenRegistration\":false,\"hasOpenCodeRegistration\":true}}}");
        write("social/department/Departments.json", "{\"code\":0,\"departments\":[{\"id\":\"d1\"}]}");
        write("social/group/RegCode/d1.json", "{\"code\":0,\"regCode\":{\"code\":\"ABC123\"}}");
        write("social/group/RegCode/Reset/d1.json", "{\"code\":0,\"regCode\":{\"code\":\"XYZ789\"}}");
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
        AppContext.session.profile.instId = "i1";
        AppContext.currentGroup = null;
    }

    @After
    public void tearDown() {
        backend.stop();
        AppContext.currentGroup = null;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheDepartmentCodeAndResetsIt() throws Exception {
        AddMembersActivity activity = Robolectric.buildActivity(AddMembersActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.tv_Invitation_code_big);
        idleUntil(() -> "ABC123".contentEquals(code.getText()));
        assertEquals("ABC123", code.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_Invitation_code_big).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_register_big).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_Invitation_code).getVisibility());
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("social/department/Departments")
                && r.query != null && r.query.contains("userId=u1")));

        activity.findViewById(R.id.layout_refresh_big).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> buttons = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(buttons, activity.getString(R.string.button_q_ding), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        idleUntil(() -> "XYZ789".contentEquals(code.getText()));
        assertEquals("XYZ789", code.getText().toString());
        assertEquals("XYZ789", ((TextView) activity.findViewById(R.id.tv_Invitation_code)).getText().toString());
    }

    @Test
    public void refreshWithoutADepartmentShowsNoDialog() throws Exception {
        write("social/department/Departments.json", "{\"code\":0,\"departments\":[]}");
        AddMembersActivity activity = Robolectric.buildActivity(AddMembersActivity.class).setup().get();
        idleUntil(() -> backend.getRequests().stream().anyMatch(r -> r.path.endsWith("social/department/Departments")));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.layout_refresh_big).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }
}
