package com.quanevan.tyty.inst.ui.aisparring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.ai.model.eMatchRecordType;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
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

import backend.BackendServer;

/**
 * The brief's learning button opens the chat of its scenario; the chat stops at the user's line
 * until it is recorded, and once the last line is through the user finishes with an OK result.
 */
@RunWith(RobolectricTestRunner.class)
public class AiChatActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        File dir = new File(data.getRoot(), "ai");
        dir.mkdirs();
        Files.write(new File(dir, "ScenarioDetail.json").toPath(), ("{\"code\":0,\"scenario\":{\"id\":\"s3\",\"contents\":["
                + "{\"index\":3,\"language\":\"Bye\"},"
                + "{\"index\":2,\"language\":\"I am fine\",\"mine\":true},"
                + "{\"index\":1,\"language\":\"How are you?\"}]}}").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.AiServiceBaseUrl = server + "ai";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.nickname = "Amy";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theUsersLineWaitsForItsRecordingAndFinishReturnsOk() throws Exception {
        Intent brief = new Intent(RuntimeEnvironment.getApplication(), BriefIntroductionActivity.class)
                .putExtra("key_scenario_id", "s3").putExtra("title", "At the zoo");
        BriefIntroductionActivity briefActivity = Robolectric.buildActivity(BriefIntroductionActivity.class, brief).setup().get();
        briefActivity.findViewById(R.id.btn_learning_mode).performClick();
        Intent next = shadowOf(briefActivity).getNextStartedActivity();
        assertEquals(AiChatActivity.class.getName(), next.getComponent().getClassName());
        assertSame(eMatchRecordType.LearningModel, next.getSerializableExtra("key_practice_mode"));

        AiChatActivity chat = Robolectric.buildActivity(AiChatActivity.class, next).setup().get();
        RecyclerView list = AiActivityTest.findList(chat.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/ai/ScenarioDetail/s3")));
        View record = chat.findViewById(R.id.btn_record);
        View finish = chat.findViewById(R.id.btn_finish);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, record.getVisibility());
        assertEquals(View.GONE, finish.getVisibility());

        record.performClick();
        record.performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, record.getVisibility());
        assertEquals(View.VISIBLE, finish.getVisibility());

        finish.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
        assertTrue(chat.isFinishing());
    }
}
