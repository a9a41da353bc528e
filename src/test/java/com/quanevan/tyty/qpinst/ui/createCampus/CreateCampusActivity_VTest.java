package com.quanevan.tyty.qpinst.ui.createCampus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Creating a campus: the institution gets a new campus code, the campus is created under it and
 * kept as one being created, and the check-info screen opens with the code; there the check asks
 * the center for the campus's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class CreateCampusActivity_VTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("center/ta/Institution/getBranchInstCode.do.json", "{\"code\":0,\"data\":\"C700\"}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.centerUserBaseUrl = server + "cu";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.institution.branchParentId = "P1";
        AppContext.session.institution.branchParentName = "Sunny School";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aNewCampusIsCreatedAndCheckedUnderItsCode() throws Exception {
        CreateCampusActivity_V<?> activity = Robolectric.buildActivity(CreateCampusActivity_V.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateCampusActivity_V.class)).setup().get();
        activity.findViewById(R.id.btn).performClick();
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(CheckCampusInfoActivity_V.class.getName(), next.getComponent().getClassName());
        assertEquals("C700", next.getStringExtra(CheckCampusInfoActivity_H.Companion.getExtraInstCode()));
        BackendServer.Request create = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.startsWith("/cu/inst/createBranch")) create = request;
        }
        assertNotNull(create);
        assertEquals("/cu/inst/createBranch/P1", create.path);
        assertTrue(create.body, create.body.contains("C700"));
        assertTrue(AppContext.session.profile.getCreatingCampus().containsKey("C700"));

        CheckCampusInfoActivity_V<?> check = Robolectric.buildActivity(CheckCampusInfoActivity_V.class,
                new Intent(next).putExtra(CheckCampusInfoActivity_H.Companion.getExtraNeedCheck(), true)).setup().get();
        end = System.currentTimeMillis() + 10000;
        boolean asked = false;
        while (!asked && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (BackendServer.Request request : backend.getRequests()) {
                asked |= request.path.equals("/cu/inst/getInstCreateState/C700");
            }
        }
        assertTrue(asked);
        assertEquals(View.GONE, check.findViewById(R.id.name_edit_tv).getVisibility());
    }
}
