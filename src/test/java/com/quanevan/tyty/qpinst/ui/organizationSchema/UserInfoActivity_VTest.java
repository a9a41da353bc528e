package com.quanevan.tyty.qpinst.ui.organizationSchema;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SUser;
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

/** A user of the organization chart: the screen loads the user again and shows name, account and phone. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivity_VTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "user/u1.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"user\":{\"userId\":\"u1\",\"nickname\":\"Amy\",\"username\":\"amy01\",\"mobile\":\"13800000000\"}}"
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server.substring(0, server.length() - 1);
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheUserLoadedFromTheServer() throws Exception {
        SUser user = new SUser();
        user.userId = "u1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity_V.class).putExtra("user_key", user);
        UserInfoActivity_V activity = Robolectric.buildActivity(UserInfoActivity_V.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (!hasText(root, "13800000000") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(hasText(root, "Amy") && hasText(root, "amy01") && hasText(root, "13800000000"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("user/u1")));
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
