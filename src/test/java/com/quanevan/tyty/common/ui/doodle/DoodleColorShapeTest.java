package com.quanevan.tyty.common.ui.doodle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import doodlecore.ItemShape;
import doodleitems.BaseDoodleItem;

@RunWith(RobolectricTestRunner.class)
public class DoodleColorShapeTest {

    private static BaseDoodleItem item(ItemShape shape) {
        return new BaseDoodleItem(null, null, shape, null, 0) {
            @Override
            public void draw(Canvas canvas) {
            }
        };
    }

    @Test
    public void aStrokeTakesTheChosenColourAndShapeStyle() {
        Paint paint = new Paint();
        BaseDoodleItem arrow = item(DoodleShape.ARROW);
        BaseDoodleItem hollow = item(DoodleShape.HOLLOW_RECT);

        // A bitmap colour leaves a shader on the paint; a solid colour after it must clear it.
        new DoodleColor(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), new Matrix()).config(arrow, paint);
        assertNotNull(paint.getShader());
        new DoodleColor("00FF00").config(arrow, paint);
        assertNull(paint.getShader());
        assertEquals(Color.GREEN, paint.getColor());

        DoodleShape.ARROW.config(arrow, paint);
        assertEquals(Paint.Style.FILL, paint.getStyle());
        DoodleShape.HOLLOW_RECT.config(hollow, paint);
        assertEquals(Paint.Style.STROKE, paint.getStyle());
    }

    @Test
    public void colourTextRoundTripsWithoutAlphaAndBadTextFallsBackToRed() {
        assertEquals("FF0000", new DoodleColor(0x80FF0000).getHexString());
        assertEquals("12AB34", new DoodleColor(new DoodleColor("12AB34").getHexString()).getHexString());
        assertEquals(Color.RED, new DoodleColor("zz").getColor());
    }
}
