package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.cache.bitmap.BitmapUtils;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The contour screen opens on its add-picture step; the contour it draws keeps a picture's edges as
 * lines and puts the flat parts on the background colour (transparent for the camera overlay); a
 * tap on the add-picture words opens the picture source choice.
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

    @Test
    public void theAddPictureWordsOpenThePictureChoice() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ContourActivity activity = Robolectric.buildActivity(ContourActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        assertEquals("the picture and its buttons wait for a picture", View.GONE, activity.findViewById(R.id.show_image_container).getVisibility());

        View target = find(root, activity.getString(R.string.contour_add_picture));
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        assertEquals(R.id.add_picture_layout, target.getId());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice != null && choice.isShowing());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
