package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Keeps a shape's rounded corners in proportion to a zoom: the corner radius becomes radius times
 * scale. Applies to the image of an image view and to the background of any view, where these are
 * shapes.
 */
public class DrawableScaleUtils {

    public static void changeRadios(View view, float scale, int radius) {
        if (view == null) {
            return;
        }
        float r = radius * scale;
        if (view instanceof ImageView) {
            setRadius(((ImageView) view).getDrawable(), r);
        }
        setRadius(view.getBackground(), r);
    }

    private static void setRadius(Drawable drawable, float radius) {
        if (drawable instanceof DrawableContainer) {
            drawable = drawable.getCurrent();
        }
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable.mutate()).setCornerRadius(radius);
        }
    }
}
