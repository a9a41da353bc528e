package com.quanevan.tyty.inst.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * An order's detail is loaded with its buyer's info, and the detail screen opens on that order;
 * the institution's owner deletes an invalid order there, and the caller hears of it.
 */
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

    @Test
    public void anInvalidOrderIsShownAndDeletedByTheOwner() throws Exception {
        Files.write(new File(data.getRoot(), "o/order/Order/N1/Detail.json").toPath(), ("{\"code\":0,\"order\":{\"orderNo\":\"N1\",\"createUserId\":5,"
                + "\"orderStatus\":\"invalid\",\"orderType\":\"buyCourse\",\"orderInfo\":{\"buyGoodsPrice\":\"120.00\",\"buyGoodsInfos\":[]}}}").getBytes("UTF-8"));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.session.profile = new MyProfile(app);
        AppContext.session.profile.role = eGroupRole.groupAdmin;
        AppContext.session.profile.username = "admin01";
        AppContext.session.profile.adminRole = 1;
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        OrderDetailActivityV2.loadAndOpen(host, "u2", "N1", null);
        Intent started = null;
        long end = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(host).getNextStartedActivity();
        }
        OrderDetailActivityV2 activity = Robolectric.buildActivity(OrderDetailActivityV2.class, started).setup().get();

        assertEquals("N1", ((TextView) activity.findViewById(R.id.tv_order_no)).getText().toString());
        assertEquals("\u00a5120.00", ((TextView) activity.findViewById(R.id.tv_buy_content_price)).getText().toString());
        List<View> buttons = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<View>) buttons, activity.getString(R.string.button_s_chu), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        buttons.clear();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText((ArrayList<View>) buttons, activity.getString(R.string.button_qrsc), View.FIND_VIEWS_WITH_TEXT);
        buttons.stream().filter(View::hasOnClickListeners).findFirst().get().performClick();
        end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.method.equals("DELETE") && r.path.equals("/o/order/Order/N1")));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
