package com.quanevan.tyty.inst.ui.Oxford;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.webview.main.ActionParameter;
import com.quanevan.tyty.inst.activity.main.StudentCenterPresenter;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.beans.CourseParam;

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
import java.util.function.Supplier;

import backend.BackendServer;

/** The Oxford course list (from the home screen's Oxford module), book list and module list open from their callers, list what the backend sends, and a row opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class OxfordListsTest {

    public static class HostActivity extends BaseActivity {
    }

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private static final String BOARD = "{\"contentId\":\"ID\",\"contentType\":\"None\",\"openType\":\"whiteBoard\"}";

    private BackendServer backend;
    private String server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        backend = BackendServer.start(data.getRoot());
        server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        write("social/services/rest/course/getCourse/v2_oxfordInterestingReadingCourse.json", "{\"code\":0,\"seriesId\":\"S1\",\"seriesTitle\":\"Oxford\","
                + "\"courseList\":[{\"courseId\":\"C1\",\"courseTitle\":\"Level 1\",\"snapshotUrl\":\"" + server + "media/c1.png\"},"
                + "{\"courseId\":\"C2\",\"courseTitle\":\"Level 2\"}]}");
        write("social/services/rest/course/C1/Lesson/Lock.json", "{\"code\":0,\"courseId\":1,\"courseTitle\":\"Level 1\",\"snapshotUrl\":\"" + server + "media/c1.png\","
                + "\"units\":[{\"id\":\"U1\",\"title\":\"Unit 1\",\"courseLessons\":[{\"id\":\"L1\",\"title\":\"Hello\"},{\"id\":\"L2\",\"title\":\"Colours\"}]}]}");
        write("social/services/rest/course/Course/Lesson/L1/Lecture.json", "{\"code\":0,\"courseLesson\":{\"id\":\"L1\",\"title\":\"Hello\","
                + "\"sourceHelper\":" + BOARD.replace("ID", "L1") + ",\"stepList\":[{\"stepId\":\"11\",\"stepTitle\":\"Listen\",\"procedureList\":[{\"sourceHelper\":"
                + BOARD.replace("ID", "p1") + "}]},{\"stepId\":\"12\",\"stepTitle\":\"Read\",\"procedureList\":[{\"sourceHelper\":" + BOARD.replace("ID", "p2") + "}]}]}}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void courseListOpensFromItsRouteAndACourseOpensItsBooks() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        new StudentCenterPresenter(host).openModule(eMainItemActionType.v2_oxfordInterestingReadingCourse, new ActionParameter.Builder().build());
        Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
        OxfordCoureseListActivity list = Robolectric.buildActivity(OxfordCoureseListActivity.class, intent).setup().get();

        RecyclerView rows = shown(list, R.id.rv_course_list, 2);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = await(() -> shadowOf(list).getNextStartedActivity());
        assertEquals(OxfordBookListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C1", ((CourseParam) next.getSerializableExtra("courseParam")).getCourseId());
    }

    @Test
    public void bookListShowsTheCourseBooksAndALessonOpensItsModules() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        CourseParam param = new CourseParam("C1", null, null, null);
        param.setSeriesId("S1");
        OxfordBookListActivity.start(host, param, (code, result) -> { });
        OxfordBookListActivity books = Robolectric.buildActivity(OxfordBookListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        RecyclerView rows = shown(books, R.id.rv_book_list, 4);
        RecyclerView.ViewHolder third = await(() -> {
            rows.scrollToPosition(2);
            rows.measure(0, 0);
            rows.layout(0, 0, 2000, 1000);
            return rows.findViewHolderForAdapterPosition(2);
        });
        third.itemView.findViewById(R.id.oxford_content_parent).performClick();
        Intent next = await(() -> shadowOf(books).getNextStartedActivity());
        assertEquals(OxfordModuleListActivity.class.getName(), next.getComponent().getClassName());

        OxfordModuleListActivity modules = Robolectric.buildActivity(OxfordModuleListActivity.class, next).setup().get();
        assertFalse(modules.isFinishing());
        shown(modules, R.id.rv_module_list, 2);
        modules.finish();
    }

    @Test
    public void theNextStepEventOnTheLastStepOpensNothing() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        CourseParam param = new CourseParam("C1", null, null, null);
        param.setSeriesId("S1");
        OxfordBookListActivity.start(host, param, (code, result) -> { });
        OxfordBookListActivity books = Robolectric.buildActivity(OxfordBookListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rows = shown(books, R.id.rv_book_list, 4);
        await(() -> {
            rows.scrollToPosition(2);
            rows.measure(0, 0);
            rows.layout(0, 0, 2000, 1000);
            return rows.findViewHolderForAdapterPosition(2);
        }).itemView.findViewById(R.id.oxford_content_parent).performClick();
        OxfordModuleListActivity modules = Robolectric.buildActivity(OxfordModuleListActivity.class, await(() -> shadowOf(books).getNextStartedActivity())).setup().get();
        shown(modules, R.id.rv_module_list, 2);

        AppContext.flags.eventBus.post(121, null);
        shadowOf(Looper.getMainLooper()).idle();
        AppContext.flags.eventBus.post(121, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(modules.isFinishing());
        modules.finish();
    }

    private static RecyclerView shown(Activity activity, int listId, int count) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count ? list : null);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 1000);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static <T> T await(Supplier<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        T value = probe.get();
        while (value == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            value = probe.get();
        }
        assertNotNull(value);
        return value;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
