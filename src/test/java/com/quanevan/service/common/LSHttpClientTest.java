package com.quanevan.service.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.UserService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * What a facade's callback gets for each HTTP status: 200 and 401 bodies are parsed replies, any
 * other status is an LSHttpException on the error path, and so is a 200 cut off before its body.
 */
@RunWith(RobolectricTestRunner.class)
public class LSHttpClientTest {

    private HttpServer server;
    private int status;
    private String body;
    private UserService userService;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] reply = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        GlobalConfig.initGlobal(RuntimeEnvironment.getApplication());
        GlobalConfig.resetUrls("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        userService = new UserService(new Handler(Looper.getMainLooper()));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void unauthorizedBodyIsParsedAsTheReply() throws Exception {
        status = 401;
        body = "{\"code\":-1001,\"message\":\"token expired\"}";

        Object[] result = ping();

        assertNull(result[1]);
        assertTrue(((BaseResponse) result[0]).isInvalidToken());
        assertEquals("token expired", ((BaseResponse) result[0]).message);
    }

    @Test
    public void otherFailingStatusReachesTheErrorPath() throws Exception {
        status = 503;
        body = "maintenance";

        Object[] result = ping();

        assertNull(result[0]);
        LSHttpException error = (LSHttpException) result[1];
        assertEquals(503, error.code);
        assertEquals("maintenance", error.getMessage());
    }

    @Test
    public void emptyBodyReachesTheErrorPath() throws Exception {
        status = 200;
        body = "";

        Object[] result = ping();

        assertNull(result[0]);
        assertTrue(result[1] instanceof java.io.IOException);
    }

    private Object[] ping() throws InterruptedException {
        final Object[] result = new Object[3];
        userService.pingUserService((response, e) -> {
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
