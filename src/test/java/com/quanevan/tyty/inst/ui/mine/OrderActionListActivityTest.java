package com.quanevan.tyty.inst.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;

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

import backend.BackendServer;

/**
 * The order's follow log: the screen asks for the order's operation records and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActionListActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.OrderServiceBaseUrl = server + "orders";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void followLogListsTheOrdersOperations() throws Exception {
        write("orders/order/Order/N1/Operations.json", "{\"code\":0,\"total\":\"1\",\"orderOperationRecords\":["
                + "{\"orderNo\":\"N1\",\"dateCreated\":\"2026-01-02\",\"operationType\":\"reviewPass\",\"description\":\"Looks right\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActionListActivity.class);
        intent.putExtra("orderNo", "N1");
        intent.putExtra("isOldOrder", false);
        Activity activity = Robolectric.buildActivity(OrderActionListActivity.class, intent).setup().get();

        long end = System.currentTimeMillis() + 10000;
        while (!hasText(activity.getWindow().getDecorView(), "Looks right") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/orders/order/Order/N1/Operations")));
        assertTrue(hasText(activity.getWindow().getDecorView(), "Looks right"));
        assertTrue(hasText(activity.getWindow().getDecorView(), "2026-01-02  reviewPass"));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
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
