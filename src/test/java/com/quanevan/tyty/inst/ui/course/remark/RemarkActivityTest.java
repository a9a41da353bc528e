package com.quanevan.tyty.inst.ui.course.remark;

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
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.SLecture;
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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/** A lecture's remarks: each student shows whether they have a remark; one without opens a new remark. */
@RunWith(RobolectricTestRunner.class)
public class RemarkActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/course/LectureUsers.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"lectureUsers\":["
                + "{\"user\":{\"userId\":\"s1\",\"nickname\":\"Amy\"},\"comment\":\"\"},"
                + "{\"user\":{\"userId\":\"s2\",\"nickname\":\"Bob\"},\"comment\":\"Good\"}]}").getBytes(StandardCharsets.UTF_8));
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
    public void aStudentWithoutRemarkOpensANewRemark() throws Exception {
        SLecture lecture = new SLecture();
        lecture.id = 42;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkActivity.class).putExtra("kLecture", lecture);
        Activity activity = Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (find(root, "Amy") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(backend.getRequests().get(0).query.contains("lectureId=42"));
        View amy = find(root, "Amy");
        assertNotNull(amy);
        ViewGroup bobRow = (ViewGroup) find(root, "Bob").getParent();
        assertEquals(activity.getString(R.string.button_check_comment), ((TextView) bobRow.getChildAt(1)).getText().toString());

        ((View) amy.getParent()).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LectureRemarkDetailActivity.class.getName(), next.getComponent().getClassName());
        LectureRemarkDetailActivity.RemarkParameter parameter = (LectureRemarkDetailActivity.RemarkParameter) next.getSerializableExtra("KRemarkParameter");
        assertEquals("s1", parameter.userId);
        assertTrue(parameter.singleAdd);
    }

    @Test
    public void aRemarkAddedReloadsTheList() throws Exception {
        SLecture lecture = new SLecture();
        lecture.id = 42;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkActivity.class).putExtra("kLecture", lecture);
        ActivityController<RemarkActivity> controller = Robolectric.buildActivity(RemarkActivity.class, intent).setup();
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (find(root, "Amy") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Files.write(new File(data.getRoot(), "social/course/LectureUsers.json").toPath(), ("{\"code\":0,\"lectureUsers\":["
                + "{\"user\":{\"userId\":\"s1\",\"nickname\":\"Amy\"},\"comment\":\"Well done\"}]}").getBytes(StandardCharsets.UTF_8));
        // What the remark screen sends once a new remark is saved.
        AppContext.flags.messenger.send(105, null);
        String state = null;
        end = System.currentTimeMillis() + 10000;
        while (!activity.getString(R.string.button_check_comment).equals(state) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            View amy = find(root, "Amy");
            state = amy == null ? null : ((TextView) ((ViewGroup) amy.getParent()).getChildAt(1)).getText().toString();
        }
        assertEquals(activity.getString(R.string.button_check_comment), state);
        controller.pause().stop().destroy();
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
