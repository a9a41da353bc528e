package com.quanevan.tyty.inst.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;
import y9.LoginChecker;

/**
 * Adding a student from the buy-course picker: a new account is checked, gets the institution's
 * default name, is registered as a member, and the screen hands the new student back.
 */
@RunWith(RobolectricTestRunner.class)
public class AddStudentToInstActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("user/user/pupil_0042.json", "{\"code\":-3100,\"message\":\"not found\"}");
        write("user/user.POST.json", "{\"code\":0,\"user\":{\"userId\":\"s1\",\"nickname\":\"Ben\"}}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server + "user";
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        CommonGlobal.sInst.initGlobal(app, new Handler(Looper.getMainLooper()));
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.institution = new MyInstitution(app);
        AppContext.session.institution.title = "Oak";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aNewStudentIsRegisteredAndHandedBack() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AddStudentToInstActivity.Companion.launchForResult(host, true, null);
        AddStudentToInstActivity activity = Robolectric.buildActivity(AddStudentToInstActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText account = activity.findViewById(R.id.ed_account_number);
        account.setText("pupil_0042");
        account.getOnFocusChangeListener().onFocusChange(account, false);
        EditText name = activity.findViewById(R.id.ed_user_nickname);
        idleUntil(() -> name.getText().length() > 0);
        assertEquals("Oakl_0042", name.getText().toString());

        findText(activity.getWindow().getDecorView(), activity.getString(R.string.button_w_cheng)).performClick();
        idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("s1", ((SUser) shadowOf(activity).getResultIntent().getSerializableExtra("K_USER")).userId);
        BackendServer.Request register = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if ("POST".equals(request.method) && request.path.startsWith("/user/user")) register = request;
        }
        assertNotNull(register);
        assertTrue(register.body, register.body.contains("pupil_0042") && register.body.contains("groupMember"));
    }

    @Test
    public void theNextStudentJoinsTheSameClass() throws Exception {
        write("user/user/pupil_0043.json", "{\"code\":-3100,\"message\":\"not found\"}");
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        group.title = "Class One";
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AddStudentToInstActivity.Companion.launchAddToGroup(host, group);
        ActivityController<AddStudentToInstActivity> first = Robolectric.buildActivity(AddStudentToInstActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        enterAccount(first.get(), "pupil_0042");
        findText(first.get().getWindow().getDecorView(), first.get().getString(R.string.button_wcbtjxyg)).performClick();
        idleUntil(first.get()::isFinishing);

        // The screen opens itself again for the class; the old one goes away after the new one is up.
        AddStudentToInstActivity next = Robolectric.buildActivity(AddStudentToInstActivity.class,
                shadowOf(first.get()).getNextStartedActivity()).setup().get();
        first.pause().stop().destroy();
        enterAccount(next, "pupil_0043");
        LoginChecker.canClick(Long.MIN_VALUE);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        findText(next.getWindow().getDecorView(), next.getString(R.string.button_w_cheng)).performClick();
        idleUntil(next::isFinishing);

        int joined = 0;
        for (BackendServer.Request request : backend.getRequests()) {
            if ("POST".equals(request.method) && request.path.endsWith("/group/Members") && request.body.contains("g1")) joined++;
        }
        assertEquals(2, joined);
    }

    private static void enterAccount(AddStudentToInstActivity activity, String name) throws Exception {
        EditText account = activity.findViewById(R.id.ed_account_number);
        account.setText(name);
        account.getOnFocusChangeListener().onFocusChange(account, false);
        EditText nickname = activity.findViewById(R.id.ed_user_nickname);
        idleUntil(() -> nickname.getText().length() > 0);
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

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
