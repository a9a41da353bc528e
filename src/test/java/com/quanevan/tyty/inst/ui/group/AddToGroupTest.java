package com.quanevan.tyty.inst.ui.group;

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

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SInstApplicant;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.CacheStore;
import com.quanevan.tyty.inst.ui.manage.AddMemberToInstActivity;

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

import backend.BackendServer;

/**
 * Adding a registered student of the institution to a class: the typed phone finds the user, the
 * add form shows the class, and confirming adds the user to the class's members.
 */
@RunWith(RobolectricTestRunner.class)
public class AddToGroupTest {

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
        write("user/user/13800000002.json", "{\"code\":0,\"user\":{\"userId\":\"u2\",\"nickname\":\"Bob\",\"instId\":\"i1\",\"role\":\"groupMember\"}}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server + "user";
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.institution = new MyInstitution(app);
        AppContext.session.institution.id = "i1";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aFoundStudentJoinsTheClass() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AddToGroup addToGroup = new AddToGroup("g1", "Class One");
        boolean[] checked = {false};
        addToGroup.addUser(host, (loginName, response, e) -> checked[0] = true);
        InputDialog input = (InputDialog) ShadowDialog.getLatestDialog();
        input.getEditText().setText("13800000002");
        findText(input.getWindow().getDecorView(), host.getString(R.string.button_q_ding)).performClick();
        idleUntil(() -> checked[0]);

        CacheStore.getInstance().put("kAddUserUtils", addToGroup);
        SInstApplicant applicant = new SInstApplicant();
        applicant.phone = "13800000002";
        applicant.name = "Bob";
        Intent intent = new Intent(host, AddMemberToInstActivity.class).putExtra("kInstApplicant", applicant);
        AddMemberToInstActivity form = Robolectric.buildActivity(AddMemberToInstActivity.class, intent).setup().get();
        assertEquals("Class One", ((TextView) form.findViewById(R.id.add_user_class)).getText().toString());

        findText(form.getWindow().getDecorView(), form.getString(R.string.button_q_ding)).performClick();
        idleUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        BackendServer.Request last = backend.getRequests().stream().filter(r -> r.path.endsWith("/group/Members")).reduce((a, b) -> b).get();
        assertTrue(last.path, last.path.endsWith("/group/Members"));
        assertTrue(last.body, last.body.contains("u2") && last.body.contains("g1"));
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
