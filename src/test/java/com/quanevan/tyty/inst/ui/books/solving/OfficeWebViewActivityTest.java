package com.quanevan.tyty.inst.ui.books.solving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.SElmTask;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.task.TaskElement;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.common.tools.IntentHelper;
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
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The office document of a read task: the screen shows the task's title, and closing it reports
 * the time it stayed open as the lesson's usage.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeWebViewActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user = new UserConfig(app);
        AppContext.session.user.userId = "u1";
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void closingReportsTheTimeSpentOnTheLesson() throws Exception {
        SElement element = new SElement();
        element.task = new SElmTask();
        element.task.taskId = "t1";
        element.task.lessonId = "lesson7";
        element.task.taskType = eTaskType.read;
        element.task.title = "Read the slides";
        Intent intent = IntentHelper.putObject(new Intent(app, OfficeWebViewActivity.class),
                new BVPhotoshowParameter(new TaskElement(element, "a1")));
        ActivityController<OfficeWebViewActivity> controller = Robolectric.buildActivity(OfficeWebViewActivity.class, intent).setup();
        assertEquals("Read the slides", ((TextView) controller.get().findViewById(R.id.title)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(90, TimeUnit.SECONDS);
        controller.pause().stop().destroy();

        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BackendServer.Request request = backend.getRequests().get(0);
        String body = request.body.replace(" ", "");
        assertTrue(body, body.contains("\"lesson7\""));
        assertTrue(body, body.contains("\"videoDur\":90"));
    }
}
