package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.AppConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.TimeZone;

import backend.BackendServer;

/**
 * A lesson shown on the whiteboard, loaded from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonWBDocumentTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Handler main = new Handler(Looper.getMainLooper());
        CommonGlobal.sInst.initGlobal(app, main);
        CommonGlobal.sInst.app = new AppConfig();
        CommonGlobal.sInst.mDefaultTimeZone = TimeZone.getDefault();
        CommonGlobal.sInst.config.token = "tok";
        DCPService.initService(app, main);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        ServiceGlobal.resetUrls(server);
        ServiceGlobal.urls.MediaServiceBaseUrl = server + "media";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A video lesson without pages is asked for on each load; its one video is listed once. */
    @Test
    public void aVideoLessonLoadedTwiceListsItsVideoOnce() throws Exception {
        File lesson = new File(data.getRoot(), "media.json");
        Files.write(lesson.toPath(), "{\"code\":0,\"lessons\":[{\"lessonId\":\"l1\",\"videoUrl\":\"https://v.example/l1.mp4\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        LessonWBDocument document = new LessonWBDocument(ServiceParam.getInstance("s1"), "l1", false, null, null);

        load(document);
        load(document);

        assertEquals(Collections.singletonList("https://v.example/l1.mp4"), document.getPageVideoUrl());
    }

    private static void load(LessonWBDocument document) throws InterruptedException {
        boolean[] loaded = new boolean[1];
        document.loadDocument(ok -> loaded[0] = ok);
        long end = System.currentTimeMillis() + 10000;
        while (!loaded[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the lesson did not load", loaded[0]);
    }
}
