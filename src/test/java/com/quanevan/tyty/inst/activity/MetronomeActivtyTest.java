package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The metronome: start lights the bar's beats one after another at the tempo, faster shortens
 * the beat, and leaving the screen stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class MetronomeActivtyTest {

    @Test
    public void startBeatsTheBarAndBackStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        MetronomeActivty activity = Robolectric.buildActivity(MetronomeActivty.class).setup().get();
        ViewGroup beats = activity.findViewById(R.id.metronome_beats);
        assertEquals(4, beats.getChildCount());

        activity.findViewById(R.id.metronome_faster).performClick();
        assertEquals("92 beats a minute", ((TextView) activity.findViewById(R.id.metronome_tempo)).getText().toString());
        activity.findViewById(R.id.metronome_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(beats.getChildAt(0).isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000 / 92));
        assertTrue(beats.getChildAt(1).isSelected());
        assertFalse(beats.getChildAt(0).isSelected());

        activity.findViewById(R.id.metronome_meter_button).performClick();
        assertEquals(6, beats.getChildCount());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < beats.getChildCount(); i++) {
            assertFalse(beats.getChildAt(i).isSelected());
        }
    }
}
