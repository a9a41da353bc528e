package com.quanevan.tyty.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first share's reward: a tap on the falling flowers shows the reward dialog, and OK closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {

    @Before
    public void startApp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aTapShowsTheRewardAndOkCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)
                .putExtra(RewardActivity.EXTRA_IS_FIRST_TIME, true);
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();

        reward.findViewById(R.id.reward_view_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reward.findViewById(R.id.reward_view_dialog).isShown());
        assertEquals("Well done, you earned 10 points", ((TextView) reward.findViewById(R.id.reward_info_tv)).getText().toString());

        reward.findViewById(R.id.reward_view_confirm).performClick();
        assertTrue(reward.isFinishing());
    }
}
