package com.quanevan.tyty.inst.ui.course.deal.way.refund.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.account.AccountActivity;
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

import backend.BackendServer;
import presenters.RefundPresenter;

/**
 * Refunding general hours: the screen shows its general-hours row and asks for the student's
 * periods; settling opens the account screen with the student's refund order.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralRefundActivityTest {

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
    public void settlingOpensTheRefundOfTheHours() throws Exception {
        File periods = new File(data.getRoot(), "social/StudentPeriods/s1.json");
        periods.getParentFile().mkdirs();
        Files.write(periods.toPath(), "{\"code\":0,\"studentPeriod\":{\"available\":\"5\",\"courseList\":[]}}".getBytes(StandardCharsets.UTF_8));
        SUser user = new SUser();
        user.userId = "s1";
        Intent intent = new Intent(app, GeneralRefundActivity.class);
        IntentUtils.putExtra(intent, new RefundPresenter.Param.ParamBuilder(user).build());
        GeneralRefundActivity<?, ?> activity = Robolectric.buildActivity(GeneralRefundActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (findText(activity.getWindow().getDecorView(), app.getString(R.string.title_generalhour)) == null && System.currentTimeMillis() < end) {
            idle();
        }

        assertNotNull(findText(activity.getWindow().getDecorView(), app.getString(R.string.title_generalhour)));
        assertNotNull("the hours start at the student's available hours", findText(activity.getWindow().getDecorView(), "5"));
        findText(activity.getWindow().getDecorView(), app.getString(R.string.button_settle_accounts)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();

        assertNotNull("the account screen was not started", next);
        AccountActivity.IntentOrders orders = (AccountActivity.IntentOrders) next.getSerializableExtra("IntentOrders");
        assertEquals(MyOrderInfo.Companion.getRefundOrderType(), orders.getOrderType());
        assertEquals("s1", orders.getOrderArg().userId);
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

    private void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
