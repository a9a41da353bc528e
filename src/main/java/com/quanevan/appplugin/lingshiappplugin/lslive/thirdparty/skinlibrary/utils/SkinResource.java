/*
 * Resolves skin colors, color state lists, drawables, raw streams and strings by resource id
 * through the SkinManager singleton, choosing the lookup name from two prefixes held in this
 * object. For colors, drawables and raw data a non-empty non-string prefix wins over the language
 * prefix, and with both prefixes empty the plain id lookup is used. Strings consult only the
 * language prefix. Each getter catches any exception and returns a fixed fallback, and the view
 * setters build on these getters, skipping null views and ids not above zero.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader.SkinManager;

import java.io.InputStream;

class SkinResource {
    /**
     * Language prefix, null until setResPrefix stores either "" or a real prefix;
     * TextUtils.isEmpty treats null and "" alike, so both select the default lookup.
     */
    private String sPrefix;
    /**
     * Prefix for non-string resources, set by setNotStringResPrefix; when non-empty it takes
     * priority over sPrefix in every getter except getString and getEnumDesc.
     */
    private String sNotStringPrefix;
    /**
     * Read only by getString, which converts successful lookups with
     * SkinObjectUtils.getComplexFontString when this is true.
     */
    private boolean isComplexFont;//是否使用繁体字

    public SkinResource() {
    }

    /**
     * 获取非多语言的资源名称（前缀_资源名）
     *
     * @param id
     * @return
     */
    private String getRealNotStringResName(int id) {
        // Example: with prefix "dark" and SkinManager.getResName(id) returning "ls_color_theme",
        // the lookup name is "dark_ls_color_theme".
        return getNotStringResPreFix() + "_" + SkinManager.getInstance().getResName(id);
    }

    /**
     * 获取多语言的资源名称
     *
     * @param id
     * @return
     */
    private String getRealResName(int id) {
        return getResPreFix() + "_" + SkinManager.getInstance().getResName(id);
    }

    /**
     * Looks up a string id by name in the application package and then goes through getString, so
     * the language prefix and font conversion still apply. It returns null when there is no app
     * context or the name is unknown, since getIdentifier returns 0 for a missing name.
     */
    public String geStringByStringId(String stringName) {
        Context appContext = CommonGlobal.sInst.appContext;
        if (appContext == null)
            return null;
        int resId = appContext.getResources().getIdentifier(
                stringName, "string", CommonGlobal.sInst.appContext.getPackageName());

        if (resId == 0)
            return null;

        return getString(resId);
    }


    /**
     * 获取文字颜色ColorInt，在代码中使用比如setTextColor等等
     *
     * @param id
     * @return
     */
    public int getColor(int id) {
        int color;

        try {
            // Branch order matters: with both prefixes empty the plain id is used, and the
            // non-string prefix is checked before the language prefix, so a set non-string prefix
            // hides the language prefix for colors.
            if (TextUtils.isEmpty(getResPreFix()) && TextUtils.isEmpty(getNotStringResPreFix())) {
                color = SkinManager.getInstance().getColor(id);
            } else if (!TextUtils.isEmpty(getNotStringResPreFix())) {

                //非多语言，说明是目前主题的皮肤，需要特殊处理一下
                String resName = getRealNotStringResName(id);

                color = SkinManager.getInstance().getColor(id, resName);
            } else {

                //获取皮肤资源
                String resName = getRealResName(id);

                color = SkinManager.getInstance().getColor(id, resName);
            }
        } catch (Exception e) {
            // Any exception from the lookup is swallowed and -1 is returned, so the caller always
            // receives an int.
            return -1;
        }

        return color;
    }

    /**
     * 获取文字颜色ColorState，在代码中使用比如setTextColor等等
     *
     * @param id
     * @return
     */
    public ColorStateList getColorStateList(int id) {

        ColorStateList colorStateList;

        try {


            if (TextUtils.isEmpty(getResPreFix()) && TextUtils.isEmpty(getNotStringResPreFix())) {
                colorStateList = SkinManager.getInstance().getColorStateList(id);
            } else if (!TextUtils.isEmpty(getNotStringResPreFix())) {

                //非多语言，说明是目前主题的皮肤，需要特殊处理一下
                String resName = getRealNotStringResName(id);

                colorStateList = SkinManager.getInstance().getColorStateList(id, resName);
            } else {

//                获取皮肤资源

                String resName = getRealResName(id);

                colorStateList = SkinManager.getInstance().getColorStateList(id, resName);
            }
        } catch (Exception e) {
            // On any exception the fallback lists only the focused and pressed states, both mapped
            // to white.
            colorStateList = new ColorStateList(new int[][]{{android.R.attr.state_focused}, {android.R.attr.state_pressed}}, new int[]{Color.WHITE, Color.WHITE});

        }

        return colorStateList;

    }

    /**
     * 获取皮肤Drawable，失败时返回透明色
     *
     * @param id
     * @return
     */
    public Drawable getDrawable(int id) {

        Drawable drawable;

        try {


            if (TextUtils.isEmpty(getResPreFix())  && TextUtils.isEmpty(getNotStringResPreFix())) {
                drawable = SkinManager.getInstance().getDrawable(id);
            } else if (!TextUtils.isEmpty(getNotStringResPreFix())) {

                //非多语言，说明是目前主题的皮肤，需要特殊处理一下
                String resName = getRealNotStringResName(id);

                drawable = SkinManager.getInstance().getDrawable(id, resName);
            } else {

               //多语言

                String resName = getRealResName(id);


                drawable = SkinManager.getInstance().getDrawable(id, resName);
            }
        } catch (Exception e) {
            // A transparent ColorDrawable replaces any failed lookup, so a view given this result
            // is cleared rather than keeping its old background.
            drawable = new ColorDrawable(Color.TRANSPARENT);
        }

        return drawable;
    }

    public String getEnumDesc(Enum enumValue) {
        if (enumValue == null)
            return null;
        try {
            // Example: constant PLAYING of an enum class named LiveState gives the key
            // "enum_livestate_playing"; the id for this unprefixed key is resolved first and
            // reused in both branches.
            String enumKey = "enum_" + enumValue.getClass().getSimpleName().toLowerCase() + "_" + enumValue.name().toLowerCase();
            int resId = SkinManager.getInstance().getStringId(enumKey);
            // With a language prefix, the prefixed key is tried only if SkinManager reports it
            // valid. Otherwise getString(resId) is used, which applies the prefix by id and the
            // complex-font conversion. The other two return paths hand back SkinManager text
            // without that conversion.
            if (!TextUtils.isEmpty(getResPreFix())) {
                enumKey = getResPreFix() + "_" + "enum_" + enumValue.getClass().getSimpleName().toLowerCase() + "_" + enumValue.name().toLowerCase();
                if (SkinManager.getInstance().isValidStringRes(enumKey))
                    return SkinManager.getInstance().getText(resId, enumKey);
                else
                    return getString(resId);
            } else {
                return SkinManager.getInstance().getText(resId);
            }
        } catch (Exception e) {
            // Null covers both a null enum and any failed lookup.
            return null;
        }
    }

    /**
     * 获取非多语言资源名前缀
     *
     * @return
     */
    public String getNotStringResPreFix() {
        return sNotStringPrefix;
    }


    public InputStream getRaw(LottieAnimationView lottieAnimationView, int id) {

        InputStream inputStream;

        try {
            // Uses the same prefix order as getColor; the default branch passes a null name, and
            // any exception gives a null stream that callers must check.
            if (TextUtils.isEmpty(getResPreFix()) && TextUtils.isEmpty(getNotStringResPreFix())) {
                inputStream = SkinManager.getInstance().getRaw(lottieAnimationView, id, null);
            } else if (!TextUtils.isEmpty(getNotStringResPreFix())) {

                //非多语言，说明是目前主题的皮肤，需要特殊处理一下
                String resName = getRealNotStringResName(id);

                inputStream = SkinManager.getInstance().getRaw(lottieAnimationView, id, resName);
            } else {

                //多语言
                String resName = getRealResName(id);

                inputStream = SkinManager.getInstance().getRaw(lottieAnimationView, id, resName);
            }
        } catch (Exception e) {

            inputStream = null;
        }

        return inputStream;
    }

    /**
     * 获取多语言前缀
     *
     * @return
     */
    public String getResPreFix() {
        return sPrefix;
    }

    public String getString(int id) {

        String string;

        try {
            // Only the language prefix is consulted here, and a successful lookup is converted to
            // the complex font form when isComplexFont is set.
            if (TextUtils.isEmpty(getResPreFix())) {
                string = SkinManager.getInstance().getText(id);
            } else {

                //获取多语言的资源名称
                String resName = getRealResName(id);

                //多语言
                string = SkinManager.getInstance().getText(id, resName);
            }
        } catch (Exception e) {
            // Failure returns "" before the conversion step, so setText and setHint leave the view
            // showing empty text.
            return "";
        }


        //繁体字字体和其它的兼容
        return isComplexFont ? SkinObjectUtils.getComplexFontString(string) : string;
    }

    @SuppressLint("ResourceType")
    public void setBackground(View mView, int id) {
        // This id check repeats the one in setBackgroundResource, so both methods behave the same.
        if (id <= 0) {
            return;
        }
        setBackgroundResource(mView, id);
    }

    @SuppressLint("ResourceType")
    public void setBackgroundResource(View mView, int id) {
        if (mView != null && id > 0) {
            mView.setBackgroundDrawable(getDrawable(id));
        }
    }

    /**
     * 设置主题背景
     *
     * @param mView
     */
    public void setBackgroundTheme(View mView, int radius) {
        if (mView == null)
            return;

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The theme color id goes through getColor, so the active prefixes decide the fill, and a
        // failed lookup fills with -1.
        int color = getColor(AppResources.color.ls_color_theme);

        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        mView.setBackgroundDrawable(gradientDrawable);

    }


    /**
     * 是否使用复杂(正体字)
     *
     * @param isComplexFont
     */
    public void setComplexFont(boolean isComplexFont) {
        this.isComplexFont = isComplexFont;
    }

    @SuppressLint("ResourceType")
    public void setHint(TextView mTextView, int id) {
        if (mTextView != null && id > 0) {
            mTextView.setHint(getString(id));
        }
    }

    @SuppressLint("ResourceType")
    public void setImageResource(ImageView mImageView, int id) {
        if (mImageView != null && id > 0) {
            mImageView.setImageDrawable(getDrawable(id));
        }
    }

    /**
     * 下划线用，下划线是主题色
     *
     * @param view
     * @param radius
     * @param bottom
     */
    public void setLayerBackground(View view, int radius, int bottom) {

        if (view == null) {
            return;
        }

        GradientDrawable[] gradientDrawables = new GradientDrawable[2];

        for (int i = 0; i < gradientDrawables.length; i++) {
            gradientDrawables[i] = new GradientDrawable();
        }

        gradientDrawables[0].setColor(getColor(AppResources.color.ls_color_1_alpha_black));
        gradientDrawables[0].setCornerRadius(radius);

        gradientDrawables[1].setColor(getColor(AppResources.color.ls_color_theme));
        gradientDrawables[1].setCornerRadius(radius);

        LayerDrawable layerDrawable = new LayerDrawable(gradientDrawables);

        // Layer 0 is inset from the top and layer 1 from the bottom by the same amount, and layer
        // 1 is drawn over layer 0. Example: on a 100px tall view with bottom 4, layer 0 covers 4
        // to 100 and layer 1 covers 0 to 96. Only the strip from 96 to 100 shows layer 0's alpha
        // black color, and the rest shows layer 1's theme color over it.
        layerDrawable.setLayerInset(0, 0, bottom, 0, 0);
        layerDrawable.setLayerInset(1, 0, 0, 0, bottom);

        view.setBackgroundDrawable(layerDrawable);


    }

    /**
     * 下划线用，下划线是白色
     *
     * @param view
     * @param radius
     * @param bottom
     */
    public void setLayerBackgroundNew(View view, int radius, int bottom) {

        if (view == null) {
            return;
        }

        GradientDrawable[] gradientDrawables = new GradientDrawable[2];

        for (int i = 0; i < gradientDrawables.length; i++) {
            gradientDrawables[i] = new GradientDrawable();
        }

        // Same layering as setLayerBackground, with white in place of the theme color for layer 1.
        gradientDrawables[0].setColor(getColor(AppResources.color.ls_color_1_alpha_black));
        gradientDrawables[0].setCornerRadius(radius);

        gradientDrawables[1].setColor(getColor(AppResources.color.ls_color_white));
        gradientDrawables[1].setCornerRadius(radius);

        LayerDrawable layerDrawable = new LayerDrawable(gradientDrawables);

        layerDrawable.setLayerInset(0, 0, bottom, 0, 0);
        layerDrawable.setLayerInset(1, 0, 0, 0, bottom);

        view.setBackgroundDrawable(layerDrawable);


    }


    /**
     * 设置非多语言资源前缀，空值或"null"时置为空字符串
     *
     * @param notStringResPrefix
     */
    public void setNotStringResPrefix(String notStringResPrefix) {

        // The literal text "null" is stored as "" too, so it selects the default lookup instead of
        // becoming a "null_" name prefix.
        if (TextUtils.isEmpty(notStringResPrefix) || notStringResPrefix.equals("null")) {
            this.sNotStringPrefix = "";
        } else {
            this.sNotStringPrefix = notStringResPrefix;
        }
    }

    /**
     * 设置多语言前缀，空值或"null"时置为空字符串
     *
     * @param prefix
     */
    public void setResPrefix(String prefix) {
        // Applies the same normalisation as setNotStringResPrefix to the language prefix read by
        // every getter.
        if (TextUtils.isEmpty(prefix) || prefix.equals("null")) {
            this.sPrefix = "";
        } else {
            this.sPrefix = prefix;
        }
    }

    @SuppressLint("ResourceType")
    public void setText(TextView mTextView, int id) {
        if (mTextView != null && id > 0) {
            mTextView.setText(getString(id));
        }
    }

    @SuppressLint("ResourceType")
    public void setTextColor(TextView mTextView, int id) {
        if (mTextView != null && id > 0) {
            mTextView.setTextColor(getColor(id));
        }
    }

    @SuppressLint("ResourceType")
    public void setTextColorStateList(TextView mTextView, int id) {
        if (mTextView != null && id > 0) {
            // Unlike setTextColor, a failed lookup here applies the white focused and pressed
            // fallback from getColorStateList.
            mTextView.setTextColor(getColorStateList(id));
        }
    }


    /**
     * 设置指定颜色的圆角背景
     */
    public void setBackgroundTheme(View view, int colortheme, int radius) {
        if (view == null)
            return;

        GradientDrawable gradientDrawable = new GradientDrawable();
        // Same as the theme overload except that the caller names the color id; the id is still
        // resolved through getColor and its prefixes.
        int color = getColor(colortheme);

        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        view.setBackgroundDrawable(gradientDrawable);
    }
}
