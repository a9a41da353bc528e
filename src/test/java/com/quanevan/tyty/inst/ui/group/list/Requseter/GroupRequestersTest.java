package com.quanevan.tyty.inst.ui.group.list.Requseter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.common.model.ResponseException;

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
import java.util.List;

import backend.BackendServer;

/**
 * The class lists of the select-class screen load their groups from the social service.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRequestersTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private BaseActivity activity;
    private List<SGroupInfo> loaded;
    private ResponseException error;
    private boolean done;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Scheduling a course lists my classes with the search word, and can leave out empty ones. */
    @Test
    public void scheduleListLoadsMyClassesAndLeavesOutEmptyOnes() throws Exception {
        write("social/services/rest/group/Groups/Mine/V2.json",
                "{\"code\":0,\"groups\":[{\"id\":\"g1\",\"studentCount\":\"0\"},{\"id\":\"g2\",\"studentCount\":\"3\"}]}");
        GroupRequester<SGroupInfo> requester = CourseScheduleRequester.creator(new SCourseArgu(), true).create(activity.getResultHelper());
        GroupQuery query = new GroupQuery();
        query.classType = eClassType.mine;
        query.keyword = "piano";

        requester.onRequesterData(0, 20, query, this::onLoaded);
        await();

        BackendServer.Request request = backend.getRequests().stream().filter(r -> (r.method + " " + r.path).equals("GET /social/services/rest/group/Groups/Mine/V2")).findFirst().get();
        assertEquals("GET /social/services/rest/group/Groups/Mine/V2", request.method + " " + request.path);
        assertTrue(request.query, request.query.contains("search=piano"));
        assertNull(error);
        assertEquals(1, loaded.size());
        assertEquals("g2", loaded.get(0).id);
    }

    /** A failed load hands the list an error instead of groups. */
    @Test
    public void failedLoadHandsOnTheError() throws Exception {
        write("social/services/rest/group/Groups/Classes/V2.json", "{\"code\":500,\"message\":\"down\"}");
        GroupRequester<SGroupInfo> requester = AssignPublicCourseGroupRequester.creator(new SCourseArgu()).create(activity.getResultHelper());
        GroupQuery query = new GroupQuery();
        query.classType = eClassType.all;

        requester.onRequesterData(0, 20, query, this::onLoaded);
        await();

        assertNull(loaded);
        assertTrue(error != null);
    }

    private void onLoaded(List<SGroupInfo> items, ResponseException e) {
        loaded = items;
        error = e;
        done = true;
    }

    private void await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback not called", done);
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
