package com.quanevan.tyty.common.tools;

import android.view.View;

import com.quanevan.tyty.common.app.AppFlags.Size;

import resources.ResourceUtils2;

/**
 * Image helpers for views.
 */
public class BitmapUtils2 {

    /**
     * Sets the view's background from a drawable resource (the current skin's variant, where the
     * app has one).
     */
    public static void setBackgroundResource(View view, int resId) {
        ResourceUtils2.setBackground(view, resId);
    }

    /**
     * The size that fits inside bounds with the aspect ratio of size; smaller sizes grow to fill
     * the bounds only when enlarge is true. A size without positive sides gets the bounds.
     */
    public static Size scaleToFit(Size size, Size bounds, boolean enlarge) {
        if (size.width <= 0 || size.height <= 0) {
            return new Size(bounds.width, bounds.height);
        }
        float scale = Math.min((float) bounds.width / size.width, (float) bounds.height / size.height);
        if (!enlarge && scale > 1f) {
            scale = 1f;
        }
        return new Size(Math.max(1, Math.round(size.width * scale)), Math.max(1, Math.round(size.height * scale)));
    }
}
