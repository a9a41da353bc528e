package com.quanevan.tyty.common.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quanevan.tyty.common.app.AppContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppServiceTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void startCommandDownloadsThePackageToItsTarget() throws Exception {
        byte[] apk = "package bytes".getBytes("UTF-8");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        AppContext.init(RuntimeEnvironment.getApplication());
        File target = new File(AppContext.flags.downloadDir, "app-9.9.9.apk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateAppService.class)
                .putExtra(UpdateAppService.fileUrlKey, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk")
                .putExtra(UpdateAppService.targetKey, target.getPath())
                .putExtra(UpdateAppService.versionKey, "9.9.9");

        Robolectric.buildService(UpdateAppService.class, intent).create().startCommand(0, 1);

        for (int i = 0; i < 100 && AppContext.KidsSetting2.isRunningDownloadApp(); i++) Thread.sleep(50);
        assertFalse("the download is over", AppContext.KidsSetting2.isRunningDownloadApp());
        assertTrue(target.isFile());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void aLaterStartDownloadsTheNewPackage() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String version : new String[]{"1", "2"}) {
            byte[] apk = ("package " + version).getBytes("UTF-8");
            server.createContext("/app" + version + ".apk", exchange -> {
                exchange.sendResponseHeaders(200, apk.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(apk);
                }
            });
        }
        server.start();
        AppContext.init(RuntimeEnvironment.getApplication());
        ServiceController<UpdateAppService> service = Robolectric.buildService(UpdateAppService.class).create();
        File target = null;
        for (String version : new String[]{"1", "2"}) {
            target = new File(AppContext.flags.downloadDir, "app-" + version + ".apk");
            service.withIntent(new Intent(RuntimeEnvironment.getApplication(), UpdateAppService.class)
                    .putExtra(UpdateAppService.fileUrlKey, "http://127.0.0.1:" + server.getAddress().getPort() + "/app" + version + ".apk")
                    .putExtra(UpdateAppService.targetKey, target.getPath())
                    .putExtra(UpdateAppService.versionKey, version + ".0.0")).startCommand(0, 1);
            for (int i = 0; i < 100 && AppContext.KidsSetting2.isRunningDownloadApp(); i++) Thread.sleep(50);
        }

        assertArrayEquals("package 2".getBytes("UTF-8"), Files.readAllBytes(target.toPath()));
    }
}
