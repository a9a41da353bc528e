package com.quanevan.tyty.inst.ui.intention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.social.model.SIntendUser;
import com.quanevan.service.social.model.SIntentionStudent;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import backend.Settle;
import pages.FormalizationPresenter;

/** A prospective student's details are loaded by id and shown; formalizing sends the record and closes with result 1. */
@RunWith(RobolectricTestRunner.class)
public class IntentionDetailActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "s";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void showsTheStudentLoadedById() throws Exception {
        write("s/intendUser/Info/u1.json", "{\"code\":0,\"data\":{\"id\":\"u1\",\"studentName\":\"Lily\",\"phone\":\"13800000000\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntentionDetailActivity.class);
        intent.putExtra("intention_user_id", "u1");
        IntentionDetailActivity activity = Robolectric.buildActivity(IntentionDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> hasText(root, "Lily"));

        assertTrue("name", hasText(root, "Lily"));
        assertTrue("phone", hasText(root, "13800000000"));
    }

    @Test
    public void anAnswerWithoutTheStudentDismissesTheLoading() throws Exception {
        write("s/intendUser/Info/u1.json", "{\"code\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntentionDetailActivity.class);
        intent.putExtra("intention_user_id", "u1");
        Robolectric.buildActivity(IntentionDetailActivity.class, intent).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());

        assertFalse(loading.isShowing());
    }

    @Test
    public void theFormalizeButtonOpensTheFormalizationForm() throws Exception {
        SIntentionStudent student = new SIntentionStudent();
        student.id = 7;
        student.studentName = "Lily";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntentionDetailActivity.class);
        intent.putExtra("intention_user_info", student);
        IntentionDetailActivity activity = Robolectric.buildActivity(IntentionDetailActivity.class, intent).setup().get();

        assertTrue(clickText(activity.getWindow().getDecorView(), activity.getString(R.string.description_z_zheng)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FormalizationActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void formalizingSendsTheRecordAndClosesWithResultOne() throws Exception {
        SIntendUser user = new SIntendUser();
        user.id = "u1";
        user.studentName = "Lily";
        user.gender = 1;
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        new FormalizationPresenter(activity, user).attachTo(frame);

        clickText(frame, activity.getString(R.string.description_z_zheng));
        waitUntil(activity::isFinishing);

        BackendServer.Request sent = backend.getRequests().stream().filter(r -> r.path.endsWith("intendUser/Formalize")).findFirst().get();
        assertTrue(sent.path.endsWith("intendUser/Formalize"));
        assertTrue(sent.body, sent.body.contains("\"intendedStudentId\":\"u1\"") && sent.body.contains("\"nickName\":\"Lily\""));
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    private interface Check {
        boolean ok();
    }

    private static void waitUntil(Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!check.ok() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
