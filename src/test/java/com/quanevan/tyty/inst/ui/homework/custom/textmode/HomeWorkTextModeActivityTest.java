package com.quanevan.tyty.inst.ui.homework.custom.textmode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.Button;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The text mode screen opens the sign dialog on a tap, and a second tap at once opens no other. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkTextModeActivityTest {

    @Test
    public void tapOpensTheSignDialogOnce() {
        AppContext.init(RuntimeEnvironment.getApplication());
        HomeWorkTextModeActivity activity = Robolectric.buildActivity(HomeWorkTextModeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Button button = activity.findViewById(R.id.bt);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("HomeWorkSignDialog"));
        button.performClick();
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("HomeWorkSignDialog"));
        org.junit.Assert.assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "HomeWorkSignDialog".equals(f.getTag())).count());
    }
}
