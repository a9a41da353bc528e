package com.quanevan.tyty.inst.ui.memorizeWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.GateType;
import com.quanevan.service.media.model.WordBook;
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

import backend.BackendServer;

/** Creating a recite plan: the chosen words a day are sent for the book, the new plan is fetched and opened. */
@RunWith(RobolectricTestRunner.class)
public class CreatePlanToWordsActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File plan = new File(data.getRoot(), "u/studyWord/Plan.json");
        plan.getParentFile().mkdirs();
        Files.write(plan.toPath(), ("{\"code\":0,\"reciteWordStudyPlan\":{\"studyPlanId\":\"p9\",\"wordNum\":\"10\","
                + "\"wordBook\":{\"id\":3,\"title\":\"Animals\",\"wordsCount\":23,\"gateType\":\"normal\"}}}").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server + "u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
        AppContext.session.instInfo = new MyInstitution(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void startSendsTheChosenWordsADayAndOpensTheNewPlan() throws Exception {
        WordBook book = new WordBook();
        book.id = 3;
        book.title = "Animals";
        book.wordsCount = 23;
        book.gateType = GateType.normal;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePlanToWordsActivity.class)
                .putExtra("COUNT", "23").putExtra("BOOK", book);
        CreatePlanToWordsActivity activity = Robolectric.buildActivity(CreatePlanToWordsActivity.class, intent).setup().get();

        // 23 words give 5, 10, 15, 20, 23 a day; the wheel starts on the second.
        activity.findViewById(R.id.tv_ok).performClick();
        Intent started = null;
        long end = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(started);
        assertEquals(LearnToWordsActivity.class.getName(), started.getComponent().getClassName());
        BackendServer.Request create = null, fetch = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.equals("/u/studyWord/Plan")) create = request;
            if (request.path.equals("/u/studyWord/Plan/p9")) fetch = request;
        }
        assertTrue(create.query, create.query.contains("wordBookId=3") && create.query.contains("groupSize=10"));
        assertNotNull(fetch);
        assertEquals("p9", AppContext.flags.studyPlan.studyPlanId);
        assertTrue(activity.isFinishing());
    }
}
