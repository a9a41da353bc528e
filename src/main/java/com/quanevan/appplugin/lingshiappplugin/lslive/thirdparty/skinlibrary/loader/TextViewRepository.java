/*
 * A static registry of TextViews that keeps them all on one shared typeface. Adding a view applies
 * the current typeface to it at once, and applyFont later sets a new typeface on every registered
 * view. Views stay referenced until remove or clear is called.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader;

import android.graphics.Typeface;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class TextViewRepository {

    private static List<TextView> mTextViews = new ArrayList<>();

    /**
     * A view added twice is stored twice, because the list does not check for duplicates.
     */
    public static void add(TextView textView) {
        mTextViews.add(textView);
        textView.setTypeface(TypefaceUtils.CURRENT_TYPEFACE);
    }

    public static void applyFont(Typeface typeface) {
        for (TextView textView : mTextViews) {
            textView.setTypeface(typeface);
        }
    }

    public static void clear() {
        mTextViews.clear();
    }

    public static void remove(TextView textView) {
        mTextViews.remove(textView);
    }
}
