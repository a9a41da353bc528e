package com.quanevan.tyty.inst.ui.homework.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The teacher's text comment is committed and handed back; the content is marked commented. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTextCommentActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File reply = new File(data.getRoot(), "social/review/Commit.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"reviewId\":\"r9\"}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(reply.getParentFile(), "Evaluate.json").toPath(),
                "{\"code\":0,\"flower\":3,\"evaluateText\":\"Clear and fluent\"}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        AppContext.session.profile.role = null;
        backend.stop();
    }

    @Test
    public void submittingSendsTheCommentAndReturnsIt() throws Exception {
        HomeworkTextCommentActivity.CommentArgs args = new HomeworkTextCommentActivity.CommentArgs(
                null, "c7", true, eContentType.CustomTask, "Reading", "90", 0, "", 0, "Amy");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkTextCommentActivity.class);
        IntentUtils.putExtraObject(intent, args);
        Activity activity = Robolectric.buildActivity(HomeworkTextCommentActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        List<EditText> edits = new ArrayList<>();
        collect(root, edits);
        edits.get(0).setText("Well read");
        edits.get(1).setText("4");
        find(root, activity.getString(R.string.button_submit)).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        BackendServer.Request commit = backend.getRequests().stream().filter(r -> r.path.endsWith("/review/Commit")).reduce((a, b) -> b).get();
        assertTrue(commit.path, commit.path.endsWith("/review/Commit"));
        assertTrue(commit.body, commit.body.contains("\"scoreTeacher\":\"4\"") && commit.body.contains("c7"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("r9", result.getStringExtra("commentId"));
        assertEquals("Well read", result.getStringExtra("MSG"));
        assertEquals(4, result.getIntExtra("DEGREE", 0));
        assertTrue(GlobalConfig.commentState.isCommented("c7"));
    }

    @Test
    public void theAiCommentFillsTheTextAndItsFlowersGoBack() throws Exception {
        HomeworkTextCommentActivity.CommentArgs args = new HomeworkTextCommentActivity.CommentArgs(
                null, "c8", true, eContentType.CustomTask, "Reading", "", 0, "", 0, "Amy").setTeacherName("Ms Li");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeworkTextCommentActivity.class);
        IntentUtils.putExtraObject(intent, args);
        Activity activity = Robolectric.buildActivity(HomeworkTextCommentActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        List<EditText> edits = new ArrayList<>();
        collect(root, edits);
        find(root, activity.getString(R.string.button_ai_review)).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!"Clear and fluent".contentEquals(edits.get(0).getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        BackendServer.Request ask = backend.getRequests().stream().filter(r -> r.path.endsWith("/review/Evaluate")).findFirst().get();
        assertTrue(ask.path, ask.path.endsWith("/review/Evaluate"));
        assertTrue(ask.query, ask.query.contains("contentId=c8") && ask.query.contains("reviewType=text"));
        assertEquals("Clear and fluent", edits.get(0).getText().toString());

        find(root, activity.getString(R.string.button_submit)).performClick();
        end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("aiFlower", 0));
    }

    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) out.add((EditText) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
