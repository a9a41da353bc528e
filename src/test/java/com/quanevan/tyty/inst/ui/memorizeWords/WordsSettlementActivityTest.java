package com.quanevan.tyty.inst.ui.memorizeWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.service.user.model.SSubject;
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
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The finished-plan page: the study days handed on are shown, and today's achievement is asked
 * for and fills the count, mastered and minutes; with nothing mastered the share card drops that
 * count.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsSettlementActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile = new MyProfile(RuntimeEnvironment.getApplication());
        AppContext.app.instConfig.institutionCode = "i1";
        SSubject school = new SSubject(RuntimeEnvironment.getApplication());
        school.instId = "i1";
        school.title = "Sunshine School";
        AppContext.session.profile.courses = new ArrayList<>(List.of(school));
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        File reply = new File(data.getRoot(), "u/studyWord/Achieve/day.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"achieve\":{\"reciteWordNum\":12,\"reciteWordGraspNum\":0,\"reciteWordDur\":130}}"
                .getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTodaysAchievement() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WordsSettlementActivity.Companion.start(host, 9);
        Intent started = shadowOf(host).getNextStartedActivity();
        WordsSettlementActivity activity = Robolectric.buildActivity(WordsSettlementActivity.class, started).setup().get();
        TextView count = activity.findViewById(R.id.tv_word_count);
        long end = System.currentTimeMillis() + 10000;
        while (!"12".contentEquals(count.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("9", ((TextView) activity.findViewById(R.id.tv_word_day)).getText().toString());
        assertEquals("12", count.getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_word_time)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_share_word_zw_count).getVisibility());
        BackendServer.Request achieve = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if ("GET".equals(request.method) && request.path.equals("/u/studyWord/Achieve/day")) achieve = request;
        }
        assertNotNull(achieve);
        assertTrue(achieve.query, achieve.query.contains("date="));
    }
}
