package com.quanevan.tyty.inst.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

/**
 * Another user's profile as ShowUserInfoAction opens it by id: the user's info loads from the
 * user service, and for a pupil the honour wall shows the counts from the achievements service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land")
public class UserProfileActivityTest {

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
        GlobalConfig.urls.UserServiceBaseUrl = server + "u";
        GlobalConfig.urls.SocialServiceBaseUrl = server + "s";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        write("u/user/u9.json", "{\"code\":0,\"user\":{\"userId\":\"u9\",\"nickname\":\"Tom\",\"role\":\"groupMember\","
                + "\"hxUsername\":\"hx9\",\"location\":{\"city\":\"Paris\"}}}");
        write("s/achievements/Achievement/u9.json", "{\"code\":0,\"flower\":3,\"star\":5,\"thumb\":7}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheUserAndThePupilsHonourWall() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("USER_ID", "u9");
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        TextView flowers = activity.findViewById(R.id.user_flower);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !"3".contentEquals(flowers.getText())) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Paris", ((TextView) activity.findViewById(R.id.user_address)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.honor_wall_layout).getVisibility());
        assertEquals("3", flowers.getText().toString());
        assertEquals("5", ((TextView) activity.findViewById(R.id.user_star)).getText().toString());
        assertEquals("7", ((TextView) activity.findViewById(R.id.user_thumb)).getText().toString());
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
