package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The eye care check: tapping the quotient's digits, tens first, passes it with RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    @Test
    public void theRightQuotientPassesTheCheck() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        Intent intent = new Intent(app, AppContext.activityRouter.getEyeCareCheckClass()).putExtra("TEXT", "Time for a rest");
        CalculatorActivity activity = (CalculatorActivity) Robolectric.buildActivity(CalculatorActivity.class, intent).setup().get();
        assertEquals("Time for a rest", text(activity, com.quanevan.tyty.common.R.id.calculator_h2_title));

        int dividend = Integer.parseInt(text(activity, com.quanevan.tyty.common.R.id.calculator_body_topic_dividend));
        int divisor = Integer.parseInt(text(activity, com.quanevan.tyty.common.R.id.calculator_body_topic_divisor));
        int quotient = dividend / divisor;
        option(activity, quotient / 10).performClick();
        option(activity, quotient % 10).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextView option(Activity activity, int digit) {
        int[] ids = {com.quanevan.tyty.common.R.id.calculator_body_option_one, com.quanevan.tyty.common.R.id.calculator_body_option_two,
                com.quanevan.tyty.common.R.id.calculator_body_option_three, com.quanevan.tyty.common.R.id.calculator_body_option_foue};
        for (int id : ids) {
            if (text(activity, id).equals(String.valueOf(digit))) {
                return activity.findViewById(id);
            }
        }
        throw new AssertionError("no option " + digit);
    }
}
