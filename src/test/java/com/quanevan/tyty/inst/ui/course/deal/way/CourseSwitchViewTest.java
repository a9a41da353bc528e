package com.quanevan.tyty.inst.ui.course.deal.way;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The course switch starts on; each click flips it and tells the listener the new state.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSwitchViewTest {

    @Test
    public void clicksFlipTheSwitchAndReportIt() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CourseSwitchView view = new CourseSwitchView(activity);
        List<Boolean> reported = new ArrayList<>();
        view.setListener(reported::add);

        assertTrue(view.getStatusOn());
        view.performClick();
        assertFalse(view.getStatusOn());
        view.performClick();
        assertTrue(view.getStatusOn());
        assertEquals(List.of(false, true), reported);
    }
}
