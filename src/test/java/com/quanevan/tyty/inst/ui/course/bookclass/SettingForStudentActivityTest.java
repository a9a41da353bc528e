package com.quanevan.tyty.inst.ui.course.bookclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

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
 * The booking rules show the saved booking rule and a new, switched-off cancel rule; save sends the
 * edited booking rule under its id and the cancel rule as a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingForStudentActivityTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        File file = new File(data.getRoot(), "social/reservation/ReservationRule.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"code\":0,\"rule\":[{\"ruleId\":\"rule1\",\"ruleType\":\"reservation\",\"ruleEnable\":true,"
                + "\"dateType\":\"day\",\"dateValue\":2}]}").getBytes(StandardCharsets.UTF_8));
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
    public void showsAndSavesTheBookingRules() throws Exception {
        SettingForStudentActivity activity = Robolectric.buildActivity(SettingForStudentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingForStudentActivity.class)).setup().get();
        EditText bookValue = activity.findViewById(R.id.et_bc_rule_reservation_value);
        waitFor(() -> "2".contentEquals(bookValue.getText()));
        assertTrue(((CompoundButton) activity.findViewById(R.id.sw_bc_rule_reservation)).isChecked());
        assertEquals(activity.getString(R.string.button_bc_rule_days), ((TextView) activity.findViewById(R.id.tv_bc_rule_reservation_unit)).getText().toString());
        assertEquals(activity.getString(R.string.button_bc_rule_hours), ((TextView) activity.findViewById(R.id.tv_bc_rule_cancel_unit)).getText().toString());

        bookValue.setText("3");
        ((CompoundButton) activity.findViewById(R.id.sw_bc_rule_cancel)).setChecked(true);
        activity.findViewById(R.id.btn_bc_rule_save).performClick();
        waitFor(() -> backend.getRequests().stream().filter(r -> r.method.equals("PUT")).count() == 2);
        BackendServer.Request update = backend.getRequests().stream().filter(r -> r.path.endsWith("/ReservationRule/rule1")).findFirst().get();
        assertTrue(update.body, update.body.contains("\"dateValue\":3") && update.body.contains("\"dateType\":\"day\""));
        BackendServer.Request created = backend.getRequests().stream()
                .filter(r -> r.method.equals("PUT") && r.path.equals("/social/reservation/ReservationRule")).findFirst().get();
        assertTrue(created.body, created.body.contains("\"ruleType\":\"cancelReservation\"") && created.body.contains("\"ruleEnable\":true"));
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited too long", condition.met());
    }
}
