package com.quanevan.tyty.qpinst.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import backend.Settle;

/** The portrait add-member screen takes the user's own department when none is picked and shows that department's invitation code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class AddUserPortActivityTest {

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
        write("social/department/Departments.json", "{\"code\":0,\"departments\":[{\"id\":\"d1\",\"name\":\"Teachers\"}]}");
        write("social/group/RegCode/d1.json", "{\"code\":0,\"regCode\":{\"code\":\"K7Q2\"}}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.account.user.userId = "u7";
        AppContext.currentGroup = null;
    }

    @After
    public void tearDown() throws Exception {
        Settle.untilQuiet(backend);
        backend.stop();
        AppContext.currentGroup = null;
    }

    @Test
    public void theUsersDepartmentCodeIsShown() throws Exception {
        AddUserPortActivity activity = Robolectric.buildActivity(AddUserPortActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddUserPortActivity.class)).setup().get();
        TextView code = activity.findViewById(R.id.dialog_class_sn_tv);
        long end = System.currentTimeMillis() + 10000;
        while (!"K7Q2".contentEquals(code.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("K7Q2", code.getText().toString());
        assertEquals("d1", AppContext.currentGroup.id);
        assertEquals("/social/group/RegCode/d1", backend.getRequests().get(1).path);
    }

    @Test
    public void addByMobileOpensTheAddForm() {
        AddUserPortActivity activity = Robolectric.buildActivity(AddUserPortActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddUserPortActivity.class)).setup().get();
        activity.findViewById(R.id.addUserByMobile).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quanevan.tyty.qpinst.ui.organizationSchema.AddUserInfoActivityNew_H", next.getComponent().getClassName());
    }
}
