package com.quanevan.tyty.inst.ui.course.deal.way;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.course.CoursePrice;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.way.view.cell.CourseBuySumAndSwitchCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.BackendServer;
import backend.Settle;

/**
 * Buying a course for a student: the screen opens with the course given, asks for the student's
 * periods, and paying sends the order with the course, its price and the student.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDealActivityTest {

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
    public void tearDown() throws InterruptedException {
        Settle.untilQuiet(backend);
        backend.stop();
    }

    @Test
    public void payingSendsTheOrderOfTheCourse() throws Exception {
        SUser user = new SUser();
        user.userId = "s1";
        SCourseArgu course = new SCourseArgu();
        course.id = "c1";
        course.title = "Piano";
        course.courseGoodsType = eGoodsSourceType.course;
        CoursePrice price = new CoursePrice(ePeriodType.ordinary, "Lesson", 100.0, 1.0, 100.0);
        price.setId("p1");
        course.coursePrices = Collections.singletonList(price);
        Intent intent = new Intent(app, CourseDealActivity.class)
                .putExtra("param", new BuyCoursePresenter.Param(user, null, Collections.singletonList(course)));
        ownsNoCourse();
        CourseDealActivity<?, ?> activity = Robolectric.buildActivity(CourseDealActivity.class, intent).setup().get();
        idle();

        // the pay button sits in the list's footer, below the course: scroll to it as a user would
        RecyclerView list = activity.findViewById(R.id.course_buy_course_layout);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        activity.findViewById(R.id.tv_settlement).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!sent("/order/order/Order") && System.currentTimeMillis() < end) {
            idle();
        }

        assertTrue(sent("/social/StudentPeriods/s1"));
        BackendServer.Request order = null;
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.equals("/order/order/Order")) order = request;
        }
        assertTrue("no order sent", order != null);
        assertEquals("POST", order.method);
        String body = order.body.replace(" ", "");
        assertTrue(body, body.contains("\"userId\":\"s1\""));
        assertTrue(body, body.contains("\"courseId\":\"c1\""));
        assertTrue(body, body.contains("\"coursePriceId\":\"p1\""));
    }

    @Test
    public void theCountsMinusAndPlusShowTheirMarks() throws Exception {
        CoursePrice price = new CoursePrice(ePeriodType.ordinary, "Lesson", 100.0, 1.0, 100.0);
        price.setId("p1");
        android.view.View cell = openCell(Collections.singletonList(price));

        android.view.ViewGroup minus = cell.findViewById(R.id.buy_minus_btn);
        android.view.ViewGroup plus = cell.findViewById(R.id.buy_plus_btn);
        assertTrue(minus.getHeight() > 0 && plus.getHeight() > 0);
        assertEquals(app.getString(R.string.buy_count_minus), ((TextView) minus.getChildAt(0)).getText().toString());
        assertEquals(app.getString(R.string.buy_count_plus), ((TextView) plus.getChildAt(0)).getText().toString());
        plus.performClick();
        assertEquals("2", ((TextView) cell.findViewById(R.id.buy_sum)).getText().toString());
    }

    @Test
    public void aCourseWithoutPricesShowsItsCountWithMinusAndPlus() throws Exception {
        android.view.View cell = openCell(Collections.emptyList());

        assertTrue(cell instanceof CourseBuySumAndSwitchCell);
        assertTrue(cell.findViewById(R.id.buy_minus_btn).getHeight() > 0);
        assertTrue(cell.findViewById(R.id.buy_plus_btn).getHeight() > 0);
    }

    /** Opens the screen for one course with these prices and returns its count cell. */
    private android.view.View openCell(java.util.List<CoursePrice> prices) throws Exception {
        SUser user = new SUser();
        user.userId = "s1";
        SCourseArgu course = new SCourseArgu();
        course.id = "c1";
        course.title = "Piano";
        course.courseGoodsType = eGoodsSourceType.course;
        course.coursePrices = prices;
        Intent intent = new Intent(app, CourseDealActivity.class)
                .putExtra("param", new BuyCoursePresenter.Param(user, null, Collections.singletonList(course)));
        ownsNoCourse();
        CourseDealActivity<?, ?> activity = Robolectric.buildActivity(CourseDealActivity.class, intent).setup().get();
        idle();
        return activity.findViewById(R.id.course_buy_sum_cell);
    }

    /** The student owns no course yet: every course is a first purchase. */
    private void ownsNoCourse() throws Exception {
        java.io.File periods = new java.io.File(data.getRoot(), "social/StudentPeriods/s1.json");
        periods.getParentFile().mkdirs();
        java.nio.file.Files.write(periods.toPath(), "{\"code\":0,\"studentPeriod\":{\"courseList\":[]}}".getBytes("UTF-8"));
    }

    private boolean sent(String path) {
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.equals(path)) return true;
        }
        return false;
    }

    private void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
