package com.quanevan.tyty.inst.ui.manage;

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

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SInstApplicant;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;
import com.quanevan.tyty.inst.ui.manage.validily.AddToInst;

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
import backend.Settle;

/**
 * Adding a student whose phone has no account yet: the form opens for a new member, and confirming
 * registers the account under the phone and closes with the applicant.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMemberToInstActivityTest {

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
        write("user/user/13800000001.json", "{\"code\":-3100,\"message\":\"not found\"}");
        write("user/user.POST.json", "{\"code\":0,\"user\":{\"userId\":\"n1\",\"nickname\":\"Amy\"}}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server + "user";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.institution = new MyInstitution(app);
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void confirmingRegistersTheNewMember() throws Exception {
        CacheStore.getInstance().put("kAddUserUtils", new AddToInst(eManageType.member));
        SInstApplicant applicant = new SInstApplicant();
        applicant.phone = "13800000001";
        applicant.name = "Amy";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMemberToInstActivity.class)
                .putExtra("kInstApplicant", applicant).putExtra("kTitle", "Add student");
        AddMemberToInstActivity activity = Robolectric.buildActivity(AddMemberToInstActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.add_user_user_name);
        idleUntil(() -> "Amy".contentEquals(name.getText()));
        assertEquals("Amy", name.getText().toString());

        findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_q_ding)).performClick();
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String body = backend.getRequests().stream().filter(r -> "POST".equals(r.method) && r.path.startsWith("/user/user")).reduce((a, b) -> b).get().body;
        assertTrue(body, body.contains("13800000001") && body.contains("Amy"));
    }

    @Test
    public void hidingTheClassSectionHidesIt() throws Exception {
        CacheStore.getInstance().put("kAddUserUtils", new AddToInst(eManageType.member));
        SInstApplicant applicant = new SInstApplicant();
        applicant.phone = "13800000001";
        applicant.name = "Amy";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMemberToInstActivity.class)
                .putExtra("kInstApplicant", applicant).putExtra("kTitle", "Add student");
        AddMemberToInstActivity activity = Robolectric.buildActivity(AddMemberToInstActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.add_user_user_name);
        idleUntil(() -> "Amy".contentEquals(name.getText()));
        View classList = activity.findViewById(R.id.add_user_class_list);
        assertEquals(View.VISIBLE, classList.getVisibility());

        activity.hideClassSection(true);
        assertEquals(View.GONE, classList.getVisibility());
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
