package com.quanevan.tyty.inst.ui.Oxford;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SLesson;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.offlineCourse.eCourseOpenType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.book.LessonCover;
import com.quanevan.tyty.common.model.bookview.book.LessonDB;
import com.quanevan.tyty.common.model.bookview.eBVShowType;
import com.quanevan.tyty.common.provider.table.LessonCoverRow;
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

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;
import playlist.PlaylistData;

/** An Oxford course's recording step opens the recording screen on the lesson's pages; its bar turns the pages, records a take and keeps the recording to hand in. */
@RunWith(RobolectricTestRunner.class)
public class OxfordRecordingActivityTest {

    public static class HostActivity extends BaseActivity {
    }

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private String server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        backend = BackendServer.start(data.getRoot());
        server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        AppContext.session.user.serverIdUser = "s1";
        AppContext.session.user.userId = "u1";
        // The hand-in uploads through the plugin's upload service.
        android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
        com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal.sInst.initGlobal(app, main);
        com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal.sInst.app = new com.quanevan.appplugin.lingshiappplugin.lslive.common.app.AppConfig();
        com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService.initService(app, main);
        com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal.resetUrls(server);
    }

    @After
    public void tearDown() {
        backend.stop();
        AppContext.lessonManager.remove("L1");
    }

    @Test
    public void recordingStepOpensTheScreenWhichTurnsPagesAndRecords() throws Exception {
        SLesson lesson = new SLesson();
        lesson.lessonId = "L1";
        lesson.mediaId = "M1";
        lesson.title = "Farm Day";
        lesson.photoUrls = new ArrayList<>(Arrays.asList(server + "media/p1.png", server + "media/p2.png"));
        lesson.texts = new ArrayList<>(Arrays.asList("The cow says moo.", "The duck says quack."));
        LessonDB db = new LessonDB(lesson);
        db.contentType = eContentType.EduLesson;
        db.title = "Farm Day";
        db.saveToDB();
        LessonCoverRow row = new LessonCoverRow();
        row.lessonId = "L1";
        row.mediaId = "M1";
        row.lesson_title = "Farm Day";
        write("media/services/rest/lesson/L1.json", "{\"code\":0,\"lessons\":[" + new com.google.gson.Gson().toJson(lesson) + "]}");
        BVPhotoshowParameter book = new BVPhotoshowParameter(new LessonCover(row), eContentType.EduLesson, null, null, null, false);

        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        new PlaylistData(host).startBookItem(book.createPhotoshow(), "Farm Day", eBookType.book, eBVShowType.Listen,
                eCourseOpenType.recording, false, null);
        Intent intent = await(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(OxfordRecordingActivity.class.getName(), intent.getComponent().getClassName());

        OxfordRecordingActivity screen = Robolectric.buildActivity(OxfordRecordingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        TextView number = screen.findViewById(R.id.oxford_recording_page_number);
        assertEquals("1 / 2", number.getText().toString());
        screen.findViewById(R.id.oxford_recording_next).performClick();
        assertEquals("2 / 2", number.getText().toString());

        screen.findViewById(R.id.oxford_recording_record).performClick();
        assertTrue(screen.getHelper().isRecording());
        assertEquals(screen.getString(R.string.oxford_recording_stop), ((TextView) screen.findViewById(R.id.oxford_recording_record)).getText().toString());

        java.io.File take = data.newFile("take.aac");
        java.nio.file.Files.write(take.toPath(), new byte[]{1, 2, 3});
        screen.getHelper().getPageData().setPageRecord(0, take.getPath());
        screen.findViewById(R.id.oxford_recording_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The take is kept as the lesson's recording, and handed in.
        assertTrue(screen.content.hasRecord());
    }

    @Test
    public void aRecordingTaskWhoseLessonIsNotLoadedClosesTheScreen() throws Exception {
        com.quanevan.service.media.model.SElement element = new com.google.gson.Gson().fromJson(
                "{\"task\":{\"id\":\"t1\",\"lessonId\":\"L9\",\"taskType\":\"record\"}}", com.quanevan.service.media.model.SElement.class);
        oi.PhotoShowArgs args = new oi.PhotoShowArgs();
        args.bookSource = new BVPhotoshowParameter(new com.quanevan.tyty.common.model.task.TaskElement(element, "a1"));
        Intent intent = args.writeTo(new Intent(RuntimeEnvironment.getApplication(), OxfordRecordingActivity.class));

        OxfordRecordingActivity screen = Robolectric.buildActivity(OxfordRecordingActivity.class, intent).setup().pause().stop().destroy().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLessonShownAfterARecordingStepOpensInThePlayer() throws Exception {
        SLesson lesson = new SLesson();
        lesson.lessonId = "L1";
        lesson.mediaId = "M1";
        lesson.title = "Farm Day";
        lesson.photoUrls = new ArrayList<>(Arrays.asList(server + "media/p1.png"));
        lesson.texts = new ArrayList<>(Arrays.asList("The cow says moo."));
        LessonDB db = new LessonDB(lesson);
        db.contentType = eContentType.EduLesson;
        db.title = "Farm Day";
        db.saveToDB();
        LessonCoverRow row = new LessonCoverRow();
        row.lessonId = "L1";
        row.mediaId = "M1";
        row.lesson_title = "Farm Day";
        write("media/services/rest/lesson/L1.json", "{\"code\":0,\"lessons\":[" + new com.google.gson.Gson().toJson(lesson) + "]}");
        BVPhotoshowParameter book = new BVPhotoshowParameter(new LessonCover(row), eContentType.EduLesson, null, null, null, false);

        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        PlaylistData playlist = new PlaylistData(host);
        playlist.startBookItem(book.createPhotoshow(), "Farm Day", eBookType.book, eBVShowType.Listen,
                eCourseOpenType.recording, false, null);
        assertEquals(OxfordRecordingActivity.class.getName(), await(() -> shadowOf(host).getNextStartedActivity()).getComponent().getClassName());

        playlist.show(book.createPhotoshow(), eBookType.book, null, eBVShowType.Listen, null);
        assertEquals(oi.PhotoShowArgs.PHOTO_SHOW_ACTIVITY, await(() -> shadowOf(host).getNextStartedActivity()).getComponent().getClassName());
    }

    private void write(String path, String json) throws Exception {
        java.io.File file = new java.io.File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static <T> T await(java.util.function.Supplier<T> probe) throws Exception {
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
}
