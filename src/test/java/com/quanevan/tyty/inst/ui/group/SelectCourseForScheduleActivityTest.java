package com.quanevan.tyty.inst.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.ScheduleToCourseV2Activity;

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
 * The scheduling screen's course picker lists the institution's courses, and the tapped one goes
 * back to it as JSON under "Course".
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCourseForScheduleActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/services/rest/course/Courses.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"courses\":[{\"id\":\"c9\",\"title\":\"Piano\",\"lectureType\":\"offline\"}]}".getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void thePickedCourseGoesBack() throws Exception {
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectCourseForScheduleActivity.start(caller.getResultHelper(), group, true, true, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        SelectCourseForScheduleActivity activity = Robolectric.buildActivity(SelectCourseForScheduleActivity.class, started).setup().get();
        assertEquals(activity.getString(R.string.title_select_course), ((TextView) activity.findViewById(R.id.tv_course_select_title)).getText().toString());

        RecyclerView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.findViewHolderForAdapterPosition(0) == null
                || list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_course_select_item_title) == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = findRecycler(activity.getWindow().getDecorView());
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 800, 1200);
            }
        }
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Piano", ((TextView) row.findViewById(R.id.tv_course_select_item_title)).getText().toString());
        row.performClick();

        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("Course").contains("c9"));
    }

    @Test
    public void aCourseForAClassWithNoStudentCountOpensTheScheduling() throws Exception {
        SGroupInfo group = new SGroupInfo();
        group.id = "g1";
        group.studentCount = "";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SelectCourseForScheduleActivity.start(caller.getResultHelper(), group, false, false, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        SelectCourseForScheduleActivity activity = Robolectric.buildActivity(SelectCourseForScheduleActivity.class, started).setup().get();

        RecyclerView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.findViewHolderForAdapterPosition(0) == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = findRecycler(activity.getWindow().getDecorView());
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 800, 1200);
            }
        }
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(ScheduleToCourseV2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
