package com.quanevan.tyty.inst.customView.customcamera;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/**
 * The compare camera shows the contour over the preview, in a frame of the photo's shape: the
 * screen's short side high and the photo's width to height times that wide.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomCompareCameraActivityTest {

    @Test
    public void theFrameTakesThePhotosShape() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent(app, CustomCompareCameraActivity.class)
                .putExtra("ResultBitMap", png.toByteArray())
                .putExtra("ModeImg", 1001)
                .putExtra("PresetScale", 1.5f);
        CustomCompareCameraActivity activity = Robolectric.buildActivity(CustomCompareCameraActivity.class, intent).setup().get();

        int side = AppContext.AppFlags.screenSize.getSide();
        ViewGroup.LayoutParams frame = activity.findViewById(R.id.surfaceview_contour_frame).getLayoutParams();
        assertEquals(side, frame.height);
        assertEquals((int) (side * 1.5f), frame.width);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contour_result_image).getVisibility());
    }
}
