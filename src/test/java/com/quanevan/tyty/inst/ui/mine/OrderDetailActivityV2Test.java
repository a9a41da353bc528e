package com.quanevan.tyty.inst.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.tyty.common.app.AppContext;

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
import java.nio.file.Files;

import backend.BackendServer;

/** An order's detail is loaded with its buyer's info, and the detail screen opens on that order. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityV2Test {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(data.getRoot(), "o/order/Order/N1/Detail.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"code\":0,\"order\":{\"orderNo\":\"N1\"}}".getBytes("UTF-8"));
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        AppContext.init(app);
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.OrderServiceBaseUrl = server + "o";
        GlobalConfig.urls.UserServiceBaseUrl = server + "u";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loadedOrderOpensItsDetail() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        OrderDetailActivityV2.loadAndOpen(host, "u2", "N1", null);
        Intent started = null;
        long end = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(host).getNextStartedActivity();
        }

        assertNotNull(started);
        assertEquals(OrderDetailActivityV2.class.getName(), started.getComponent().getClassName());
        OrderParam param = (OrderParam) started.getSerializableExtra("orderParam");
        assertEquals("N1", param.getOrderDetailResponse().order.orderNo);
        assertNotNull(param.getmOrderDetailBaseResponse());
    }
}
