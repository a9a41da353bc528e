package com.quanevan.tyty.inst.ui.course.deal.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.quanevan.service.order.model.SOrderArgu;
import com.quanevan.service.order.model.SOrderInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.result.DealResultActivity;
import com.quanevan.tyty.inst.ui.course.deal.way.MyOrderInfo;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

import backend.BackendServer;

/**
 * Paying a created order: the account screen, opened as the deal presenter opens it, sends the
 * order with the cash paid and opens the result of the order number the reply gives.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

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
        GlobalConfig.urls.OrderServiceBaseUrl = server + "order";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void payingInCashSendsTheOrderAndOpensItsResult() throws Exception {
        File reply = new File(data.getRoot(), "order/order/Order/Submit.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"order\":{\"orderNo\":\"N5\"}}".getBytes(StandardCharsets.UTF_8));
        SUser user = new SUser();
        user.userId = "s1";
        SOrderInfo info = new SOrderInfo();
        info.setCourseId("c1");
        info.setPayPrice(100.0);
        SOrderArgu order = new SOrderArgu();
        order.userId = "s1";
        order.payPrice = 100.0;
        order.realPrice = 100.0;
        order.orderInfos = Collections.singletonList(info);
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AccountActivity.Companion.launch(caller, user, order, new LinkedHashMap<>(), MyOrderInfo.Companion.getBuyOrderType(), null, false);
        AccountActivity<?, ?> activity = Robolectric.buildActivity(AccountActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.cash_cell).performClick();
        findText(activity.getWindow().getDecorView(), app.getString(R.string.button_q_ding)).performClick();
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request sent = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.equals("/order/order/Order/Submit")) sent = request;
        }
        assertNotNull("no order sent", sent);
        assertEquals("POST", sent.method);
        String body = sent.body.replace(" ", "");
        assertTrue(body, body.contains("\"userId\":\"s1\""));
        assertTrue(body, body.contains("\"payType\":\"ReadyMoney\""));
        assertNotNull("the result was not opened", next);
        assertEquals(DealResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("N5", next.getStringExtra("orderId"));
    }

    @Test
    public void anOrderRowNamesItsPaidAndFreeHours() throws Exception {
        SUser user = new SUser();
        user.userId = "s1";
        SOrderInfo info = new SOrderInfo();
        info.setCourseId("c1");
        info.setPayPrice(100.0);
        info.setPeriod("7");
        info.setPeriodType(com.quanevan.service.order.model.ePeriodType.ordinary);
        info.setGiftPeriod(3);
        info.giftPeriodType = com.quanevan.service.order.model.ePeriodType.ordinary;
        SOrderArgu order = new SOrderArgu();
        order.userId = "s1";
        order.payPrice = 100.0;
        order.realPrice = 100.0;
        order.orderInfos = Collections.singletonList(info);
        org.robolectric.android.controller.ActivityController<BaseActivity> callerController = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity caller = callerController.get();
        AccountActivity.Companion.launch(caller, user, order, new LinkedHashMap<>(), MyOrderInfo.Companion.getBuyOrderType(), null, false);
        org.robolectric.android.controller.ActivityController<AccountActivity> controller =
                Robolectric.buildActivity(AccountActivity.class, shadowOf(caller).getNextStartedActivity()).setup();

        // The row's description joins the paid and the free part with ";" (a full-width one in Chinese).
        View row = findTextWith(controller.get().getWindow().getDecorView(), ";");
        if (row == null) row = findTextWith(controller.get().getWindow().getDecorView(), "\uff1b");
        assertNotNull("no order row", row);
        String description = ((TextView) row).getText().toString();
        assertTrue(description, description.contains("7") && description.contains("3"));
        controller.pause().stop().destroy();
        callerController.pause().stop().destroy();
    }

    @Test
    public void aRefusedBatchOrderKeepsThePaymentScreen() throws Exception {
        File reply = new File(data.getRoot(), "order/order/Order/Batch/Submit.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":-1,\"message\":\"Refused\"}".getBytes(StandardCharsets.UTF_8));
        SUser first = new SUser();
        first.userId = "s1";
        SUser second = new SUser();
        second.userId = "s2";
        SOrderInfo info = new SOrderInfo();
        info.setCourseId("c1");
        info.setPayPrice(100.0);
        SOrderArgu order = new SOrderArgu();
        order.userId = "s1";
        order.payPrice = 100.0;
        order.realPrice = 100.0;
        order.orderInfos = Collections.singletonList(info);
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AccountActivity.Companion.launch(caller, first, order, new LinkedHashMap<>(), MyOrderInfo.Companion.getBuyOrderType(),
                new ArrayList<>(Arrays.asList(first, second)), false);
        AccountActivity<?, ?> activity = Robolectric.buildActivity(AccountActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.cash_cell).performClick();
        findText(activity.getWindow().getDecorView(), app.getString(R.string.button_q_ding)).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (backend.getRequests().stream().noneMatch(r -> r.path.equals("/order/order/Order/Batch/Submit"))
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/order/order/Order/Batch/Submit")));
        assertNull("the batch result was opened", shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSwitchListsASourceOrderMissingFromTheStudentsOrders() throws Exception {
        SUser user = new SUser();
        user.userId = "s1";
        SOrderInfo piano = new SOrderInfo();
        piano.setCourseId("c1");
        piano.setPayPrice(30.0);
        SOrderInfo violin = new SOrderInfo();
        violin.setCourseId("c2");
        violin.setPayPrice(20.0);
        SOrderInfo bought = new SOrderInfo();
        bought.setCourseId("c3");
        bought.setPayPrice(50.0);
        SOrderArgu order = new SOrderArgu();
        order.userId = "s1";
        order.payPrice = 0.0;
        order.realPrice = 0.0;
        order.sourceOrderInfos = Arrays.asList(piano, violin);
        order.orderInfos = Collections.singletonList(bought);
        SCourseArgu course = new SCourseArgu();
        course.id = "c1";
        course.title = "Piano";
        LinkedHashMap<String, MyOrderInfo> myOrders = new LinkedHashMap<>();
        myOrders.put(piano.getCommodityMapId(), new MyOrderInfo(MyOrderInfo.Companion.getBuyOrderType(), course));
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AccountActivity.Companion.launch(caller, user, order, myOrders, MyOrderInfo.Companion.getSwitchOrderType(), null, false);
        AccountActivity<?, ?> activity = Robolectric.buildActivity(AccountActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ViewGroup rows = activity.findViewById(R.id.account_info_Container);
        assertEquals(3, rows.getChildCount());
        assertNotNull(findTextWith(rows, "Piano"));
    }

    private static View findTextWith(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTextWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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
}
