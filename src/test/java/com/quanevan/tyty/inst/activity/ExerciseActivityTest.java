package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.X5WebView;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.CustomeHomeworkReviewActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinLoader;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache;

import web.ExamJsBridge;

/** The exercise page: a gone exam closes the screen; the page opens the review of an answer. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The skin loader and the texts the start-up sync hands over (the text theme), where the toast helper reads them. */
    private void textTheme(String key, String text) throws Exception {
        new SkinLoader(RuntimeEnvironment.getApplication()).init();
        File values = new File(folder.getRoot(), "values/zh");
        values.mkdirs();
        Files.write(new File(values, "strings.json").toPath(),
                new org.json.JSONObject().put(key, text).toString().getBytes(StandardCharsets.UTF_8));
        LsFlutterThemePathCache.getInstance().updateFromPaths(RuntimeEnvironment.getApplication(), null, null, folder.getRoot().getPath());
    }

    private static Intent intent(ExerciseActivity.Parameter parameter) {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        return new Intent(app, ExerciseActivity.class).putExtra(".kParameter", parameter);
    }

    @After
    public void tearDown() {
        LsFlutterThemePathCache.getInstance().updateFromPaths(RuntimeEnvironment.getApplication(), null, null, null);
    }

    @Test
    public void anExamWithoutAddressClosesWithAWarning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        textTheme("message_tst_exam_deleted_warning", app.getString(R.string.message_tst_exam_deleted_warning));
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class,
                intent(new ExerciseActivity.Parameter("", eContentType.Exam))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast);
        assertEquals(activity.getString(R.string.message_tst_exam_deleted_warning), toast.getText().toString());
    }

    @Test
    public void thePageOpensTheReviewOfAnAnswer() {
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class,
                intent(new ExerciseActivity.Parameter("http://exam.local/p1", eContentType.Exam))).setup().get();
        X5WebView x5 = activity.findViewById(R.id.examin_webview);
        ExamJsBridge bridge = (ExamJsBridge) shadowOf((android.webkit.WebView) x5.getView()).getJavascriptInterface("exercise");
        bridge.onReviewAnswer("q1", "a1");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomeHomeworkReviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("q1", started.getStringExtra("kQuestionId"));
        assertEquals("a1", started.getStringExtra("assignemntId"));
    }
}
