package com.quanevan.tyty.inst.ui.memorizeWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The plan screen's word-book button opens the plan editor on its change-book tab, its change-plan entry on the plan. */
@RunWith(RobolectricTestRunner.class)
public class LearnToWordsActivityTest {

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
    public void wordBookButtonOpensTheChangeTab() throws Exception {
        write("u/studyWord/Achieve.json", "{\"code\":0,\"achieve\":{\"reciteWordDays\":3}}");
        for (String list : new String[]{"lexiconGrasp", "newlyLearned", "notReviewed"}) {
            write("u/studyWord/WordList/" + list + "/Count.json", "{\"code\":0,\"counts\":\"2\"}");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnToWordsActivity.class);
        IntentUtils.putObject(intent, new Gson().fromJson(PLAN, ReciteWordStudyPlan.class));
        LearnToWordsActivity activity = Robolectric.buildActivity(LearnToWordsActivity.class, intent).setup().get();
        // the counts' replies bind the plan again, which asks for the streak a second time: wait for it, so that no reply
        // of this screen asks the next test's backend
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().stream().filter(r -> r.path.startsWith("/u/studyWord/Achieve")).count() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        activity.findViewById(R.id.img_learnWord_dccg).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPlanToWordsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromChange", false));
        assertEquals("p1", IntentUtils.getExtra(next, ReciteWordStudyPlan.class).studyPlanId);

        // the change-plan entry holds its words, so a tap on them opens the plan editor on the plan itself
        View change = withText(activity.findViewById(android.R.id.content), activity.getString(R.string.word_plan_change));
        while (!change.hasOnClickListeners() && change.getParent() instanceof View) {
            change = (View) change.getParent();
        }
        assertEquals(R.id.linear_learn_word, change.getId());
        change.performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPlanToWordsActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isFromChange", false));

        // the word book's card holds its cover and title, so a tap on the title opens the book's word list
        View book = withText(activity.findViewById(android.R.id.content), "Animals");
        while (!book.hasOnClickListeners() && book.getParent() instanceof View) {
            book = (View) book.getParent();
        }
        assertEquals(R.id.rll_books, book.getId());
        book.performClick();
        assertEquals(com.quanevan.tyty.inst.ui.memorizeWords.userWordsList.BookWordsListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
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

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        return withText(view, text) != null;
    }
}
