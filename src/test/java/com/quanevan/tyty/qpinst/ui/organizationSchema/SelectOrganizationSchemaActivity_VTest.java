package com.quanevan.tyty.qpinst.ui.organizationSchema;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.manage.validily.AddToQPInst;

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
 * The department picker lists the institution's top departments, and the department picked there
 * goes back under kDepartmentInfo on confirm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class SelectOrganizationSchemaActivity_VTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/department/SubDepartments.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"departments\":[{\"id\":\"d1\",\"name\":\"Sales\"}]}".getBytes(StandardCharsets.UTF_8));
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
    public void thePickedDepartmentGoesBack() throws Exception {
        OrganizationSchemaSelectConfig config = new OrganizationSchemaSelectConfig();
        config.selectType = OrganizationSchemaSelectConfig.eSelectType.department;
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectOrganizationSchemaActivity_V.startForResult(caller, config, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        SelectOrganizationSchemaActivity_V activity = Robolectric.buildActivity(SelectOrganizationSchemaActivity_V.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_organization);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, null, 0);
        activity.findViewById(R.id.tv_select_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddToQPInst.DepartmentItems picked = (AddToQPInst.DepartmentItems) shadowOf(activity).getResultIntent().getSerializableExtra("kDepartmentInfo");
        assertEquals("d1", picked.departmentList.get(0).id);
    }
}
