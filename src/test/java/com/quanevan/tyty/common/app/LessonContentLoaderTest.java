package com.quanevan.tyty.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.tyty.common.model.bookview.book.Lesson;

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

import backend.BackendServer;

/** The lesson store's content loader: a work (not an EduLesson) is read from its content record. */
@RunWith(RobolectricTestRunner.class)
public class LessonContentLoaderTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private boolean done, success;
    private Lesson loaded;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.user.serverIdUser = "s1";
        AppContext.session.user.userId = "u1";
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void workLoadsFromItsContentRecordAndIsStored() throws Exception {
        File file = new File(data.getRoot(), "social/services/rest/agc/Content/Agc/A1.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"content\":{\"id\":\"A1\",\"contentType\":\"Agc\",\"title\":\"Spring\"}}"
                .getBytes(StandardCharsets.UTF_8));

        load("A1");

        assertTrue(success);
        assertEquals("A1", loaded.getMediaId());
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.endsWith("/agc/Content/Agc/A1")));
        assertNotNull(AppContext.lessonManager.getLesson("A1", eContentType.Agc, 0));
    }

    @Test
    public void replyWithoutContentReportsFailure() throws Exception {
        load("A2");

        assertFalse(success);
        assertNull(loaded);
    }

    private void load(String id) throws InterruptedException {
        AppContext.lessonManager.loadLesson(id, eContentType.Agc, null, null, (ok, lesson) -> {
            success = ok;
            loaded = lesson;
            done = true;
        });
        long end = System.currentTimeMillis() + 10000;
        while (!done && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback not called", done);
    }
}
