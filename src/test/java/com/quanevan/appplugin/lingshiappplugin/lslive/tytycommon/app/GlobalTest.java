package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;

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

/**
 * Global.initGlobal reads the startup server from /assets/server.properties, here written to point
 * at the backend stand-in, and sets up CommonGlobal, the service URLs and the cache folders.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    @Rule
    public TemporaryFolder cache = new TemporaryFolder();

    private BackendServer backend;
    private File serverProperties;

    @Before
    public void pointServerPropertiesAtTheBackend() throws Exception {
        backend = BackendServer.start(null);
        File classpathRoot = new File(GlobalTest.class.getResource("/robolectric.properties").toURI()).getParentFile();
        serverProperties = new File(classpathRoot, "assets/server.properties");
        serverProperties.getParentFile().mkdirs();
        Files.write(serverProperties.toPath(),
                ("website=http://" + backend.getAddress() + "/\nserverId=7\n").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
        serverProperties.delete();
    }

    @Test
    public void initGlobalSetsUpThePluginAgainstTheConfiguredServer() {
        Application app = RuntimeEnvironment.getApplication();
        String root = cache.getRoot().getAbsolutePath() + File.separator;

        Global.initGlobal(app, root, root, new InstKidsConfig("/assets/config.properties") {
        });

        String server = "http://" + backend.getAddress() + "/";
        assertSame(app, Global.context);
        assertSame(CommonGlobal.sInst, Global.common);
        assertEquals(server, ServiceGlobal.urls.startUpBaseUrl);
        assertEquals(server + "user/services/rest", ServiceGlobal.urls.starupServiceBaseUrl);
        assertEquals("7", Global.common.config.serverIdUser);
        assertEquals(server, Global.setting.lastConfigWebSite);
        assertEquals(root + "db" + File.separator, Global.var.dbRoot);
        // The app type comes from the shipped config.properties.
        assertEquals("6", Global.getAppType());
    }
}
