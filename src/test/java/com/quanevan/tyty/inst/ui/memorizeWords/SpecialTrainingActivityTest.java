package com.quanevan.tyty.inst.ui.memorizeWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.DataStartAndEnd;
import com.quanevan.service.user.model.ReciteWordStudyPlan;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.memorizeWords.views.SpecialTrainingTabLayout;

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
 * Special training: the counts of the word lists are asked for, empty lists are hidden, the first
 * list with words is picked, and studying opens the learning round over that list's words.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialTrainingActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.UserServiceBaseUrl = "http://" + backend.getAddress() + "/u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        File reply = new File(data.getRoot(), "u/studyWord/WordList/lexiconWrong/Count.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"counts\":\"6\"}".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void studyingOpensTheRoundOverTheWrongWords() throws Exception {
        ReciteWordStudyPlan plan = new ReciteWordStudyPlan();
        plan.studyPlanId = "sp1";
        plan.getWordBook().id = 5;
        plan.getWordBook().title = "Grade 3";
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SpecialTrainingActivity.Companion.start(host, plan);
        Intent started = shadowOf(host).getNextStartedActivity();
        SpecialTrainingActivity activity = Robolectric.buildActivity(SpecialTrainingActivity.class, started).setup().get();
        SpecialTrainingTabLayout wrong = activity.findViewById(R.id.tab_SpecialTraining_cuoci);
        long end = System.currentTimeMillis() + 10000;
        while (!wrong.isSelectedTab() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(wrong.isSelectedTab());
        assertEquals(View.GONE, activity.findViewById(R.id.tab_SpecialTraining_shengci).getVisibility());

        activity.findViewById(R.id.af_specialTraining_tjxy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LearnWordsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("studyStatus", -1));
        assertEquals("sp1", next.getStringExtra("studyPlanId"));
        assertEquals(6, IntentUtils.readExtra(next, DataStartAndEnd.class).getPageList().get(0).get(0).end);
        boolean asked = false;
        for (BackendServer.Request request : backend.getRequests()) {
            asked |= "GET".equals(request.method) && request.path.equals("/u/studyWord/WordList/reviewing/Count")
                    && request.query != null && request.query.contains("studyPlanId=sp1");
        }
        assertTrue(asked);
    }
}
