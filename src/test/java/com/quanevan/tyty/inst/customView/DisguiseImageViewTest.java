package com.quanevan.tyty.inst.customView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisguiseImageViewTest {

    /** The avatar set with its placeholder key and the background flag on shows the background. */
    @Test
    public void placeholderOverloadWithBackgroundShowsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DisguiseImageView view = new DisguiseImageView(activity);

        view.setSourceUrl("", "user-1", true);

        assertEquals(View.VISIBLE, view.findViewById(R.id.background_iv).getVisibility());
    }
}
