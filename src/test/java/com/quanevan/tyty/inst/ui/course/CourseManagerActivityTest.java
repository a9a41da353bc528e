package com.quanevan.tyty.inst.ui.course;

import static org.junit.Assert.assertEquals;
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
import android.widget.ListView;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.courselist.CourseDetailActivity;
import com.quanevan.tyty.inst.ui.course.courselist.CreateAndUpdateCourseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The course manager lists the courses of the lecture type it was started with, and a tapped
 * course opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseManagerActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/course/Courses.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"count\":1,\"courses\":[{\"id\":\"c1\",\"title\":\"Piano\",\"lectureType\":\"live\"}]}"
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
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "me";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheStartedTypesCoursesAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseManagerActivity.class).putExtra("KEY_LECTURE_TYPE", "live");
        CourseManagerActivity activity = Robolectric.buildActivity(CourseManagerActivity.class, intent).setup().get();

        ListView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.getCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = findList(activity.getWindow().getDecorView());
        }

        assertNotNull(list);
        String query = backend.getRequests().stream().filter(r -> r.path.endsWith("/Courses")).findFirst().get().query;
        assertTrue(query, query.contains("lectureType=live"));
        assertEquals("Piano", list.getItemAtPosition(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(CourseDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedCardReloadsTheCardTab() throws Exception {
        File cards = new File(data.getRoot(), "social/course/CourseCards.json");
        Files.write(cards.toPath(), "{\"code\":0,\"courseCards\":[{\"courseCardId\":\"k1\",\"title\":\"Ten lessons\"}]}".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseManagerActivity.class).putExtra("KEY_LECTURE_TYPE", "live");
        ActivityController<CourseManagerActivity> controller = Robolectric.buildActivity(CourseManagerActivity.class, intent).setup();
        CourseManagerActivity activity = controller.get();
        activity.selectMenuIndex(1);
        ListView list = awaitCards(activity, 1);
        Files.write(cards.toPath(), ("{\"code\":0,\"courseCards\":[{\"courseCardId\":\"k1\",\"title\":\"Ten lessons\"},"
                + "{\"courseCardId\":\"k2\",\"title\":\"Twenty lessons\"}]}").getBytes(StandardCharsets.UTF_8));
        // What the card screen sends once a card is created or saved.
        AppContext.global.eventCenter.postEmpty(166);
        list = awaitCards(activity, 2);

        assertEquals("Twenty lessons", list.getItemAtPosition(1));
        controller.pause().stop().destroy();
    }

    @Test
    public void aCreatedCourseReloadsTheListOnce() throws Exception {
        Files.write(new File(data.getRoot(), "social/course.POST.json").toPath(),
                "{\"code\":0,\"courseDetail\":{\"id\":\"c2\",\"title\":\"Drums\",\"lectureType\":\"live\",\"number\":2}}".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseManagerActivity.class).putExtra("KEY_LECTURE_TYPE", "live");
        ActivityController<CourseManagerActivity> controller = Robolectric.buildActivity(CourseManagerActivity.class, intent).setup();
        CourseManagerActivity activity = controller.get();
        awaitCards(activity, 1);
        findText(activity.getWindow().getDecorView(), "Create").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<CreateAndUpdateCourseActivity> form = Robolectric.buildActivity(CreateAndUpdateCourseActivity.class, started).setup();
        ((EditText) form.get().findViewById(R.id.create_course_title)).setText("Drums");
        ((EditText) form.get().findViewById(R.id.course_number_et)).setText("2");
        form.get().findViewById(R.id.save_course_model).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!form.get().isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(form.get()).getResultCode());
        shadowOf(activity).receiveResult(started, shadowOf(form.get()).getResultCode(), shadowOf(form.get()).getResultIntent());
        form.pause().stop().destroy();
        end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, backend.getRequests().stream().filter(r -> r.path.endsWith("/Courses")).count());
        assertEquals(1, awaitCards(activity, 1).getCount());
        controller.pause().stop().destroy();
    }

    /** The first shown view whose text is the given text. */
    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ListView awaitCards(CourseManagerActivity activity, int count) throws Exception {
        ListView list = null;
        long end = System.currentTimeMillis() + 10000;
        while ((list == null || list.getCount() < count) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = findList(activity.getWindow().getDecorView());
        }
        assertNotNull(list);
        return list;
    }

    /** The course tab's list: the first list that is shown. */
    private static ListView findList(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
