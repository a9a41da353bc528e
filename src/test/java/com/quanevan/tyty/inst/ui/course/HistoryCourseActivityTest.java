package com.quanevan.tyty.inst.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.app.AppContext;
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
 * The past lectures and the after-class remark list load their lectures with the remark progress;
 * the remark list's filter reloads the teacher's lectures of the chosen type.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryCourseActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/course/RemarkList.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"lectures\":[{\"id\":1,\"title\":\"Scales\",\"startTime\":\"2026-12-10 10:00:00\","
                + "\"endTime\":\"2026-12-10 11:00:00\",\"lectureStatus\":\"done\",\"lectureType\":\"offline\","
                + "\"sdutentNumber\":2,\"finishStudentNum\":2}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "me";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsThePastLecturesWithTheirRemarkState() throws Exception {
        Activity activity = Robolectric.buildActivity(HistoryCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryCourseActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_course_history);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        BackendServer.Request request = backend.getRequests().stream().filter(r -> r.path.equals("/social/course/RemarkList")).findFirst().get();
        assertEquals("/social/course/RemarkList", request.path);
        assertTrue(request.query, request.query.contains("startPos=0"));

        list.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1024, 600);
        View row = list.getChildAt(0);
        assertEquals("Scales", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Both students have their remark.
        assertEquals(activity.getString(R.string.description_history_commented),
                ((TextView) row.findViewById(R.id.button_course_comment)).getText().toString());
    }

    @Test
    public void aBookedLectureWithNoStudentsYetIsListed() throws Exception {
        Files.write(new File(data.getRoot(), "social/course/RemarkList.json").toPath(), ("{\"code\":0,\"lectures\":[{\"id\":2,"
                + "\"title\":\"Chords\",\"startTime\":\"2026-12-11 10:00:00\",\"endTime\":\"2026-12-11 11:00:00\",\"lectureStatus\":\"done\","
                + "\"lectureType\":\"offline\",\"arrangeCourseSourseType\":\"reservation\",\"reservationStudents\":[]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(HistoryCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryCourseActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_course_history);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        list.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1024, 600);
        View row = list.getChildAt(0);
        assertEquals("Chords", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.course_class_name)).getText().toString());
    }

    @Test
    public void theRemarkFilterReloadsTheTeachersLecturesOfTheType() throws Exception {
        Activity activity = Robolectric.buildActivity(RemarkListActivity_H.class,
                new Intent(RuntimeEnvironment.getApplication(), RemarkListActivity_H.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_course_history);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(backend.getRequests().get(0).query.contains("teacherId=me"));

        find(activity.getWindow().getDecorView(), activity.getString(R.string.button_shai_xuan)).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) find(popup, eLectureType.offline.getTypeName())).setChecked(true);
        popup.findViewById(R.id.remark_filter_ok).performClick();
        waitFor(() -> backend.getRequests().size() == 2);
        String query = backend.getRequests().get(1).query;
        assertTrue(query, query.contains("lectureType=offline") && query.contains("teacherId=me") && query.contains("startPos=0"));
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
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
