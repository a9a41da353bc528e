package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

/**
 * The typeface that skinned TextViews use. Fonts are read from the app's assets under "fonts/".
 */
public class TypefaceUtils {
    private static final String FONT_DIR = "fonts";

    public static Typeface CURRENT_TYPEFACE;

    /**
     * The typeface for the current skin; the system default when no font is chosen.
     */
    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    /**
     * Loads assets/fonts/fontName and makes it current; an empty name or a font that cannot be
     * read gives the system default.
     */
    public static Typeface createTypeface(Context context, String fontName) {
        Typeface typeface = Typeface.DEFAULT;
        if (!TextUtils.isEmpty(fontName)) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_DIR + "/" + fontName);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
        }
        CURRENT_TYPEFACE = typeface;
        return typeface;
    }
}
