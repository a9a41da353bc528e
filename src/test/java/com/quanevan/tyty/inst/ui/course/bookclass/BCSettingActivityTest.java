package com.quanevan.tyty.inst.ui.course.bookclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.UserConfig;
import com.quanevan.service.common.global.GlobalConfig;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

/**
 * The booking settings show the booking rules; save sends the booking rule under its id and the
 * cancel rule, which has none yet, as a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class BCSettingActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File rules = new File(data.getRoot(), "social/reservation/ReservationRule.json");
        rules.getParentFile().mkdirs();
        Files.write(rules.toPath(), ("{\"code\":0,\"rule\":[{\"ruleId\":\"r1\",\"ruleType\":\"reservation\",\"ruleEnable\":true,"
                + "\"dateValue\":2,\"dateType\":\"hour\"}]}").getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        backend = BackendServer.start(data.getRoot());
        String server = "http://" + backend.getAddress() + "/";
        GlobalConfig.initGlobal(app);
        GlobalConfig.resetUrls(server);
        GlobalConfig.urls.SocialServiceBaseUrl = server + "social";
        GlobalConfig.session.account = new UserConfig(app);
        GlobalConfig.session.account.token = "tok";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void savesTheRulesAsEdited() throws Exception {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BCSettingActivity.start(caller);
        BCSettingActivity activity = Robolectric.buildActivity(BCSettingActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        EditText value = activity.findViewById(R.id.et_bc_rule_reservation_value);
        waitFor(() -> "2".contentEquals(value.getText()));

        TextView unit = activity.findViewById(R.id.tv_bc_rule_reservation_unit);
        unit.performClick();
        assertEquals(activity.getString(R.string.button_bc_rule_days), unit.getText().toString());
        value.setText("3");
        activity.findViewById(R.id.btn_bc_rule_save).performClick();
        waitFor(() -> backend.getRequests().stream().filter(r -> r.path.contains("ReservationRule") && !"GET".equals(r.method)).count() == 2);

        BackendServer.Request booking = backend.getRequests().stream().filter(r -> r.path.endsWith("/ReservationRule/r1")).findFirst().get();
        assertEquals("PUT", booking.method);
        assertTrue(booking.body, booking.body.contains("\"dateValue\":3") && booking.body.contains("\"dateType\":\"day\""));
        BackendServer.Request cancel = backend.getRequests().stream().filter(r -> r.path.endsWith("/reservation/ReservationRule") && !"GET".equals(r.method)).findFirst().get();
        assertTrue(cancel.body, cancel.body.contains("cancelReservation"));
        activity.finish();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
