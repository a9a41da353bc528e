package com.quanevan.tyty.inst.ui.course.courselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.course.CoursePrice;
import com.quanevan.service.social.model.course.SCourseArgu;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import pricing.PriceController;

/**
 * Setting a course's prices from the course list: the edited prices are saved as the course's
 * inserted, updated and deleted prices, and a fixed-priced course keeps at least one price.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPriceForCourseListTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void confirmedPricesAreSavedAsChanges() throws Exception {
        CoursePrice kept = price("p1", "Term");
        SCourseArgu course = course(kept, price("p2", "Month"));
        CoursePrice added = price(null, "Ten lessons");
        List<CoursePrice> edited = new ArrayList<>(Arrays.asList(kept, added));

        controller(course).confirmPrices(edited, activity);
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request request = backend.getRequests().stream().filter(r -> (r.method + " " + r.path).equals("PUT /social/services/rest/course/c1")).findFirst().get();
        assertEquals("PUT /social/services/rest/course/c1", request.method + " " + request.path);
        String body = request.body.replace(" ", "");
        assertTrue(body, body.matches(".*\"insertCoursePrices\":\\[\\{[^]]*\"Tenlessons\".*"));
        assertTrue(body, body.matches(".*\"updateCoursePrices\":\\[\\{\"id\":\"p1\".*"));
        assertTrue(body, body.contains("\"deleteCoursePrices\":[{\"id\":\"p2\"}]"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertSame(edited, course.coursePrices);
    }

    @Test
    public void fixedPricedCourseNeedsAPrice() {
        SCourseArgu course = course(price("p1", "Term"));

        controller(course).confirmPrices(new ArrayList<>(), activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(backend.getRequests().isEmpty());
        assertFalse(activity.isFinishing());
    }

    private PriceController controller(SCourseArgu course) {
        return SettingPriceForCourseList.newParameterCreator(course).create(activity.getResultHelper());
    }

    private static SCourseArgu course(CoursePrice... prices) {
        SCourseArgu course = new SCourseArgu();
        course.id = "c1";
        course.setFixPriced(true);
        course.coursePrices = new ArrayList<>(Arrays.asList(prices));
        return course;
    }

    private static CoursePrice price(String id, String name) {
        CoursePrice price = new CoursePrice(ePeriodType.ordinary, name, 10.0, 10.0, 100.0);
        price.setId(id);
        return price;
    }
}
