package com.quanevan.tyty.common.tools;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The pressed look of the app's buttons: a grey tint over the image (image views) or the
 * background (other views), or darker text (text views), taken off again when the finger lifts.
 */
public class ColorFilterUtil {

    /** The tint multiplies every colour by this grey. */
    static final int PRESSED_TINT = 0xFFBBBBBB;

    private static final Map<TextView, ColorStateList> textColors = new WeakHashMap<>();

    private static PorterDuffColorFilter pressedFilter() {
        return new PorterDuffColorFilter(PRESSED_TINT, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Tints the view's image (an ImageView) or its background.
     */
    public static void applyFilter(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(pressedFilter());
        } else if (view != null && view.getBackground() != null) {
            view.getBackground().setColorFilter(pressedFilter());
            view.invalidate();
        }
    }

    public static void clearFilter(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).clearColorFilter();
        } else if (view != null && view.getBackground() != null) {
            view.getBackground().clearColorFilter();
            view.invalidate();
        }
    }

    public static void setFilter(View view) {
        applyFilter(view);
    }

    public static void removeFilter(View view) {
        clearFilter(view);
    }

    public static void applyColorFilter(View view) {
        applyFilter(view);
    }

    public static void clearColorFilter(View view) {
        clearFilter(view);
    }

    public static void setPressedFilter(View view) {
        applyFilter(view);
    }

    public static void clearPressedFilter(View view) {
        clearFilter(view);
    }

    /**
     * Darkens the text colour; clearTextFilter puts the colours back.
     */
    public static void applyTextFilter(TextView view) {
        if (!textColors.containsKey(view)) {
            textColors.put(view, view.getTextColors());
        }
        int color = view.getCurrentTextColor();
        view.setTextColor(Color.argb(Color.alpha(color), Color.red(color) * 0xBB / 0xFF,
                Color.green(color) * 0xBB / 0xFF, Color.blue(color) * 0xBB / 0xFF));
    }

    public static void clearTextFilter(TextView view) {
        ColorStateList colors = textColors.remove(view);
        if (colors != null) {
            view.setTextColor(colors);
        }
    }

    public static Drawable getDrawable(ImageView view) {
        return view.getDrawable();
    }

    public static void setDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
