package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The task description shows the task it is handed; a time range outside this year carries the
 * year on both ends.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDescActivityTest {

    @Test
    public void showsTheTaskWithItsTimeRange() {
        AppContext.init(RuntimeEnvironment.getApplication());
        TaskDescActivity.Parameter parameter = new TaskDescActivity.Parameter("Scales", "2031-01-02 10:00", "2031-01-05 18:30",
                "Ms Lee", "2031-01-01", "Play the C major scale", "4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDescActivity.class).putExtra("key_task_desc_parameter", parameter);
        TaskDescActivity activity = Robolectric.buildActivity(TaskDescActivity.class, intent).setup().get();

        assertTrue(text(activity, R.id.task_name_tv).endsWith("Scales"));
        String range = text(activity, R.id.task_start_and_end_time_tv);
        assertTrue(range, range.endsWith("2031.01.02 10:00 - 2031.01.05 18:30"));
        assertTrue(text(activity, R.id.task_assign_teacher_tv).endsWith("Ms Lee"));
        assertEquals("Lasts 4 days", text(activity, R.id.task_assign_duration_tv));
        assertTrue(text(activity, R.id.task_des_content_tv).equals("Play the C major scale"));
    }

    private static String text(TaskDescActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
