package com.quanevan.tyty.common.customView.Media.txplyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TCVodControllerSmallTest {

    /**
     * On demand (mode 1) the bar shows current/duration and a drag seeks to that share of the
     * player's duration and resumes; live time-shift (mode 2) shows the last 7200 s window.
     */
    @Test
    public void progressAndSeekFollowThePlayMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TCVodControllerSmall controller = new TCVodControllerSmall(activity);
        List<String> calls = new ArrayList<>();
        controller.setVodController((TCVodControllerBase.VodController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{TCVodControllerBase.VodController.class}, (p, m, a) -> {
                    calls.add(m.getName() + (a == null ? "" : "" + a[0]));
                    return m.getReturnType() == float.class ? 120f : m.getReturnType() == boolean.class ? false : null;
                }));
        SeekBar seekBar = controller.findViewById(R.id.seekbar_progress);

        controller.setPlayMode(1);
        controller.updateProgress(30, 120);
        assertEquals(25, seekBar.getProgress());
        assertEquals("00:30", ((TextView) controller.findViewById(R.id.tv_current)).getText().toString());

        seekBar.setProgress(50);
        controller.onStopTrackingTouch(seekBar);
        assertTrue(calls.toString(), calls.contains("seekTo60.0") && calls.contains("resume"));

        controller.setPlayMode(2);
        controller.updateProgress(9280, 10000);
        assertEquals(90, seekBar.getProgress());
    }

    /** A drag on the live time-shift bar seeks back from the live edge, not from the oldest point. */
    @Test
    public void liveShiftDragSeeksBackFromTheLiveEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TCVodControllerSmall controller = new TCVodControllerSmall(activity);
        List<String> calls = new ArrayList<>();
        controller.setVodController((TCVodControllerBase.VodController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{TCVodControllerBase.VodController.class}, (p, m, a) -> {
                    calls.add(m.getName() + (a == null ? "" : "" + a[0]));
                    return m.getReturnType() == float.class ? 0f : m.getReturnType() == boolean.class ? false : null;
                }));
        SeekBar seekBar = controller.findViewById(R.id.seekbar_progress);

        controller.setPlayMode(2);
        controller.updateProgress(9280, 10000);
        controller.onStopTrackingTouch(seekBar);
        assertTrue(calls.toString(), calls.contains("seekTo9280.0"));
    }
}
