package com.quanevan.tyty.inst.ui.course.courselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.course.CourseCardPriceBean;
import com.quanevan.service.social.model.course.CourseTimeCard;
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

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

/**
 * A course card's prices: complete prices are saved with the card and close the screen; a price
 * without a name keeps the screen open and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingCourseCardPriceActivityTest {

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
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social/services/rest";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void completePricesAreSavedWithTheCard() throws Exception {
        SettingCourseCardPriceActivity activity = open(price("Ten lessons", 1.0));

        activity.findViewById(R.id.btn_confirm).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request request = backend.getRequests().stream().filter(r -> (r.method + " " + r.path).equals("PUT /social/services/rest/courseCard")).findFirst().get();
        assertEquals("PUT /social/services/rest/courseCard", request.method + " " + request.path);
        assertTrue(request.body, request.body.contains("Ten lessons"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anUnnamedPriceIsNotSaved() {
        CourseCardPriceBean unnamed = price(null, 1.0);
        SettingCourseCardPriceActivity activity = open(unnamed);

        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(unnamed.isWarning());
        assertFalse(activity.isFinishing());
        assertTrue(backend.getRequests().isEmpty());
    }

    private static SettingCourseCardPriceActivity open(CourseCardPriceBean price) {
        CourseTimeCard card = new CourseTimeCard();
        card.setCourseCardId("card1");
        card.setFixPriced(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingCourseCardPriceActivity.class);
        intent.putExtra("kActivityLisstenerCreator", SettingPriceForCourseCardList.createCreator(card, new ArrayList<>(Arrays.asList(price))));
        return Robolectric.buildActivity(SettingCourseCardPriceActivity.class, intent).setup().get();
    }

    private static CourseCardPriceBean price(String name, double quantity) {
        CourseCardPriceBean price = new CourseCardPriceBean(ePeriodType.ordinary);
        price.setPriceName(name);
        price.setQuantity(quantity);
        price.setTotalPrice(100.0);
        return price;
    }
}
