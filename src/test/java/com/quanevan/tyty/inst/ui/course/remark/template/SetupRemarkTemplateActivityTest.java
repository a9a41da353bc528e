package com.quanevan.tyty.inst.ui.course.remark.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;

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

/** The template setup lists the templates; turning one off saves it, and turning off the one in use is reported back. */
@RunWith(RobolectricTestRunner.class)
public class SetupRemarkTemplateActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        File file = new File(data.getRoot(), "social/remark/Templates.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"templates\":[{\"templateId\":\"t1\",\"title\":\"Term\",\"enable\":\"true\"},"
                + "{\"templateId\":\"t2\",\"title\":\"Weekly\",\"enable\":\"true\"}]}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void disablingTheTemplateInUseSavesItAndReportsIt() throws Exception {
        Activity activity = start("t1");
        CheckBox box = enableBoxOf(activity, "Term");
        assertTrue(box.isChecked());

        box.performClick();
        waitFor(() -> backend.getRequests().size() == 2 && shadowOf(activity).getResultIntent() != null);
        shadowOf(Looper.getMainLooper()).idle();

        BackendServer.Request put = backend.getRequests().get(1);
        assertEquals("PUT", put.method);
        assertEquals("/social/remark/Template", put.path);
        assertTrue(put.body, put.body.contains("\"templateId\":\"t1\"") && put.body.contains("\"enable\":\"false\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("CURRENT_TEMPLATE_DISABLE", false));
    }

    @Test
    public void disablingAnotherTemplateIsNotReportedAsTheOneInUse() throws Exception {
        Activity activity = start("t1");
        enableBoxOf(activity, "Weekly").performClick();
        waitFor(() -> backend.getRequests().size() == 2 && shadowOf(activity).getResultIntent() != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("CURRENT_TEMPLATE_DISABLE", true));
    }

    private Activity start(String templateId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetupRemarkTemplateActivity.class);
        intent.putExtra("mTemplateId", templateId);
        return Robolectric.buildActivity(SetupRemarkTemplateActivity.class, intent).setup().get();
    }

    private CheckBox enableBoxOf(Activity activity, String title) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, title) != null);
        ViewGroup row = (ViewGroup) find(root, title).getParent();
        return (CheckBox) row.getChildAt(1);
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited too long", condition.met());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && !(view instanceof CheckBox) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
