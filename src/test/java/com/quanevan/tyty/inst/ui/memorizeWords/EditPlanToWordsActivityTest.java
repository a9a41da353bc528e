package com.quanevan.tyty.inst.ui.memorizeWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.ReciteWordStudyPlan;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
import com.quanevan.tyty.common.tools.IntentUtils;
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

/** Editing a recite plan: the change-book tab lists the user's plans, the one in use tagged. */
@RunWith(RobolectricTestRunner.class)
public class EditPlanToWordsActivityTest {

    private static final String PLAN = "{\"studyPlanId\":\"p1\",\"inUse\":\"y\",\"learnedWordNum\":\"10\",\"wordNum\":\"10\","
            + "\"wordBook\":{\"id\":3,\"title\":\"Animals\",\"wordsCount\":40,\"gateType\":\"normal\"}}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.UserServiceBaseUrl = server + "u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.instInfo = new MyInstitution(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void changeTabListsThePlans() throws Exception {
        write("u/studyWord/ReciteWordStudyPlans.json", "{\"code\":0,\"reciteWordStudyPlans\":[" + PLAN + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPlanToWordsActivity.class);
        IntentUtils.putExtra(intent, new Gson().fromJson(PLAN, ReciteWordStudyPlan.class));
        intent.putExtra("isFromChange", true);
        EditPlanToWordsActivity activity = Robolectric.buildActivity(EditPlanToWordsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(root, "/40");

        assertTrue("book row", hasText(root, "Animals"));
        assertTrue("learned words", hasText(root, "10"));
        View tag = find(root, R.id.tv_zzxx);
        assertEquals("plan in use tagged", View.VISIBLE, tag.getVisibility());
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("studyWord/ReciteWordStudyPlans")));
    }

    /** A book row's button shows its word with a size, and a tap on it opens that book's plan. */
    @Test
    public void aBookRowsButtonOpensItsPlan() throws Exception {
        write("u/studyWord/ReciteWordStudyPlans.json", "{\"code\":0,\"reciteWordStudyPlans\":[" + PLAN + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPlanToWordsActivity.class);
        IntentUtils.putExtra(intent, new Gson().fromJson(PLAN, ReciteWordStudyPlan.class));
        intent.putExtra("isFromChange", true);
        EditPlanToWordsActivity activity = Robolectric.buildActivity(EditPlanToWordsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(root, "/40");

        View button = find(root, R.id.rl_button);
        assertTrue("a tap can reach it", button.getWidth() > 0 && button.getHeight() > 0);
        assertTrue("its word", hasText(button, "Study"));
        button.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearnToWordsActivity.class.getName(), next.getComponent().getClassName());
    }

    private static View find(View root, int id) {
        return root.findViewById(id);
    }

    private static void waitFor(View root, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!hasText(root, text) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
