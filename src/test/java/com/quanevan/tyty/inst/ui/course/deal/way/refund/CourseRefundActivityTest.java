package com.quanevan.tyty.inst.ui.course.deal.way.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.account.AccountActivity;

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
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

/**
 * Refunding a course: the screen lists the student's open order of the course; settling it and
 * paying the refund back in cash sends the refund of the order's periods.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseRefundActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.urls.OrderServiceBaseUrl = server + "order";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void settlingSendsTheRefundOfTheOrder() throws Exception {
        write("social/AvailableOrders.json", "{\"code\":0,\"courses\":[{\"id\":\"c1\",\"title\":\"Piano\",\"classOrderPeriods\":["
                + "{\"id\":\"p1\",\"orderNo\":\"NO7\",\"courseId\":\"c1\",\"rollinPeriodType\":\"ordinary\",\"periodPrice\":\"10\","
                + "\"rollinAvailable\":\"4\",\"giftAvailable\":\"0\",\"periodBalance\":\"40\",\"sourceType\":\"app\"}]}]}");
        write("order/order/Order/Refund/Submit.json", "{\"code\":0,\"order\":{\"orderNo\":\"R1\"}}");
        SUser user = new SUser();
        user.userId = "s1";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CourseRefundActivity.Companion.start(caller, user, new ArrayList<>(Collections.singletonList("c1")), eGoodsSourceType.course);
        CourseRefundActivity<?, ?> activity = Robolectric.buildActivity(CourseRefundActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await(() -> findText(activity.getWindow().getDecorView(), "NO7") != null);
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/AvailableOrders") && r.body.contains("c1")));

        findText(activity.getWindow().getDecorView(), app.getString(R.string.button_settle_accounts)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the account screen was not started", next);
        AccountActivity<?, ?> account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        account.findViewById(R.id.cash_cell).performClick();
        findText(account.getWindow().getDecorView(), app.getString(R.string.button_q_ding)).performClick();
        await(() -> refund() != null);

        String body = refund().body.replace(" ", "");
        assertEquals("POST", refund().method);
        assertTrue(body, body.contains("\"userId\":\"s1\""));
        assertTrue(body, body.contains("\"sourceOrderNo\":\"NO7\""));
        assertTrue(body, body.contains("\"payType\":\"ReadyMoney\""));
    }

    private BackendServer.Request refund() {
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.equals("/order/order/Order/Refund/Submit")) return request;
        }
        return null;
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
