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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.base.SkinLoader;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache;

import web.ExamJsBridge;

/** The exercise page: a gone exam closes the screen; the page opens the review of an answer. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {

    /** The skin loader and the start data's theme, its folders named as the Dart side's start-up sync names them, where the toast helper reads its texts. */
    private static void startTheme() {
        new SkinLoader(RuntimeEnvironment.getApplication()).init();
        LsFlutterThemePathCache.getInstance().updateFromPaths(RuntimeEnvironment.getApplication(),
                "src/test/resources/start-data/theme/common", null, "src/test/resources/start-data/theme/text");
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
        startTheme();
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
