package com.quanevan.tyty.inst.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.quanevan.tyty.inst.ui.course.SelectRoomLayoutActivity;

/**
 * The point-reading mode setting from the profile: it shows the stored mode, and tapping the
 * sentence mode stores it and answers it to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadPointModeSettingActivityTest {

    @Test
    public void tappingSentenceModeStoresAndAnswersIt() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.settings.isNewReadPoint = false;
        ReadPointModeSettingActivity activity = Robolectric.buildActivity(ReadPointModeSettingActivity.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.room_layout_radio_1)).isChecked());

        activity.findViewById(R.id.room_layout_container_0).performClick();

        assertTrue(AppContext.settings.isNewReadPoint);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ReadPointModeSettingSubview.ePointReadType.New,
                shadowOf(activity).getResultIntent().getSerializableExtra(SelectRoomLayoutActivity.COLOR_TYPE_EXTRA));
    }
}
