package com.quanevan.tyty.inst.ui.course.remark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.remark.recommend.RecommendRemarkActivity;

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

/** A student's lecture remark is loaded and shown; changing it sends the edited remark back. */
@RunWith(RobolectricTestRunner.class)
public class LectureRemarkDetailActivityTest {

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
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        File file = new File(data.getRoot(), "social/remark/LectureRemark.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"record\":{\"recordId\":\"r1\",\"lectureId\":\"42\",\"content\":\"Good%20work\","
                + "\"evaluateFlower\":10,\"templateId\":\"t1\",\"templateTitle\":\"Term\",\"readStatus\":true,"
                + "\"vdoings\":[{\"vdoingTitle\":\"Focus\",\"score\":3}]}}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheStudentsRemark() throws Exception {
        Activity activity = start();
        EditText text = activity.findViewById(R.id.remark_text_edit);
        waitFor(() -> "Good work".equals(text.getText().toString()));

        BackendServer.Request get = backend.getRequests().stream().filter(r -> r.path.equals("/social/remark/LectureRemark")).findFirst().get();
        assertEquals("/social/remark/LectureRemark", get.path);
        assertTrue(get.query, get.query.contains("lectureId=42") && get.query.contains("userId=u1"));
        assertEquals("Term", ((TextView) activity.findViewById(R.id.remark_switch_template_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remark_send_flower_1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.remark_send_flower_0).getVisibility());
    }

    @Test
    public void modifyingSendsTheEditedRemark() throws Exception {
        Activity activity = start();
        EditText text = activity.findViewById(R.id.remark_text_edit);
        waitFor(() -> "Good work".equals(text.getText().toString()));

        View root = activity.getWindow().getDecorView();
        View modify = find(root, activity.getString(R.string.description_xgdp));
        assertNotNull(modify);
        modify.performClick();
        text.setText("Better now");
        modify.performClick();
        waitFor(() -> backend.getRequests().size() == 2);

        BackendServer.Request put = backend.getRequests().get(1);
        assertEquals("PUT", put.method);
        assertEquals("/social/remark/LectureRemark", put.path);
        assertTrue(put.body, put.body.contains("\"recordId\":\"r1\"") && put.body.contains("Better+now")
                && put.body.contains("\"evaluateFlower\":10"));
    }

    @Test
    public void addingSendsTheStudentTemplateAndFlowers() throws Exception {
        File file = new File(data.getRoot(), "social/remark/DefaultTemplate.json");
        Files.write(file.toPath(), ("{\"code\":0,\"template\":{\"templateId\":\"t2\",\"title\":\"Weekly\","
                + "\"vdoings\":[{\"vdoingTitle\":\"Focus\",\"score\":0}]}}").getBytes(StandardCharsets.UTF_8));
        Activity activity = start(true);
        TextView templateName = activity.findViewById(R.id.remark_switch_template_tv);
        waitFor(() -> "Weekly".contentEquals(templateName.getText()));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/remark/DefaultTemplate")));

        ((EditText) activity.findViewById(R.id.remark_text_edit)).setText("Well done");
        activity.findViewById(R.id.remark_send_flower_0).performClick();
        find(activity.getWindow().getDecorView(), activity.getString(R.string.button_submit)).performClick();
        waitFor(() -> backend.getRequests().size() == 2);

        BackendServer.Request post = backend.getRequests().get(1);
        assertEquals("POST", post.method);
        assertEquals("/social/remark/LectureRemark", post.path);
        assertTrue(post.body, post.body.contains("\"studentId\":\"u1\"") && post.body.contains("\"templateId\":\"t2\"")
                && post.body.contains("Well+done") && post.body.contains("\"evaluateFlower\":5"));
    }

    @Test
    public void aTapOnTheWordsTenFlowersSendsTenFlowers() throws Exception {
        Activity activity = start(true);
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/remark/DefaultTemplate")));

        ((EditText) activity.findViewById(R.id.remark_text_edit)).setText("Well done");
        View choice = find(activity.getWindow().getDecorView(), "10 flowers");
        while (choice != null && !choice.hasOnClickListeners()) choice = choice.getParent() instanceof View ? (View) choice.getParent() : null;
        assertNotNull("a tap on 10 flowers reaches nothing", choice);
        choice.performClick();
        find(activity.getWindow().getDecorView(), activity.getString(R.string.button_submit)).performClick();
        waitFor(() -> backend.getRequests().size() == 2);
        assertTrue(backend.getRequests().get(1).body, backend.getRequests().get(1).body.contains("\"evaluateFlower\":10"));
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    public void theRemarkShowsInsideTheWindowUnderTheFlowerIcons() throws Exception {
        Activity activity = start();
        EditText text = activity.findViewById(R.id.remark_text_edit);
        waitFor(() -> "Good work".equals(text.getText().toString()));

        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1024, 600);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        assertTrue("remark at y " + at[1], text.getHeight() > 0 && at[1] + text.getHeight() <= 600);
    }

    @Test
    public void theWordSuggestedRemarksOpensTheSuggestedRemarks() throws Exception {
        Activity activity = start(true);
        waitFor(() -> backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/remark/DefaultTemplate")));

        View word = find(activity.getWindow().getDecorView(), activity.getString(R.string.description_recommend_remark));
        assertNotNull(word);
        while (!word.hasOnClickListeners()) word = (View) word.getParent();
        word.performClick();
        assertEquals(RecommendRemarkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLeftColumnShowsNoClassroomRowAndNoAssistantWhereTheLectureHasNone() throws Exception {
        AppContext.session.profile.instId = "i1";
        Activity activity = start();
        EditText text = activity.findViewById(R.id.remark_text_edit);
        waitFor(() -> "Good work".equals(text.getText().toString()));

        assertTrue(activity.findViewById(R.id.view_left_two).isShown());
        assertFalse(activity.findViewById(R.id.view_left_six_title).isShown());
        assertFalse(activity.findViewById(R.id.view_left_six).isShown());
        assertFalse(activity.findViewById(R.id.view_left_four_title).isShown());
        assertFalse(activity.findViewById(R.id.view_left_four).isShown());
    }

    private Activity start() {
        return start(false);
    }

    private Activity start(boolean isAdd) {
        SLecture lecture = new SLecture();
        lecture.id = 42;
        lecture.title = "Reading";
        lecture.lectureType = eLectureType.offline;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LectureRemarkDetailActivity.class);
        intent.putExtra("KRemarkParameter", new LectureRemarkDetailActivity.RemarkParameter(lecture, "u1", "Amy", isAdd, eRemarkFromType.fromClass));
        return Robolectric.buildActivity(LectureRemarkDetailActivity.class, intent).setup().get();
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

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
