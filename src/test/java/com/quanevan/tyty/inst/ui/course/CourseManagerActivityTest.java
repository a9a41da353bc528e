package com.quanevan.tyty.inst.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.ui.course.courselist.CourseDetailActivity;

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
