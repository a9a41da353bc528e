package com.quanevan.tyty.commonqp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A first reward shows the daily flowers in the tip dialog; confirming closes it and tells event 93 it closed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class RewardPortActivityTest {

    @Test
    public void firstRewardShowsTheTipAndConfirmCloses() {
        AppContext.init(RuntimeEnvironment.getApplication());
        List<Object> events = new ArrayList<>();
        AppContext.app.eventCenter.register(93, (code, data) -> events.add(data));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardPortActivity.class)
                .putExtra(RewardPortActivity.firstTimeKey, true).putExtra(RewardPortActivity.showDialogKey, true);
        RewardPortActivity activity = Robolectric.buildActivity(RewardPortActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.reward_view_dialog).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.reward_info_tv)).getText().toString().contains("10"));

        activity.findViewById(R.id.reward_view_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(true, events.get(events.size() - 1));
    }
}
