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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import backend.BackendServer;

/**
 * Buying one course for several students: the batch deal screen creates the order, and paying it
 * in cash on the account screen sends one batch order for every student of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDealBatchActivityTest {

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
    public void payingSendsOneOrderForEveryStudent() throws Exception {
        File periods = new File(data.getRoot(), "social/StudentPeriods/s1.json");
        periods.getParentFile().mkdirs();
        Files.write(periods.toPath(), "{\"code\":0,\"studentPeriod\":{\"courseList\":[]}}".getBytes("UTF-8"));
        SCourseArgu course = new SCourseArgu();
        course.id = "c1";
        course.title = "Piano";
        course.courseGoodsType = eGoodsSourceType.course;
        CoursePrice price = new CoursePrice(ePeriodType.ordinary, "Lesson", 100.0, 1.0, 100.0);
        price.setId("p1");
        course.coursePrices = Collections.singletonList(price);
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CourseDealBatchActivity.Launcher.start(caller, new ArrayList<>(Arrays.asList(user("s1"), user("s2"))), null,
                Collections.singletonList(course));
        CourseDealBatchActivity<?, ?> activity = Robolectric.buildActivity(CourseDealBatchActivity.class,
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
        assertNotNull("the account screen was not started", next);
        assertTrue(find("/order/order/Order") != null);
        AccountActivity<?, ?> account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        account.findViewById(R.id.cash_cell).performClick();
        findText(account.getWindow().getDecorView(), app.getString(R.string.button_q_ding)).performClick();
        end = System.currentTimeMillis() + 10000;
        while (find("/order/order/Order/Batch/Submit") == null && System.currentTimeMillis() < end) {
            idle();
        }

        BackendServer.Request batch = find("/order/order/Order/Batch/Submit");
        assertNotNull("no batch order sent", batch);
        String body = batch.body.replace(" ", "");
        assertTrue(body, body.contains("\"userIds\":[\"s1\",\"s2\"]"));
        assertTrue(body, body.contains("\"courseId\":\"c1\""));
        assertTrue(body, body.contains("\"payType\":\"ReadyMoney\""));
    }

    @Test
    public void eachStudentShowsADeleteMarkThatRemovesIt() throws Exception {
        SCourseArgu course = new SCourseArgu();
        course.id = "c1";
        course.title = "Piano";
        course.courseGoodsType = eGoodsSourceType.course;
        course.coursePrices = Collections.singletonList(new CoursePrice(ePeriodType.ordinary, "Lesson", 100.0, 1.0, 100.0));
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CourseDealBatchActivity.Launcher.start(caller, new ArrayList<>(Arrays.asList(user("s1"), user("s2"))), null,
                Collections.singletonList(course));
        CourseDealBatchActivity<?, ?> activity = Robolectric.buildActivity(CourseDealBatchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();

        RecyclerView students = activity.findViewById(R.id.rv);
        android.view.View delete = students.getChildAt(0).findViewById(R.id.iv_del);
        assertTrue(delete.getHeight() > 0 && delete.getBackground() != null);
        delete.performClick();
        idle();
        assertEquals(2, students.getAdapter().getItemCount());
    }

    private static SUser user(String id) {
        SUser user = new SUser();
        user.userId = id;
        return user;
    }

    private BackendServer.Request find(String path) {
        for (BackendServer.Request request : backend.getRequests()) {
            if (request.path.equals(path) && request.method.equals("POST")) return request;
        }
        return null;
    }

    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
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
