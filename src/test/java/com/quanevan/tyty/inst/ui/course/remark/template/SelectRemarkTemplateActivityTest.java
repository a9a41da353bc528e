package com.quanevan.tyty.inst.ui.course.remark.template;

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
import com.quanevan.service.social.model.course.SRemarkTemplate;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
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
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import event.EventRegistration;

/**
 * Only the enabled templates are offered, the caller's one starts picked, and the template the
 * user picks is handed to the remark screen (event 181) on confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectRemarkTemplateActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private final List<Object> posted = new ArrayList<>();
    private EventRegistration registration;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/services/rest/remark/Templates.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"templates\":[{\"templateId\":\"t1\",\"title\":\"Piano\",\"enable\":\"true\"},"
                + "{\"templateId\":\"t2\",\"title\":\"Violin\",\"enable\":\"true\"},{\"templateId\":\"t3\",\"title\":\"Old\",\"enable\":\"false\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupMember;
        AppContext.session.instInfo = AppContext.session.institution = new MyInstitution(app);
        registration = AppContext.flags.eventBus.register(181, (what, arg) -> posted.add(arg));
    }

    @After
    public void tearDown() {
        registration.unregister();
        backend.stop();
    }

    @Test
    public void thePickedTemplateIsHandedOnConfirm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectRemarkTemplateActivity.class).putExtra("template_id", "t2");
        SelectRemarkTemplateActivity activity = Robolectric.buildActivity(SelectRemarkTemplateActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (findByText(root, "Piano") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(findByText(root, "Violin").isSelected());
        assertEquals(null, findByText(root, "Old"));
        findByText(root, "Piano").performClick();
        findByText(root, activity.getString(R.string.button_q_ding)).performClick();

        assertEquals("t1", ((SRemarkTemplate) posted.get(posted.size() - 1)).templateId);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
