package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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
 * The staff screen lists the institution's staff; a tapped member's details open over the list,
 * and back closes them before it leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EmployeeManageActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/group/GetUsers/Basic/g1/adminAndTeacher.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"users\":[{\"userId\":\"t1\",\"nickname\":\"Li A\",\"username\":\"lia\","
                + "\"mobile\":\"5550101\"}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.institution = new MyInstitution(app);
        AppContext.session.institution.groupId = "g1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aTappedMemberShowsItsDetailsUntilBack() throws Exception {
        EmployeeManageActivity activity = Robolectric.buildActivity(EmployeeManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmployeeManageActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (findList(root) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = findList(root);
        list.performItemClick(null, 0, 0);
        TextView panel = (TextView) ((ViewGroup) list.getParent().getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(panel.getText().toString(), panel.getText().toString().contains("lia"));

        activity.getMenuModel().backButton.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        activity.getMenuModel().backButton.performClick();
        assertTrue(activity.isFinishing());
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
