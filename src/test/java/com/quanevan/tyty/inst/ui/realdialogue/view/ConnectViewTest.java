package com.quanevan.tyty.inst.ui.realdialogue.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The matching screen's connecting line runs through its three segments and then tells its end
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectViewTest {

    @Test
    public void theLineRunsToItsEndAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectView view = new ConnectView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(300, 120));
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        boolean[] finished = {false};
        view.setEndListener(() -> finished[0] = true);

        view.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(finished[0]);
    }
}
