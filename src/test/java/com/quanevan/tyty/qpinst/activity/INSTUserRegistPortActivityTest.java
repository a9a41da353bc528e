package com.quanevan.tyty.qpinst.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.INSTUserRegistActivity;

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
 * Portrait sign-up, as the portrait login's register link opens it: the code button sends the
 * register SMS for the number entered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class INSTUserRegistPortActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.clear();
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        GlobalConfig.urls.SocialServiceBaseUrl = "http://" + backend.getAddress() + "/s";
        File file = new File(data.getRoot(), "u/user/SMS.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private INSTUserRegistActivity askCode(String phone) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), INSTUserRegistPortActivity.class).putExtra("phone", "");
        INSTUserRegistActivity activity = Robolectric.buildActivity(INSTUserRegistPortActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.user_regsit_name_et)).setText(phone);
        activity.findViewById(R.id.user_regist_get_code_btn).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && find("/u/user/SMS") == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void thePortraitCodeButtonSendsTheRegisterSms() throws Exception {
        askCode("13700137000");

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.startsWith("/u/user/instRelationsInfo")));
        BackendServer.Request sms = find("/u/user/SMS");
        assertNotNull(sms);
        assertTrue(sms.body, sms.body.contains("13700137000"));
        assertTrue(sms.body, sms.body.contains("register"));
    }

    private BackendServer.Request find(String path) {
        for (BackendServer.Request r : backend.getRequests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }
}
