package com.quanevan.tyty.inst.ui.homework.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A mixed photo opens from start() with its photo and layer loading, and the back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class ShowMixturePhotoActivityTest {

    @Test
    public void thePhotoAndItsLayerShowAndBackCloses() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Nothing in the tree calls start(); an empty mixed-photo screen stands as its caller.
        ShowMixturePhotoActivity caller = Robolectric.buildActivity(ShowMixturePhotoActivity.class).setup().get();
        ShowMixturePhotoActivity.start(caller, "https://img.test/photo.jpg", "https://img.test/layer.png", null);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(ShowMixturePhotoActivity.class.getName(), intent.getComponent().getClassName());

        ShowMixturePhotoActivity activity = Robolectric.buildActivity(ShowMixturePhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) activity.findViewById(R.id.showmixtruephoto_photo)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.showmixtruephoto_layer)).getDrawable());

        activity.findViewById(R.id.showmixtruephoto_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
