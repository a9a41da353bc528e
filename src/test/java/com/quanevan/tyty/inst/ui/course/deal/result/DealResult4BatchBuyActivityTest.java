package com.quanevan.tyty.inst.ui.course.deal.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import resources.ResourceUtils2;

/**
 * The batch purchase result opens on its finished state; its one button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DealResult4BatchBuyActivityTest {

    @Test
    public void opensFinishedAndTheButtonClosesIt() {
        AppContext.init(RuntimeEnvironment.getApplication());
        DealResult4BatchBuyActivity<?, ?> activity = Robolectric.buildActivity(DealResult4BatchBuyActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.course_waiting_include_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.result_go_on_buy_layout).getVisibility());
        ColorFiltButton finish = activity.findViewById(R.id.result_finish_btn);
        assertEquals(ResourceUtils2.getString(R.string.button_g_bi), finish.getText().toString());

        finish.performClick();
        assertTrue(activity.isFinishing());
    }
}
