package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The flower award picker: it shows its title image, offers 15, 10 and 5 flowers, and each row
 * answers its own result code (the middle one 193); a tap on a row's words reaches the row.
 */
@RunWith(RobolectricTestRunner.class)
public class SetFlowerActivityTest {

    @Test
    public void theChosenRowAnswersItsCode() {
        AppContext.init(RuntimeEnvironment.getApplication());
        SetFlowerActivity activity = Robolectric.buildActivity(SetFlowerActivity.class).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.comment_title_imgv)).getDrawable());
        assertTrue(((TextView) activity.findViewById(R.id.very_good_15_flower)).getText().toString().contains("15"));
        assertTrue(((TextView) activity.findViewById(R.id.good_5_flower)).getText().toString().contains("5"));

        // A tap on the words goes to the first view up the tree that listens for clicks.
        View tapped = activity.findViewById(R.id.good_tv);
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(193, shadowOf(activity).getResultCode());
    }
}
