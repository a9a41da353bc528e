package com.quanevan.tyty.inst.ui.course.courselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.course.CoursePrice;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.ChargeModeView;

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

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

/**
 * The charge-mode screen of a fixed-priced course: complete prices are saved; an incomplete one
 * stops the save; without a single-quantity price the screen offers to add one instead of saving;
 * a row's delete removes that price.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeModeSettingActivityTest {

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
    public void completePricesAreSaved() throws Exception {
        ChargeModeSettingActivity activity = open(price("Term", 1.0));

        activity.findViewById(R.id.btn_confirm).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BackendServer.Request request = backend.getRequests().stream().filter(r -> (r.method + " " + r.path).equals("PUT /social/services/rest/course/c1")).findFirst().get();
        assertEquals("PUT /social/services/rest/course/c1", request.method + " " + request.path);
        assertTrue(request.body, request.body.replace(" ", "").contains("\"Term\""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anUnnamedPriceStopsTheSave() {
        CoursePrice unnamed = price(null, 1.0);
        ChargeModeSettingActivity activity = open(unnamed);

        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(unnamed.isWarning());
        assertFalse(activity.isFinishing());
        assertTrue(backend.getRequests().stream().noneMatch(r -> r.path.startsWith("/social/services/rest/course")));
    }

    @Test
    public void withoutASingleQuantityPriceAddingOneIsOffered() {
        ChargeModeSettingActivity activity = open(price("Ten lessons", 10.0));

        activity.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        View add = findText(prompt.getWindow().getDecorView(), activity.getString(R.string.button_ls_add));
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ChargeModeView ordinary = activity.findViewById(R.id.cmv_ordinary);
        assertEquals(2, ordinary.getRecyclerView().getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
        assertTrue(backend.getRequests().stream().noneMatch(r -> r.path.startsWith("/social/services/rest/course")));
    }

    @Test
    public void aRowsDeleteRemovesIt() {
        ChargeModeSettingActivity activity = open(price("Term", 1.0), price("Ten lessons", 10.0));
        RecyclerView list = ((ChargeModeView) activity.findViewById(R.id.cmv_ordinary)).getRecyclerView();
        shadowOf(Looper.getMainLooper()).idle();

        View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_item);
        assertTrue(delete.getHeight() > 0);
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_table_item_name);
        assertEquals("Ten lessons", name.getText().toString());
    }

    private static ChargeModeSettingActivity open(CoursePrice... prices) {
        SCourseArgu course = new SCourseArgu();
        course.id = "c1";
        course.setFixPriced(true);
        course.coursePrices = new ArrayList<>(Arrays.asList(prices));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeModeSettingActivity.class);
        intent.putExtra("kActivityLisstenerCreator", SettingPriceForCourseList.newParameterCreator(course));
        intent.putExtra("KEY_DEFAULT_PRICE_STATUS", true);
        return Robolectric.buildActivity(ChargeModeSettingActivity.class, intent).setup().get();
    }

    private static CoursePrice price(String name, double quantity) {
        CoursePrice price = new CoursePrice(ePeriodType.ordinary, name, 100.0 / quantity, quantity, 100.0);
        price.setId("p1");
        return price;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
