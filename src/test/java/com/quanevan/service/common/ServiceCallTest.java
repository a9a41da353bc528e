package com.quanevan.service.common;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.ShareService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A call that keeps its reply on file falls back to that file when the server fails. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallTest {

    private HttpServer server;
    private String body;

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** A kept reply that was cut off still ends in the callback, with the call's own error. */
    @Test
    public void brokenKeptReplyReachesTheErrorPath() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        GlobalConfig.initGlobal(RuntimeEnvironment.getApplication());
        GlobalConfig.resetUrls(base);
        GlobalConfig.urls.SocialServiceBaseUrl = base + "social/services/rest";
        ShareService shareService = new ShareService(new Handler(Looper.getMainLooper()));

        body = "{\"code\":0,\"shares\":[]}";
        assertNull(fetch(shareService)[1]);
        File[] kept = GlobalConfig.getCacheDir().listFiles((dir, name) -> name.startsWith("api_"));
        assertTrue(kept != null && kept.length == 1);
        Files.write(kept[0].toPath(), "{\"code\":0,\"shares\":[".getBytes(StandardCharsets.UTF_8));

        body = "";
        Object[] result = fetch(shareService);

        assertNull(result[0]);
        assertTrue(result[1] instanceof IOException);
    }

    private Object[] fetch(ShareService shareService) throws InterruptedException {
        final Object[] result = new Object[3];
        shareService.fetchPublicStoryShares(0, 9, ShareService.EStoryType.hottest, true, (response, e) -> {
            result[0] = response;
            result[1] = e;
            result[2] = Boolean.TRUE;
        });
        long end = System.currentTimeMillis() + 10000;
        while (result[2] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback not called", result[2] != null);
        return result;
    }
}
