package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.activity.aistudyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AiStudyRoomRecordResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.InstKidsConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookToOnlineLive;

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
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The AI self-study room opens on the last chosen book; studying asks whether that book has a
 * test, and a book picked on the selection screen is saved as the new record and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AiSelfStudyRoomActivityTest {

    @Rule
    public TemporaryFolder folders = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File data = folders.newFolder("data");
        File record = new File(data, "x/exercisestruct/aistudyroom/record.json");
        record.getParentFile().mkdirs();
        Files.write(record.toPath(), ("{\"code\":0,\"data\":{\"bookId\":77,\"seriesName\":\"Grammar\","
                + "\"bookName\":\"Book 2\",\"moduleType\":\"teachMaterial\"}}").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);
        Application app = RuntimeEnvironment.getApplication();
        String root = folders.newFolder("cache").getAbsolutePath() + File.separator;
        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });
        String server = "http://" + backend.getAddress() + "/";
        ServiceGlobal.resetUrls(server);
        ServiceGlobal.urls.XtExerciseBaseUrl = server + "x";
        ServiceGlobal.common.config.token = "tok";
        Global.globalAiStudyRoomRecordResponse = new Gson().fromJson("{\"code\":0,\"data\":{\"bookId\":42,"
                + "\"seriesName\":\"Phonics\",\"bookName\":\"Book 1\",\"moduleType\":\"teachMaterial\"}}", AiStudyRoomRecordResponse.class);
    }

    @After
    public void tearDown() {
        Global.globalAiStudyRoomRecordResponse = null;
        backend.stop();
    }

    @Test
    public void studiesTheLastBookAndSavesAPickedOne() throws Exception {
        AiSelfStudyRoomActivity activity = Robolectric.buildActivity(AiSelfStudyRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiSelfStudyRoomActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Phonics", activity.getBinding().bookTitle.getText().toString());
        // Change book and Study carry their words, so both have a size a tap can reach.
        assertTrue(activity.getBinding().changeBook.getWidth() > 0 && activity.getBinding().changeBook.getHeight() > 0);
        assertTrue(activity.getBinding().study.getWidth() > 0 && activity.getBinding().study.getHeight() > 0);

        activity.getBinding().study.performClick();
        waitFor(() -> find("POST", "/x/exercisestruct/aistudyroom/checkExamExist") != null);
        assertTrue(find("POST", "/x/exercisestruct/aistudyroom/checkExamExist").body.contains("42"));

        activity.getBinding().changeBook.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertNotNull(picker);
        assertEquals(SelectBookActivity_H.class.getName(), picker.getComponent().getClassName());
        SelectBookToOnlineLive.Parameter picked = new SelectBookToOnlineLive.Parameter(false);
        picked.lesson = new SSimpleLesson();
        picked.lesson.bookId = "77";
        picked.lesson.moduleType = "teachMaterial";
        Intent result = new Intent();
        KidsUtils.resultToIntent(result, picked);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        waitFor(() -> "Grammar".contentEquals(activity.getBinding().bookTitle.getText()));

        assertEquals("Grammar", activity.getBinding().bookTitle.getText().toString());
        assertTrue(find("POST", "/x/exercisestruct/aistudyroom/saveRecord").body.contains("77"));
        assertEquals("Grammar", Global.globalAiStudyRoomRecordResponse.data.getSeriesName());
    }

    private BackendServer.Request find(String method, String path) {
        for (BackendServer.Request request : backend.getRequests()) {
            if (method.equals(request.method) && path.equals(request.path)) return request;
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
