package com.quanevan.tyty.inst.ui.course.timetable;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The charge page explains live-class charging and timing from its fixed texts.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseChargeActivityTest {

    @Test
    public void theChargeRulesAreShown() {
        CourseChargeActivity activity = Robolectric.buildActivity(CourseChargeActivity.class).setup().get();

        assertEquals(activity.getString(R.string.title_live_charge), text(activity, R.id.title_course_charge));
        assertEquals(activity.getString(R.string.description_charge_introduction_detail), text(activity, R.id.charge_note_tv));
        assertEquals(activity.getString(R.string.description_timing_introduction_detail), text(activity, R.id.count_time_tv));
    }

    private static String text(CourseChargeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
