package com.quanevan.tyty.inst.ui.course.deal.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The deal result, started as the account screen starts it after a refund, asks for the order
 * and shows the refund done once the order is complete, with only the order and close buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DealResultActivityTest {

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
    public void aCompletedRefundShowsRefundDone() throws Exception {
        File reply = new File(data.getRoot(), "order/order/Order/N1.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"code\":0,\"order\":{\"orderNo\":\"N1\",\"orderStatus\":\"complete\"}}".getBytes(StandardCharsets.UTF_8));
        SUser user = new SUser();
        user.userId = "s1";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DealResultActivity.Companion.start(caller, user, "N1", MyOrderInfo.Companion.getRefundOrderType(), false, false);
        DealResultActivity<?, ?> activity = Robolectric.buildActivity(DealResultActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView title = activity.findViewById(R.id.result_title);
        long end = System.currentTimeMillis() + 10000;
        while (title.getText().length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(app.getString(R.string.description_course_succ_tk), title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.course_waiting_include_layout).getVisibility());
        // only the order and the close button are left: nothing more to buy after a refund
        assertTrue(activity.findViewById(R.id.result_check_order_btn).isShown());
        assertFalse(activity.findViewById(R.id.result_go_on_buy_btn).isShown());
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.method.equals("GET") && r.path.equals("/order/order/Order/N1")));
    }

    @Test
    public void aCompletedBuyListsThePeriodsStillToHandle() throws Exception {
        GlobalConfig.urls.SocialServiceBaseUrl = "http://" + backend.getAddress() + "/social";
        write("order/order/Order/N3.json", "{\"code\":0,\"order\":{\"orderNo\":\"N3\",\"orderStatus\":\"complete\"}}");
        write("social/StudentPeriod/s1.json", "{\"code\":0,\"studentPeriod\":{\"courseList\":[],\"userPeriodInfoList\":["
                + "{\"periodNumber\":2,\"courseId\":\"c1\",\"courseTitle\":\"Piano\",\"periodType\":\"ordinary\"}]}}");
        SUser user = new SUser();
        user.userId = "s1";
        org.robolectric.android.controller.ActivityController<BaseActivity> callerController = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity caller = callerController.get();
        DealResultActivity.Companion.start(caller, user, "N3", MyOrderInfo.Companion.getBuyOrderType(), false, false);
        org.robolectric.android.controller.ActivityController<DealResultActivity> controller =
                Robolectric.buildActivity(DealResultActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        DealResultActivity<?, ?> activity = controller.get();
        waitFor(() -> findText(activity.getWindow().getDecorView(), "Piano") != null);

        assertTrue(activity.findViewById(R.id.result_to_handle_title).isShown());
        assertTrue(activity.findViewById(R.id.owning_course_btn).isShown());
        controller.pause().stop().destroy();
        callerController.pause().stop().destroy();
    }

    @Test
    public void theToHandleTitleStaysWhileAPendingPeriodRemains() throws Exception {
        GlobalConfig.urls.SocialServiceBaseUrl = "http://" + backend.getAddress() + "/social";
        write("order/order/Order/N2.json", "{\"code\":0,\"order\":{\"orderNo\":\"N2\",\"orderStatus\":\"complete\"}}");
        write("social/StudentPeriod/s1.json", "{\"code\":0,\"studentPeriod\":{\"courseList\":[],\"userPeriodInfoList\":["
                + "{\"periodNumber\":2,\"courseId\":\"c1\",\"courseTitle\":\"Piano\",\"periodType\":\"ordinary\"},"
                + "{\"periodNumber\":1,\"courseId\":\"c2\",\"courseTitle\":\"Violin\",\"periodType\":\"ordinary\"}]}}");
        write("social/course/DeductionArgu.json", "{\"code\":0,\"course\":{\"availablePeriod\":3,\"consumePeriodPrice\":10,\"exceedPeriod\":2}}");
        SUser user = new SUser();
        user.userId = "s1";
        org.robolectric.android.controller.ActivityController<BaseActivity> callerController = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity caller = callerController.get();
        DealResultActivity.Companion.start(caller, user, "N2", MyOrderInfo.Companion.getBuyOrderType(), false, false);
        org.robolectric.android.controller.ActivityController<DealResultActivity> controller =
                Robolectric.buildActivity(DealResultActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        DealResultActivity<?, ?> activity = controller.get();
        View title = activity.findViewById(R.id.result_to_handle_title);
        waitFor(() -> findText(activity.getWindow().getDecorView(), "Violin") != null);
        assertTrue(title.isShown());

        // The first pending period is settled from its cell: the other one is still to handle.
        View piano = findText(activity.getWindow().getDecorView(), "Piano");
        while (piano.findViewById(R.id.owning_course_btn) == null) piano = (View) piano.getParent();
        piano.findViewById(R.id.owning_course_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.button_q_ding)).performClick();
        waitFor(() -> findText(activity.getWindow().getDecorView(), "Piano") == null);

        assertTrue(backend.getRequests().stream().anyMatch(r -> r.path.equals("/social/period/UserPeriod")));
        assertTrue(title.isShown());
        controller.pause().stop().destroy();
        callerController.pause().stop().destroy();
    }

    private void write(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited too long", condition.met());
    }
}
