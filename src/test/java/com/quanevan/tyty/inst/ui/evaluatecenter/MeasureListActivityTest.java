package com.quanevan.tyty.inst.ui.evaluatecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyInstitution;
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
 * The measure list's student assessments open a saved report in the report wizard, which walks its
 * pages (cover, basic information, a star module, the comment) and saves the scores, then shows the
 * report's picture.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        write("social/evaluate/ReportList.json", "{\"code\":0,\"reportLists\":[{\"reportId\":5,\"templateTitle\":\"Reading check\","
                + "\"appraisalDate\":\"2026-12-01\",\"studentUser\":{\"userId\":\"3\",\"nickname\":\"Tom\"}}]}");
        write("social/evaluate/ReportInfo.json", "{\"code\":0,\"reportInfo\":{\"reportId\":5,\"tmpId\":2,\"studentName\":\"Tom\",\"age\":6,"
                + "\"deploys\":[{\"deployType\":\"studentInformation\"},{\"deployType\":\"modules\",\"modules\":[{\"moduleId\":1,"
                + "\"moduleTitle\":\"Reading\",\"moduleMinAge\":-1,\"moduleMaxAge\":-1,\"appraisalShowType\":\"starLevel\","
                + "\"items\":[{\"itemId\":11,\"itemTitle\":\"Fluency\"}]}]}]}}");
        write("social/evaluate/Report.json", "{\"code\":0,\"reportInfo\":{\"reportId\":5}}");
        write("social/evaluate/ReportCover.json", "{\"code\":0,\"reportCover\":{\"reportId\":\"5\",\"imgUrl\":\"http://127.0.0.1/r5.png\"}}");
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.instInfo = AppContext.session.institution = new MyInstitution(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void editsASavedReportAndSavesItsScores() throws Exception {
        MeasureListActivity list = Robolectric.buildActivity(MeasureListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeasureListActivity.class)).setup().get();
        waitFor(() -> findText(list.getWindow().getDecorView(), "Reading check") != null);
        findText(list.getWindow().getDecorView(), list.getString(R.string.button_evaluate_edit)).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("IS_EDIT", false));

        EvaluateCenterActivity wizard = Robolectric.buildActivity(EvaluateCenterActivity.class, intent).setup().get();
        TextView title = wizard.findViewById(R.id.evaluate_center_title);
        View next = wizard.findViewById(R.id.evaluate_right_button);
        next.performClick();
        assertEquals(wizard.getString(R.string.description_txjbxx), title.getText().toString());
        next.performClick();
        assertEquals("Reading", title.getText().toString());
        ((RatingBar) find(wizard.findViewById(R.id.subview_container), RatingBar.class)).setRating(4);
        next.performClick();
        assertEquals(wizard.getString(R.string.button_sccpbg), ((TextView) next).getText().toString());
        next.performClick();

        waitFor(wizard::isFinishing);
        BackendServer.Request save = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.endsWith("/evaluate/Report")) save = request;
        }
        assertEquals("POST", save.method);
        assertTrue(save.body, save.body.contains("\"itemId\":11") && save.body.contains("\"itemScore\":\"4\""));
        Intent report = shadowOf(wizard).getNextStartedActivity();
        assertEquals(EvaluationReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("http://127.0.0.1/r5.png", report.getStringExtra("report_img_url"));
    }

    @Test
    public void aNewReportShowsTheModulesOfTheTemplatePickedSecond() throws Exception {
        write("social/evaluate/TemplateList.json", "{\"code\":0,\"templateInfos\":[{\"tmpId\":1,\"tmpTitle\":\"Reading check\",\"enable\":true}]}");
        write("social/evaluate/TemplateInfo.json", "{\"code\":0,\"templateInfo\":{\"tmpId\":1,\"deploys\":[{\"deployType\":\"modules\",\"modules\":["
                + "{\"moduleId\":1,\"moduleTitle\":\"Reading\",\"moduleMinAge\":-1,\"moduleMaxAge\":-1,\"appraisalShowType\":\"starLevel\","
                + "\"items\":[{\"itemId\":11,\"itemTitle\":\"Fluency\"}]}]}]}}");
        com.quanevan.service.user.model.SUser student = new com.quanevan.service.user.model.SUser();
        student.userId = "3";
        student.nickname = "Tom";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateCenterActivity.class).putExtra("IS_EDIT", false);
        com.quanevan.tyty.common.tools.IntentHelper.putModel(intent, student);
        org.robolectric.android.controller.ActivityController<EvaluateCenterActivity> controller =
                Robolectric.buildActivity(EvaluateCenterActivity.class, intent).setup();
        EvaluateCenterActivity wizard = controller.get();
        ViewGroup pageView = wizard.findViewById(R.id.subview_container);
        waitFor(() -> findText(pageView, "Reading check") != null);
        findText(pageView, "Reading check").performClick();
        waitFor(() -> findText(pageView, "Reading check") == null);

        // Back to the templates, and another template is picked: its hidden module comes first.
        wizard.findViewById(R.id.evaluate_left_button).performClick();
        write("social/evaluate/TemplateInfo.json", "{\"code\":0,\"templateInfo\":{\"tmpId\":2,\"deploys\":[{\"deployType\":\"modules\",\"modules\":["
                + "{\"moduleId\":2,\"moduleTitle\":\"Old\",\"hasHide\":true,\"moduleMinAge\":-1,\"moduleMaxAge\":-1,\"appraisalShowType\":\"starLevel\","
                + "\"items\":[{\"itemId\":21,\"itemTitle\":\"Hidden item\"}]},"
                + "{\"moduleId\":3,\"moduleTitle\":\"Speaking\",\"moduleMinAge\":-1,\"moduleMaxAge\":-1,\"appraisalShowType\":\"starLevel\","
                + "\"items\":[{\"itemId\":31,\"itemTitle\":\"Pronunciation\"}]}]}]}}");
        findText(pageView, "Reading check").performClick();
        waitFor(() -> findText(pageView, "Reading check") == null);
        wizard.findViewById(R.id.evaluate_right_button).performClick();

        assertEquals("Speaking", ((TextView) wizard.findViewById(R.id.evaluate_center_title)).getText().toString());
        assertTrue(findText(pageView, "Pronunciation") != null);
        assertTrue(findText(pageView, "Hidden item") == null);
        controller.pause().stop().destroy();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited too long", condition.met());
    }
}
