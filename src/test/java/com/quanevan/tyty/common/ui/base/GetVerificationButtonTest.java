package com.quanevan.tyty.common.ui.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanevan.tyty.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import resources.ResourceUtils2;

@RunWith(RobolectricTestRunner.class)
public class GetVerificationButtonTest {

    /** A second start before the first tick runs one countdown, not two on the same counter. */
    @Test
    public void startTwiceBeforeFirstTickCountsOnce() {
        GetVerificationButton button = new GetVerificationButton(RuntimeEnvironment.getApplication());

        button.startRetryCountdown(60);
        button.startRetryCountdown(60);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(String.format(ResourceUtils2.getString(R.string.description_cf), 59), button.getText().toString());
    }
}
