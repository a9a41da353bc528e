package com.quanevan.tyty.common.customView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundImageViewTest {

    /** A laid-out image switched to the rounded-rectangle type still draws. */
    @Test
    public void roundRectTypeSetAfterLayoutDraws() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoundImageView view = new RoundImageView(activity);
        view.setImageBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 40, 20);

        view.setType(1);
        view.draw(new Canvas(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)));
    }
}
