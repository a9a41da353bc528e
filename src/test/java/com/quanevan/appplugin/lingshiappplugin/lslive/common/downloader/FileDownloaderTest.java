package com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader;

import com.quanevan.common.downloader.eDownloadQuene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private static final byte[] BODY = "lesson file".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        CommonGlobal.sInst.initGlobal(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/a.txt", exchange -> {
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : BODY.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(BODY);
                }
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private AtomicReference<DownloadedItem> download(String url, File target, AtomicBoolean success) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<DownloadedItem> item = new AtomicReference<>();
        new FileDownloader(RuntimeEnvironment.getApplication(), "test").downloadFile(url, target.getPath(), eDownloadQuene.normal,
                new iLoadingListener<DownloadedItem>() {
                    @Override
                    public void onProgress(String key, long pos, long max) {
                    }

                    @Override
                    public void onFinish(boolean isSuccess, DownloadedItem localPath) {
                        success.set(isSuccess);
                        item.set(localPath);
                        done.countDown();
                    }
                });
        assertTrue("download finished", done.await(30, TimeUnit.SECONDS));
        return item;
    }

    @Test
    public void downloadsTheFileToTheTarget() throws Exception {
        File target = new File(folder.getRoot(), "cache/a.txt");
        AtomicBoolean success = new AtomicBoolean();
        DownloadedItem item = download(base + "/files/a.txt", target, success).get();
        assertTrue(success.get());
        assertEquals(target.getPath(), item.targetFile);
        assertEquals("lesson file", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(target.getPath() + FileDownloadRunable.kTempFilesuffix).exists());
    }

    @Test
    public void aPartFileIsReplacedWhenTheServerSendsTheWholeFile() throws Exception {
        File target = new File(folder.getRoot(), "cache/c.txt");
        target.getParentFile().mkdirs();
        Files.write(new File(target.getPath() + FileDownloadRunable.kTempFilesuffix).toPath(),
                "lesson".getBytes(StandardCharsets.UTF_8));
        AtomicBoolean success = new AtomicBoolean();
        download(base + "/files/a.txt", target, success);
        assertTrue(success.get());
        assertEquals("lesson file", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aMissingFileOrAnotherSchemeFails() throws Exception {
        AtomicBoolean success = new AtomicBoolean(true);
        File target = new File(folder.getRoot(), "b.txt");
        assertNull(download(base + "/files/missing.txt", target, success).get().targetFile);
        assertFalse(success.get());
        assertFalse(target.exists());

        success.set(true);
        download("ftp://127.0.0.1/files/a.txt", target, success);
        assertFalse(success.get());
    }
}
