package com.quanevan.tyty.qpinst.ui.organizationSchema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.ActivityStack;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.department.Department;
import com.quanevan.service.user.model.SInstApplicant;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;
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

/** An applicant is added as a user of the department with the name in the form, and the screen closes with the applicant. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class AddUserInfoActivity_VTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "user/user.POST.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"token\":\"t\",\"user\":{\"userId\":\"u9\",\"username\":\"13800000002\"}}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        if (CommonGlobal.sInst.activityStack == null) CommonGlobal.sInst.activityStack = new ActivityStack();
        if (CommonGlobal.sInst.appContext == null) CommonGlobal.sInst.appContext = app;
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server + "user";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
        CacheStore.getInstance().remove("user_key");
    }

    @Test
    public void theApplicantIsAddedToTheDepartmentUnderTheTypedName() throws Exception {
        CacheStore.getInstance().put("user_key", new AddToQPInst());
        SInstApplicant applicant = new SInstApplicant();
        applicant.name = "Amy";
        applicant.phone = "13800000002";
        Department department = new Department();
        department.id = "12";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddUserInfoActivity_V.class);
        intent.putExtra("kInstApplicant", applicant);
        IntentUtils.putExtra(intent, department);
        AddUserInfoActivity_V activity = Robolectric.buildActivity(AddUserInfoActivity_V.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.applicant_name_et);
        assertEquals("Amy", name.getText().toString());
        name.setText("Amy Lee");
        findText(activity.getWindow().getDecorView(), "Done").performClick();

        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String body = backend.getRequests().get(0).body;
        assertTrue(body, body.contains("Amy Lee") && body.contains("12"));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
