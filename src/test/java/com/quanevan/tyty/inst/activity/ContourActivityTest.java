package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.cache.bitmap.BitmapUtils;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The contour screen opens on its add-picture step; the contour it draws keeps a picture's edges as
 * lines and puts the flat parts on the background colour (transparent for the camera overlay).
 */
@RunWith(RobolectricTestRunner.class)
public class ContourActivityTest {

    @Test
    public void theContourKeepsTheEdgesOverTheBackground() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ContourActivity activity = Robolectric.buildActivity(ContourActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.add_picture_layout));

        int[] pixels = new int[40 * 20];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 40 < 20 ? Color.WHITE : Color.BLACK;
        }
        Bitmap picture = Bitmap.createBitmap(pixels, 40, 20, Bitmap.Config.ARGB_8888);

        Bitmap contour = BitmapUtils.applyBackground(picture, Color.TRANSPARENT);

        assertEquals(Color.TRANSPARENT, contour.getPixel(5, 10));
        assertEquals(Color.TRANSPARENT, contour.getPixel(35, 10));
        assertEquals(255, Color.alpha(contour.getPixel(20, 10)));
    }
}
