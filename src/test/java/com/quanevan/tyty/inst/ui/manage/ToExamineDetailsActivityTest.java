package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** Approving a join request as it stands sends the role the applicant asked for, the one shown picked. */
@RunWith(RobolectricTestRunner.class)
public class ToExamineDetailsActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        File file = new File(data.getRoot(), "u/user/approval/a5.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"auditId\":\"a5\",\"nickName\":\"Tom\",\"mobile\":\"13700000001\","
                + "\"role\":\"groupMember\",\"auditStatus\":\"unChecked\",\"registerOrigin\":\"regAutonomous\"}").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls("http://" + backend.getAddress() + "/");
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile = new MyProfile(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void approvingAsShownSendsTheRequestedRole() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToExamineDetailsActivity.class).putExtra("key_auditId", "a5");
        ToExamineDetailsActivity details = Robolectric.buildActivity(ToExamineDetailsActivity.class, intent).setup().get();
        TextView name = details.findViewById(R.id.tv_name);
        waitFor(() -> "Tom".contentEquals(name.getText()));

        details.findViewById(R.id.btn_application_approved).performClick();
        waitFor(details::isFinishing);
        BackendServer.Request audit = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.endsWith("/u/user/approvalUser")) audit = request;
        }
        assertTrue("no audit sent", audit != null);
        assertTrue(audit.body, audit.body.contains("a5") && audit.body.contains("passed") && audit.body.contains("groupMember"));
    }
}
