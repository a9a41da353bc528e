package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Picking a new head teacher by search: the group's staff matching the key are listed without the
 * current head teacher, and the tapped one goes back with result 100.
 */
@RunWith(RobolectricTestRunner.class)
public class EmployeeManageSearchActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/group/GetUsers/Basic/g1/adminAndTeacher.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"users\":[{\"userId\":\"t1\",\"nickname\":\"Li A\"},{\"userId\":\"t2\",\"nickname\":\"Li B\"}]}"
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
        AppContext.session.currentGroup = AppContext.session.institution = new MyInstitution(app);
        AppContext.session.institution.groupId = "g1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void thePickedTeacherGoesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmployeeManageSearchActivity.class)
                .putExtra("isGetHeadTeacherUser", true).putExtra("currHeadTeacherId", "t1");
        EmployeeManageSearchActivity activity = Robolectric.buildActivity(EmployeeManageSearchActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(R.id.ed_text);
        edit.setText("Li");
        activity.onEditorAction(edit, 0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (findList(root) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = findList(root);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(backend.getRequests().get(0).query.contains("search=Li"));

        list.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(100, shadow.getResultCode());
        assertEquals("t2", ((SUser) shadow.getResultIntent().getSerializableExtra("user")).userId);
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
