package com.quanevan.tyty.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.model.bookview.book.BookHolder;
import com.quanevan.tyty.common.provider.table.BookRow;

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

/** The device's books: a book is loaded from the server's media once, then read from the book table. */
@RunWith(RobolectricTestRunner.class)
public class BookManagerTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private boolean done, success;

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
        GlobalConfig.urls.MediaServiceBaseUrl = server + "media";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aLoadedBookIsStoredAndThenServedFromTheDevice() throws Exception {
        File file = new File(data.getRoot(), "media/media/M1.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"media\":{\"mediaId\":\"M1\",\"parentId\":\"0\",\"title\":\"Farm Animals\",\"lessonCount\":3}}"
                .getBytes(StandardCharsets.UTF_8));
        assertNull(AppContext.bookManager.getBook("M1"));

        load(newHolder("M1"), true);

        assertTrue(success);
        BookHolder stored = AppContext.bookManager.getBook("M1");
        assertEquals("Farm Animals", stored.getTitle());
        assertEquals(3, stored.getLessonCount());

        load(stored, true);
        assertTrue(success);
        assertEquals(1, backend.getRequests().size());
    }

    @Test
    public void aFailedFetchReportsFailureAndStoresNothing() throws Exception {
        load(newHolder("M2"), false);

        assertFalse(success);
        assertNull(AppContext.bookManager.getBook("M2"));
    }

    private static BookHolder newHolder(String mediaId) {
        BookRow row = new BookRow();
        row.userId = "u1";
        row.mediaId = mediaId;
        return new BookHolder(row, mediaId);
    }

    private void load(BookHolder holder, boolean useCache) throws InterruptedException {
        done = false;
        AppContext.bookManager.load(holder, useCache, null, (ok, book) -> {
            success = ok;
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
