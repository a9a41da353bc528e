package com.quanevan.tyty.qpinst.ui.createCampus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The landscape no-campus screen: it names the parent institution, a single back press does not
 * leave it, and its button creates a campus under a new code and opens the landscape check-info
 * screen with that code.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateCampusActivity_HTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("center/ta/Institution/getBranchInstCode.do.json", "{\"code\":0,\"data\":\"C701\"}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.centerUserBaseUrl = server + "cu";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.institution.branchParentId = "P2";
        AppContext.session.institution.branchParentName = "Maple School";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theButtonCreatesACampusAndOpensItsCheck() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CreateCampusActivity_H.Companion.launch(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        CreateCampusActivity_H<?> activity = Robolectric.buildActivity(CreateCampusActivity_H.class, started).setup().get();
        assertEquals("Maple School", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn).performClick();
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(CheckCampusInfoActivity_H.class.getName(), next.getComponent().getClassName());
        assertEquals("C701", next.getStringExtra(CheckCampusInfoActivity_H.Companion.getExtraInstCode()));
        assertTrue(activity.isFinishing());
        BackendServer.Request create = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if ("PUT".equals(request.method) && request.path.equals("/cu/inst/createBranch/P2")) create = request;
        }
        assertNotNull(create);
        assertTrue(create.body, create.body.contains("C701"));
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
