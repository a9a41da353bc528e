/*
 * Loads fonts from the app's assets and applies them to text views, keeping loaded Typefaces in a
 * small cache keyed by asset path.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils;

import ParamUtils.TextJoiner;

import android.content.Context;
import android.graphics.Typeface;
import android.util.LruCache;
import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

public class FontUtils {

    private static final String TAG = "FontUtils";

    public static final String applyNormalStylePath = "fonts/ResourceHanRoundedCN-Regular.ttf";
    public static final String applyBoldStylePath = "fonts/ResourceHanRoundedCN-Medium.ttf";
    // 线程安全的 Typeface 缓存，减少频繁读取内存
    private static final LruCache<String, Typeface> typefaceCache = new LruCache<>(6);

    // 获取或加载字体
    public static Typeface getTypeface(FontStyle style, Context context) {
        Typeface typeface = null;
        try {
            // The key is the style's asset path, so one Typeface per style is loaded while it
            // stays cached; the cache holds up to 6 entries.
            typeface = typefaceCache.get(style.getFontPath());
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), style.getFontPath());
                typefaceCache.put(style.getFontPath(), typeface);
            }
        } catch (Exception e) {
            // A failed load is logged and null is returned, so callers must handle null.
            TextJoiner.logError(e, new StringBuilder("Error loading font: "), TAG);
        }
        return typeface;
    }

    // 设置字体到视图
    public static void setCustomFont(View textView, FontStyle style) {
        try {
            // Only TextViews are changed; those with input type 129 or already carrying the
            // custom-font tag are left as they are.
            if (textView instanceof TextView && ((TextView) textView).getInputType() != 129 && textView.getTag(AppResources.id.id_tag_custom_font) == null) {
                // 禁用字体边距
                ((TextView) textView).setIncludeFontPadding(false);
                Typeface typeface = getTypeface(style, textView.getContext());
                // With a null typeface the view keeps its current font, though font padding was
                // already turned off above.
                if (typeface != null) {
                    ((TextView) textView).setTypeface(typeface);
                }
            }

        } catch (Exception e) {
            TextJoiner.logError(e, new StringBuilder("Error loading font: "), TAG);
        }
    }

}
