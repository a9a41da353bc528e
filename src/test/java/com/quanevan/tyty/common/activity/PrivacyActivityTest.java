package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Before
    public void startApp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void agreeingAnswersOkAndDisagreeingLeavesWithoutAnAnswer() {
        ActivityController<PrivacyActivity> agreed = Robolectric.buildActivity(PrivacyActivity.class).setup();
        TextView message = agreed.get().findViewById(R.id.mdialog_message_tv);
        assertTrue(message.getText().toString().contains("Privacy Policy"));

        agreed.get().findViewById(R.id.dialog_btn2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(agreed.get()).getResultCode());
        assertTrue(agreed.get().isFinishing());

        ActivityController<PrivacyActivity> declined = Robolectric.buildActivity(PrivacyActivity.class).setup();
        declined.get().findViewById(R.id.dialog_btn1).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(declined.get()).getResultCode());
        assertTrue(declined.get().isFinishing());
    }
}
