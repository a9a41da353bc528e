package com.quanevan.tyty.inst.ui.course.deal.way;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.course.CoursePrice;
import com.quanevan.service.social.model.course.SCourseArgu;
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
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;

/**
 * Buying picked courses for a student who can be switched: paying creates the order and opens the
 * account screen with the student switch on.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDealSwitchActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
    public void payingCreatesTheOrderAndOpensASwitchableAccount() throws Exception {
        File periods = new File(data.getRoot(), "social/StudentPeriods/s1.json");
        periods.getParentFile().mkdirs();
        Files.write(periods.toPath(), "{\"code\":0,\"studentPeriod\":{\"courseList\":[]}}".getBytes("UTF-8"));
        SUser user = new SUser();
        user.userId = "s1";
        SCourseArgu course = new SCourseArgu();
        course.id = "c1";
        course.title = "Piano";
        course.courseGoodsType = eGoodsSourceType.course;
        CoursePrice price = new CoursePrice(ePeriodType.ordinary, "Lesson", 100.0, 1.0, 100.0);
        price.setId("p1");
        course.coursePrices = Collections.singletonList(price);
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CourseDealSwitchActivity.Launcher.startWithCourses(caller, user, Collections.singletonList(course));
        CourseDealSwitchActivity<?, ?> activity = Robolectric.buildActivity(CourseDealSwitchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();

        RecyclerView list = activity.findViewById(R.id.course_buy_course_layout);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        activity.findViewById(R.id.tv_settlement).performClick();
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            idle();
        }

        BackendServer.Request order = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.equals("/order/order/Order") && request.method.equals("POST")) order = request;
        }
        assertNotNull("no order created", order);
        assertTrue(order.body, order.body.replace(" ", "").contains("\"courseId\":\"c1\""));
        assertNotNull("the account screen was not started", next);
        AccountActivity.IntentOrders orders = (AccountActivity.IntentOrders) next.getSerializableExtra("IntentOrders");
        assertEquals("s1", orders.getUser().userId);
        assertTrue(orders.getSupportSwitchStu());
    }

    private void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
