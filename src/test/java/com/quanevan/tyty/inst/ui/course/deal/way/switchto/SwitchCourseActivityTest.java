package com.quanevan.tyty.inst.ui.course.deal.way.switchto;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;

/**
 * Switching a course: opened for a course, the screen asks for the student's open order of it and
 * shows it as the order switched from; settling with no course to switch to is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchCourseActivityTest {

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
    public void showsTheOrderSwitchedFromAndNeedsACourseToSwitchTo() throws Exception {
        File orders = new File(data.getRoot(), "social/AvailableOrders.json");
        orders.getParentFile().mkdirs();
        Files.write(orders.toPath(), ("{\"code\":0,\"courses\":[{\"id\":\"c1\",\"title\":\"Piano\",\"classOrderPeriods\":["
                + "{\"id\":\"p1\",\"orderNo\":\"NO7\",\"courseId\":\"c1\",\"rollinPeriodType\":\"ordinary\",\"periodPrice\":\"10\","
                + "\"rollinAvailable\":\"4\",\"giftAvailable\":\"0\",\"periodBalance\":\"40\",\"sourceType\":\"app\"}]}]}").getBytes(StandardCharsets.UTF_8));
        SUser user = new SUser();
        user.userId = "s1";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        SwitchCourseActivity.Launcher.startWithCourseIds(caller, user, Collections.singletonList("c1"), eGoodsSourceType.course);
        Intent started = null;
        long end = System.currentTimeMillis() + 10000;
        while ((started = shadowOf(caller).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            idle();
        }
        assertNotNull("the switch screen was not started", started);
        SwitchCourseActivity<?, ?> activity = Robolectric.buildActivity(SwitchCourseActivity.class, started).setup().get();
        idle();

        assertNotNull(findText(activity.getWindow().getDecorView(), "NO7"));
        findText(activity.getWindow().getDecorView(), app.getString(R.string.button_settle_accounts)).performClick();
        idle();
        assertNotNull(findText(ShadowToast.getLatestToast().getView(), app.getString(R.string.description_course_wtjzrxm_qtjxm)));
        assertNull(shadowOf(activity).getNextStartedActivity());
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
