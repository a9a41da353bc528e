package com.quanevan.appplugin.lingshiappplugin.lslive.common.httpdns;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class LSHttpDnsTest {

    @Test
    public void connectsToTheAddressTheDnsGives() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            LSHttpDns.init(RuntimeEnvironment.getApplication(), "localhost");
            assertEquals("127.0.0.1", LSHttpDns.getIp("localhost"));

            HttpURLConnection conn = LSHttpDns.updateDns("http://localhost:" + server.getAddress().getPort() + "/ping");
            assertEquals("127.0.0.1", conn.getURL().getHost());
            assertEquals(204, conn.getResponseCode());
        } finally {
            server.stop(0);
        }
    }
}
