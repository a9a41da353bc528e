package com.quanevan.tyty.inst.ui.group.lesson_card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * Picking courses: the course tab lists the institution's courses, a tapped course is ticked, and
 * confirming hands the ticked courses back under "param".
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLessonCardActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/course/Courses.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"courses\":[{\"id\":\"c1\",\"title\":\"Piano\"},{\"id\":\"c2\",\"title\":\"Violin\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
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
        backend.stop();
    }

    @Test
    public void confirmHandsBackTheTickedCourses() throws Exception {
        SelectLessonCardParam param = new SelectLessonCardParam(null, null);
        param.onlyCourseTab();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLessonCardActivity.class).putExtra("param", param);
        SelectLessonCardActivity activity = Robolectric.buildActivity(SelectLessonCardActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_lesson_card_select);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/course/Courses")));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        View confirm = findText((ViewGroup) activity.getWindow().getDecorView(), activity.getString(R.string.button_q_ding));
        confirm.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        SelectLessonCardParam result = (SelectLessonCardParam) shadow.getResultIntent().getSerializableExtra("param");
        assertEquals(1, result.getCourseMap().size());
        assertEquals("Violin", result.getCourseMap().values().iterator().next().title);
        assertTrue(result.isCourseTab());
    }

    @Test
    public void cardOnlySearchButtonOpensTheSearch() {
        SelectLessonCardParam param = new SelectLessonCardParam(null, null);
        param.onlyCardTab();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLessonCardActivity.class).putExtra("param", param);
        SelectLessonCardActivity activity = Robolectric.buildActivity(SelectLessonCardActivity.class, intent).setup().get();

        // the toggle's double-tap guard keeps the last tap of earlier tests: take now as the last tap, and pass it
        y9.LoginChecker.canClick(Long.MIN_VALUE);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        findText((ViewGroup) activity.getWindow().getDecorView(), activity.getString(R.string.button_s_suo)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof InputDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static View findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) child).getText())) return child;
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
