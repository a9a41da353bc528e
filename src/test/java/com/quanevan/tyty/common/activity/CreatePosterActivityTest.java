package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.PosterUtils;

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
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The poster of a user: it shows the school and asks the server for the user's achievements, then
 * shows the stars, flowers and medals; a screen started without its parameters closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePosterActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile = new MyProfile(app);
        AppContext.app.instConfig.institutionCode = "i1";
        SSubject school = new SSubject(app);
        school.instId = "i1";
        school.title = "Sunshine School";
        AppContext.session.profile.courses = new ArrayList<>(List.of(school));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void thePosterShowsTheUsersStarsFlowersAndMedals() throws Exception {
        File file = new File(data.getRoot(), "social/achievements/Achievement.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"star\":12,\"flower\":7,\"thumb\":3}".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(app, CreatePosterActivity.class)
                .putExtra("kParamter", new PosterUtils.Paramter("u1", "c1", eContentType.EduBook, "http://example.invalid/q"));
        CreatePosterActivity activity = Robolectric.buildActivity(CreatePosterActivity.class, intent).setup().get();

        TextView stars = activity.findViewById(R.id.star_num);
        waitFor(() -> "12".contentEquals(stars.getText()));
        assertEquals("7", ((TextView) activity.findViewById(R.id.flower_num)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.medal_num)).getText().toString());
        assertEquals("Sunshine School", ((TextView) activity.findViewById(R.id.inst_name)).getText().toString());
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.contains("/achievements/Achievement/u1")));
    }

    @Test
    public void withoutParametersTheScreenCloses() {
        CreatePosterActivity activity = Robolectric.buildActivity(CreatePosterActivity.class,
                new Intent(app, CreatePosterActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out; requests: " + backend.getRequests().size(), condition.getAsBoolean());
    }
}
