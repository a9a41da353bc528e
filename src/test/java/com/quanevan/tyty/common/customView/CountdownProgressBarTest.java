package com.quanevan.tyty.common.customView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Looper;

import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountdownProgressBarTest {

    private static AnimatorListenerAdapter ending(List<String> ended, String take) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ended.add(take);
            }
        };
    }

    /** The dubbing bar counts each take down and tells that take's own listener when it ends. */
    @Test
    public void eachCountdownEndsWithItsOwnListener() {
        AppContext.init(RuntimeEnvironment.getApplication());
        CountdownProgressBar bar = new CountdownProgressBar(RuntimeEnvironment.getApplication());
        List<String> ended = new ArrayList<>();

        bar.setProgress(200, ending(ended, "first"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        bar.setProgress(400, ending(ended, "second"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(Arrays.asList("first", "second"), ended);
    }
}
