package com.quanevan.common.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quanevan.common.config.ConfigBase;
import com.quanevan.common.config.ConfigStore;

public class SkinColor extends ConfigBase {
    private static final String TAG="com.quanevan.common.app.SkinColor";

    public String date;
    public String description;
    public String themeColor; // 主题色
    public String title;
    public String color;
    public String backgroundUrl;
    public boolean isCheck;

    /**
     * Stored values are loaded into the fields as soon as it is constructed.
     */
    public SkinColor(Context mContext) {
        super(mContext);
        load();
    }

    public boolean isCurrentThemeColor(String currentInstThemeColor) {
        Log.d("themeColors","currentInstThemeColor = "+currentInstThemeColor);
        Log.d("themeColors","this SkinColor themeColor = "+this.themeColor);
        // An empty value on either side never matches, so two unset colors do not count as the
        // same theme.
        if (TextUtils.isEmpty(this.themeColor) || TextUtils.isEmpty(currentInstThemeColor)) {
            return false;
        }
        // Exact, case-sensitive string comparison.
        if (TextUtils.equals(currentInstThemeColor,themeColor)) {
            return true;
        }
        return false;
    }

    /** The skin in use: the app keeps one, this one. */
    public SkinColor current() {
        return this;
    }

    /**
     * The theme colour as a background at the given opacity in percent (0 clear, 100 solid); a
     * plain colour drawable, transparent when no theme colour is set or it can't be read.
     */
    public android.graphics.drawable.Drawable getBackground(int opacityPercent) {
        return new android.graphics.drawable.ColorDrawable(getColor(opacityPercent));
    }

    /** The theme colour at the given opacity in percent, as getBackground paints it. */
    public int getColor(int opacityPercent) {
        int color = android.graphics.Color.TRANSPARENT;
        if (!TextUtils.isEmpty(themeColor)) {
            try {
                int rgb = android.graphics.Color.parseColor(themeColor);
                int alpha = Math.max(0, Math.min(100, opacityPercent)) * 255 / 100;
                color = (rgb & 0x00FFFFFF) | (alpha << 24);
            } catch (IllegalArgumentException e) {
                Log.d(TAG, "unreadable theme colour " + themeColor);
            }
        }
        return color;
    }

    @Override
    public void save() {
        ConfigStore.save(mContext,Name(), this);
    }
    @Override
    public void load() {
        ConfigStore.load(mContext,Name(),this);
    }
}
