package com.quanevan.tyty.qpinst.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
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
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * A renamed class is saved under its id with its new name, and the screen returns it with result
 * 101.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class EditClassActivityPortTest {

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
        MyInstitution institution = new MyInstitution(app);
        institution.code = "inst1";
        AppContext.session.instInfo = AppContext.session.institution = institution;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aRenamedClassIsSaved() throws Exception {
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        group.title = "Piano class";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        EditClassActivityPort.launchForEdit(caller, true, group, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        EditClassActivityPort activity = Robolectric.buildActivity(EditClassActivityPort.class, started).setup().get();
        EditText title = activity.findViewById(R.id.category_title);
        assertEquals("Piano class", title.getText().toString());

        title.setText("Violin class");
        activity.findViewById(R.id.add_btn).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request request = null;
        for (BackendServer.Request sent : backend.getRequests()) {
            if (sent.path.startsWith("/social/group/Groups/V2")) request = sent;
        }
        assertNotNull(backend.getRequests().toString(), request);
        assertTrue(request.body, request.body.contains("\"title\":\"Violin class\"") && request.body.contains("g1"));
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("Violin class", ((SGroupInfo) shadowOf(activity).getResultIntent().getSerializableExtra(GroupMainActivityQP.EXTRA_GROUP_INFO)).title);
    }
}
