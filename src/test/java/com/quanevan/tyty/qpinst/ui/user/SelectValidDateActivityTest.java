package com.quanevan.tyty.qpinst.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.eValidityType;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The validity picker: a user with a fixed end date renews from that date, and the choice is kept
 * in the settings and handed back; a custom choice needs a picked date before it is accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectValidDateActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
    }

    private SelectValidDateActivity_V open(SUser user) {
        Intent intent = new Intent(app, SelectValidDateActivity_V.class);
        if (user != null) {
            IntentUtils.putObject(intent, user);
        }
        return Robolectric.buildActivity(SelectValidDateActivity_V.class, intent).setup().get();
    }

    @Test
    public void renewalCountsFromTheUsersEndDate() {
        SUser user = new SUser();
        user.isvalidate = true;
        user.endDate = "2030-01-15";
        SelectValidDateActivity_V activity = open(user);

        RadioButton oneMonth = activity.findViewById(R.id.one_month_radio);
        assertEquals("Renew One month", oneMonth.getText().toString());
        oneMonth.performClick();
        activity.findViewById(R.id.btn_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SelectValidDateActivity_V.ValidityResult result = IntentUtils.getObject(shadowOf(activity).getResultIntent(), SelectValidDateActivity_V.ValidityResult.class);
        assertEquals(eValidityType.oneMonth, result.validityType);
        assertEquals("2030-02-15", result.validityDate);
        assertEquals("2030-02-15", AppContext.settings.lastValidityDate);
        assertEquals(eValidityType.oneMonth, AppContext.settings.lastValidityType);
    }

    @Test
    public void customWithoutAPickedDateIsNotAccepted() {
        SelectValidDateActivity_V activity = open(null);

        ((RadioButton) activity.findViewById(R.id.custom_radio)).performClick();
        activity.findViewById(R.id.btn_confirm).performClick();

        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
