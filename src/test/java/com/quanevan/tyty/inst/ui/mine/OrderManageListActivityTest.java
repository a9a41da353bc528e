package com.quanevan.tyty.inst.ui.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Order management: the first tab lists the institution's orders with their totals, the second the
 * lesson consumption records.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManageListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        GlobalConfig.initGlobal(app);
        GlobalConfig.urls.OrderServiceBaseUrl = "http://" + backend.getAddress() + "/o";
        write("o/order/Orders.json", "{\"code\":0,\"total\":\"300\",\"totalRefund\":\"0\",\"totalRevenue\":\"300\","
                + "\"orders\":[{\"orderNo\":\"N1\",\"orderTitle\":\"Piano, 10 lessons\",\"orderStatus\":\"paid\",\"payPrice\":\"300\"}]}");
        write("o/order/ConsumeList.json", "{\"code\":0,\"totalRecord\":\"1\",\"totalMoney\":\"30\","
                + "\"courseConsumptionList\":[{\"nickname\":\"Amy\",\"courseName\":\"Piano\",\"consumeNum\":\"1\",\"consumeDateTime\":\"2026-12-01\"}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsOrdersThenConsumption() throws Exception {
        OrderManageListActivity activity = Robolectric.buildActivity(OrderManageListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> hasText(root, "Piano, 10 lessons"));
        assertTrue(hasText(root, "Piano, 10 lessons"));
        assertTrue(hasText(root, "Total 300, refunds 0, revenue 300"));

        activity.selectMenuItem(1);
        waitFor(() -> hasText(root, "Amy"));

        assertTrue(hasText(root, "Amy"));
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/o/order/ConsumeList")));
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
