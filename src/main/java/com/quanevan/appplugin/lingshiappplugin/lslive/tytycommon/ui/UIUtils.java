/*
 * Static helpers for the UI layer. They build rounded, gradient, dashed, state-list and layered
 * drawables, and they enable or disable buttons by swapping skin backgrounds, text colours and
 * alpha. Other helpers make dialogs full-screen, convert and scale sizes and fonts through
 * Global.var.scale, apply the shared typeface across view trees, and wire up touch feedback,
 * keyboard and popup behaviour. Most colours, strings and drawables come through
 * SkinResourcesUtils, so they follow the active skin. Process-wide state lives in static fields: a
 * lazily created FontConfig caching computed text sizes, a cached screen height, and the typeface
 * the font helpers apply.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.statusbar.StatusBarUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.subjectmodel.SubjectModelConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.BatchButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.VerticalImageButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ViewStyleSetter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.listeners.OnMorePopWindowListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.ViewFilterUtils;

public class UIUtils {
    /**
     * Created on first use by checkFontConfigNull. A zero in either of its fields means that size
     * has not been computed yet.
     */
    private static UIUtils.FontConfig fontConfig;
    private static float screenRatio = 1.0F;
    /**
     * Shared typeface applied by setUIFonTypeface and formatTabBtn and returned by getTypeface.
     * Nothing in this class assigns it, so callers must set it before those helpers have an
     * effect.
     */
    public static Typeface typeface;
    public static int DIALOG_TITLE_SIZE = 24;
    /**
     * Screen height in pixels cached by getScreenLength(Activity). 0 means not measured yet, which
     * is the condition getScreeHeight checks before refreshing it.
     */
    public static int sScreeHeight = 0;

    public UIUtils() {
    }

    // Converts full-width characters to their half-width equivalents.
    public static String ToDBC(String text) {
        // Works on a copied char array, so the input string is untouched. A null text throws
        // NullPointerException, and characters outside the handled codes come back unchanged.
        char[] chars = text.toCharArray();

        for(int index = 0; index < chars.length; ++index) {
            // This single code lies outside the contiguous block handled below, so it is mapped on
            // its own to code 32.
            if (chars[index] == 12288) {
                chars[index] = 32;
            } else if (chars[index] > '\uff00' && chars[index] < '｟') {
                // Every character strictly between the two bounds is shifted down by the same
                // constant, so the block keeps its relative order after conversion.
                chars[index] -= 'ﻠ';
            }
        }

        return new String(chars);
    }

    /**
     * Builds a two-layer rounded rectangle. The bottom layer is filled with borderColor using
     * outerRadius. The top layer is filled with fillColor using innerRadius and inset by
     * borderWidth on every side, so the border colour shows as a ring of that width. For example,
     * borderWidth 4 on a 100x40 view leaves a 92x32 fill area.
     */
    public static LayerDrawable createRoundRectDrawable(int borderWidth, int outerRadius, int innerRadius, int fillColor, int borderColor) {
        float outer = (float)outerRadius;
        float[] outerRadii = new float[]{outer, outer, outer, outer, outer, outer, outer, outer};
        float inner = (float)innerRadius;
        float[] innerRadii = new float[]{inner, inner, inner, inner, inner, inner, inner, inner};
        float border = (float)borderWidth;
        RectF inset = new RectF((float)borderWidth, border, border, border);
        RoundRectShape shape = new RoundRectShape(outerRadii, (RectF)null, (float[])null);
        ShapeDrawable borderDrawable = new ShapeDrawable(shape);
        borderDrawable.getPaint().setColor(borderColor);
        borderDrawable.getPaint().setStrokeWidth((float)borderWidth);
        borderDrawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        borderDrawable.getPaint().setAntiAlias(true);
        borderDrawable.getPaint().setDither(true);
        shape = new RoundRectShape(innerRadii, (RectF)null, (float[])null);
        ShapeDrawable fillDrawable = new ShapeDrawable(shape);
        fillDrawable.getPaint().setColor(fillColor);
        fillDrawable.getPaint().setAntiAlias(true);
        fillDrawable.getPaint().setDither(true);
        fillDrawable.getPaint().setStyle(Paint.Style.FILL);
        Drawable[] layers = new Drawable[]{borderDrawable, fillDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Layer index 1 is fillDrawable. Insetting it, rather than the border layer, is what
        // exposes the border colour around the edge.
        layerDrawable.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth);
        return layerDrawable;
    }

    /**
     * Gives the view a pressed and a normal background, both rounded with a radius scaled by
     * scaleX(10, 12). The pressed entry is added first because a StateListDrawable uses the first
     * matching entry, and the empty state set that follows matches every state.
     */
    public static void applyKeyboardBackground(View view) {
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(-5392188);
        pressedDrawable.setCornerRadius((float)Global.var.scale.size().scaleX(10, 12));
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(-1);
        normalDrawable.setCornerRadius((float)Global.var.scale.size().scaleX(10, 12));
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateDrawable.addState(new int[0], normalDrawable);
        view.setBackground(stateDrawable);
    }

    /**
     * Lazily creates the shared FontConfig. getTabTextSize and getTitleTextSize call this before
     * reading or writing its fields.
     */
    private static void checkFontConfigNull() {
        if (fontConfig == null) {
            fontConfig = new UIUtils.FontConfig();
        }

    }

    /**
     * Returns a dashed rounded outline whose dash and gap both equal strokeWidth. For example,
     * strokeWidth 2 gives 2px dashes separated by 2px gaps. The paint colour is first set to 0 and
     * then overwritten, so only color takes effect.
     */
    private static Drawable createBorderDrawable(int strokeWidth, int radius, int color) {
        float cornerRadius = (float)radius;
        float[] radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        RoundRectShape shape = new RoundRectShape(radii, (RectF)null, (float[])null);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(0);
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setStrokeWidth((float)strokeWidth);
        drawable.getPaint().setPathEffect(new DashPathEffect(new float[]{(float)strokeWidth, (float)strokeWidth}, 0.0F));
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public static void dialogFullScreen(Dialog dialog) {
        dialogFullScreen(dialog, false);
    }

    /**
     * Stretches the dialog window to match the parent in both directions. With useCutout on API 28
     * and above, content may also extend into short-edge display cutouts. The attributes object is
     * edited and written back through setAttributes so the window applies the change. The dialog
     * must already have a window, because getWindow() is dereferenced directly.
     */
    public static void dialogFullScreen(Dialog dialog, boolean useCutout) {
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (useCutout && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * Clears background dimming, removes decor padding and makes the window background transparent
     * before going full-screen, so dialog content can reach the screen edges. It then makes the
     * status bar transparent. When StatusBarLightMode returns 0, the owner activity's status bar
     * is coloured with colorPrimaryDark.
     */
    public static void dialogFullScreenWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialogFullScreen(dialog);
        StatusBarUtils.setStatusTransparent(window);
        if (StatusBarUtils.StatusBarLightMode(window) == 0) {
            StatusBarUtils.setStatusBarColor(dialog.getOwnerActivity(), AppResources.color.colorPrimaryDark);
        }

    }

    /**
     * Does the same window preparation as dialogFullScreenWindow but leaves the status bar
     * untouched.
     */
    public static void dialogFullScreenWindowNoStatusBar(Dialog dialog) {
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialogFullScreen(dialog);
    }

    /**
     * Sets only the width to match the parent; the window keeps its existing height.
     */
    public static void dialogFullWidthScreen(Dialog dialog) {
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * Multiplies by screen density and rounds to the nearest pixel. For example, 10dp at density
     * 2.75 gives 27.5, which Math.round turns into 28.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Ignores a null view. Disabling makes the view non-enabled, non-clickable and half
     * transparent; enabling restores full opacity.
     */
    public static void enableButton(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            view.setClickable(enabled);
            if (enabled) {
                view.setAlpha(1.0F);
            } else {
                view.setAlpha(0.5F);
            }

        }
    }

    /**
     * Behaves the same as enableButton.
     */
    public static void enableImageButton(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            view.setClickable(enabled);
            if (enabled) {
                view.setAlpha(1.0F);
            } else {
                view.setAlpha(0.5F);
            }

        }
    }

    /**
     * Enables or disables a view by restyling it. A VerticalImageButton in portrait app mode gets
     * its text colour and background swapped. Outside portrait mode it is only toggled and dimmed
     * through enableTextVerticalImageButton. Any other view gets a skin background and, if it is a
     * TextView, a text colour. Disabled views use the grey short background and the disabled text
     * colour. The view must not be null.
     */
    public static void enableTextButton(View view, int backgroundRes, int textColorRes, boolean enabled) {
        view.setEnabled(enabled);
        view.setClickable(enabled);
        if (enabled) {
            if (view instanceof VerticalImageButton) {
                VerticalImageButton button = (VerticalImageButton)view;
                if (Global.isPortraitApp()) {
                    button.setTextColor(SkinResourcesUtils.getColor(textColorRes));
                    button.setViewBackground(backgroundRes);
                    // Returning here stops the generic background path below from overriding the
                    // VerticalImageButton styling.
                    return;
                }

                enableTextVerticalImageButton(button, enabled);
                return;
            }

            // backgroundRes and textColorRes are resource ids resolved through SkinResourcesUtils,
            // so the result follows the active skin.
            SkinResourcesUtils.setBackground(view, backgroundRes);
            if (view instanceof TextView) {
                ((TextView)view).setTextColor(SkinResourcesUtils.getColor(textColorRes));
            }
        } else if (view instanceof VerticalImageButton) {
            VerticalImageButton button = (VerticalImageButton)view;
            if (Global.isPortraitApp()) {
                button.setTextColor(SkinResourcesUtils.getColor(AppResources.color.text_button_disable_color));
                button.setViewBackground(AppResources.drawable.background_hui_short_port);
                return;
            }

            enableTextVerticalImageButton(button, enabled);
        } else {
            SkinResourcesUtils.setBackground(view, AppResources.drawable.background_hui_short);
            if (view instanceof TextView) {
                ((TextView)view).setTextColor(SkinResourcesUtils.getColor(AppResources.color.text_button_disable_color));
            }
        }

    }

    public static void enableTextButton(View view, boolean enabled) {
        // Uses the default enabled look: the theme short background with theme-coloured text.
        enableTextButton(view, AppResources.drawable.background_qing_short, AppResources.color.ls_color_theme, enabled);
    }

    /**
     * Changes only text colour and alpha and never the background. A view that is not a TextView
     * just has its enabled and clickable flags toggled.
     */
    public static void enableTextButtonWithoutBg(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setClickable(enabled);
        if (enabled) {
            if (view instanceof TextView) {
                TextView textView = (TextView)view;
                textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.tab_left_title_color_normal));
                textView.setAlpha(1.0F);
                return;
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView)view;
            textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_half_alpha_white));
            textView.setAlpha(0.5F);
            return;
        }

    }

    /**
     * Swaps between the normal and cancel circle backgrounds. Text colour is the same in both
     * states, so only the alpha of 1.0 or 0.5 distinguishes a TextView's text.
     */
    public static void enableTextCircleBtn(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setClickable(enabled);
        if (enabled) {
            SkinResourcesUtils.setBackground(view, AppResources.drawable.bg_display_btn);
            if (view instanceof TextView) {
                TextView textView = (TextView)view;
                textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.button_normal_textColor));
                textView.setAlpha(1.0F);
                return;
            }
        } else {
            SkinResourcesUtils.setBackground(view, AppResources.drawable.bg_display_btn_cancel);
            if (view instanceof TextView) {
                TextView textView = (TextView)view;
                textView.setTextColor(SkinResourcesUtils.getColor(AppResources.color.button_normal_textColor));
                textView.setAlpha(0.5F);
                return;
            }
        }

    }

    /**
     * Works like enableTextButton but uses a theme-coloured outline background and theme text when
     * enabled. Its disabled branches match enableTextButton's.
     */
    public static void enableTextListButton(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setClickable(enabled);
        if (enabled) {
            if (view instanceof VerticalImageButton) {
                VerticalImageButton button = (VerticalImageButton)view;
                if (Global.isPortraitApp()) {
                    button.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_theme));
                    button.setViewBackground(AppResources.drawable.background_theme_stroke_short);
                    return;
                }

                enableTextVerticalImageButton(button, enabled);
                return;
            }

            SkinResourcesUtils.setBackground(view, AppResources.drawable.background_theme_stroke_short);
            if (view instanceof TextView) {
                ((TextView)view).setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_theme));
                return;
            }
        } else if (view instanceof VerticalImageButton) {
            VerticalImageButton button = (VerticalImageButton)view;
            if (Global.isPortraitApp()) {
                button.setTextColor(SkinResourcesUtils.getColor(AppResources.color.text_button_disable_color));
                button.setViewBackground(AppResources.drawable.background_hui_short_port);
                return;
            }

            enableTextVerticalImageButton(button, enabled);
        } else {
            SkinResourcesUtils.setBackground(view, AppResources.drawable.background_hui_short);
            if (view instanceof TextView) {
                ((TextView)view).setTextColor(SkinResourcesUtils.getColor(AppResources.color.text_button_disable_color));
            }
        }

    }

    /**
     * Takes the enabled resources explicitly. Unlike the other text-button helpers it has no
     * VerticalImageButton branch, so every view goes through the generic background path.
     */
    public static void enableTextListButton(View view, boolean enabled, int backgroundRes, int textColorRes) {
        view.setEnabled(enabled);
        view.setClickable(enabled);
        if (enabled) {
            SkinResourcesUtils.setBackground(view, backgroundRes);
            if (view instanceof TextView) {
                ((TextView)view).setTextColor(SkinResourcesUtils.getColor(textColorRes));
                return;
            }
        } else {
            SkinResourcesUtils.setBackground(view, AppResources.drawable.background_hui_short);
            if (view instanceof TextView) {
                ((TextView)view).setTextColor(SkinResourcesUtils.getColor(AppResources.color.text_button_disable_color));
            }
        }

    }

    /**
     * Ignores a null button. It toggles only enabled, clickable and alpha, leaving colours and
     * backgrounds as they are. The text-button helpers use it for a VerticalImageButton outside
     * portrait mode.
     */
    public static void enableTextVerticalImageButton(VerticalImageButton button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
            button.setClickable(enabled);
            if (enabled) {
                button.setAlpha(1.0F);
            } else {
                button.setAlpha(0.5F);
            }

        }
    }

    /**
     * The cast is unchecked, so a type mismatch surfaces as a ClassCastException where the result
     * is assigned. A missing id yields null.
     */
    public static <VIEW_TYPE> VIEW_TYPE findView(View view, int id) {
        return (VIEW_TYPE) view.findViewById(id);
    }

    public static void fitButtonTextSize(ColorFiltButton button) {
        // Auto-sizes between the tab text size as the maximum and 10 as the minimum.
        fitButtonTextSize(button, getTabTextSize(button.getContext()), 10);
    }

    /**
     * Scales a pixel size through the font scaler's Y axis.
     */
    public static int fitFontSize(int size) {
        return Global.var.scale.font().scaleY(size);
    }

    /**
     * Reads the dimension as a pixel offset truncated to int and scales it through the position
     * scaler.
     */
    public static int fitPosScaleX(Context context, int dimenRes) {
        return Global.var.scale.pos().scaleX(context.getResources().getDimensionPixelOffset(dimenRes));
    }

    /**
     * Reads the dimension as a pixel offset and scales it through the size scaler's X axis, the
     * same as getDimensonX.
     */
    public static int fitSizeScaleX(Context context, int dimenRes) {
        return Global.var.scale.size().scaleX(context.getResources().getDimensionPixelOffset(dimenRes));
    }

    public static View formatTabBtn(TextView view) {
        return formatTabBtn(view, (String)null);
    }

    /**
     * Sets explicit pixel width and height from getMetrics rather than getRealMetrics, so the
     * result can be smaller than the physical display.
     */
    @Deprecated
    public static void fullScreen(Activity activity, Dialog dialog) {
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        attributes.width = metrics.widthPixels;
        attributes.height = metrics.heightPixels;
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * Builds a square size x size thumb with a fill and a scaled 4-unit stroke. The scaled 200
     * corner radius exceeds half the side at typical sizes, so the corners round fully.
     */
    public static GradientDrawable getCheckedThumbDrawable(int size, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setCornerRadius((float)Global.var.scale.size().scaleX(200));
        drawable.setColor(fillColor);
        drawable.setSize(size, size);
        drawable.setStroke(Global.var.scale.size().scaleX(4), strokeColor);
        return drawable;
    }

    /**
     * A fixed 100px corner radius gives fully rounded ends for tracks up to 200px tall.
     */
    private static GradientDrawable getCheckedTrackDrawable(int width, int height, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setCornerRadius(100.0F);
        drawable.setColor(color);
        drawable.setSize(width, height);
        return drawable;
    }

    /**
     * Layout weight chosen by role: 2.13 when the user is only a teacher, 2.3 otherwise.
     * getLessonPeriodNF returns the same values.
     */
    public static float getClassWeightNF() {
        return Global.user.amITeacherOnly() ? 2.13F : 2.3F;
    }

    /**
     * The context argument is not consulted; the colour comes from the current skin.
     */
    public static int getColorByResId(Context context, int colorRes) {
        return SkinResourcesUtils.getColor(colorRes);
    }

    /**
     * Scales the dimension's pixel offset through the size scaler's X axis; getDimensonY uses the
     * Y axis instead.
     */
    public static int getDimensonX(Context context, int dimenRes) {
        return Global.var.scale.size().scaleX(context.getResources().getDimensionPixelOffset(dimenRes));
    }

    public static int getDimensonY(Context context, int dimenRes) {
        return Global.var.scale.size().scaleY(context.getResources().getDimensionPixelOffset(dimenRes));
    }

    public static float getLessonPeriodNF() {
        return Global.user.amITeacherOnly() ? 2.13F : 2.3F;
    }

    /**
     * Returns a new [x, y] array in absolute screen coordinates, not the window-relative ones that
     * getLocationInWindow gives.
     */
    public static int[] getLocationInScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Chooses one of four weights. A special subject gives 2.13 for a teacher-only user or 1.88
     * otherwise; other subjects give 3.81 or 3.47.
     */
    public static float getOperatorWeightNF() {
        Context context = Global.context;
        boolean specialSubject = SubjectModelConfig.isSpecialSubject();
        float weight;
        if (specialSubject) {
            weight = Global.user.amITeacherOnly() ? 2.13F : 1.88F;
        } else {
            weight = Global.user.amITeacherOnly() ? 3.81F : 3.47F;
        }

        return weight;
    }

    /**
     * If the view found under that id is not a RadioButton, the cast throws ClassCastException.
     */
    public static RadioButton getRadioButton(View view, int id) {
        return (RadioButton)getView(view, id);
    }

    /**
     * Uses getRealMetrics, so the result is the full display size in pixels for the current
     * orientation, returned as [width, height].
     */
    public static int[] getRealScreenLength(Activity activity) {
        int[] length = new int[2];
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        length[0] = metrics.widthPixels;
        length[1] = metrics.heightPixels;
        return length;
    }

    /**
     * Returns the drawable rescaled to the scaled width and height, each computed from a value and
     * its alternative. A BitmapDrawable from the skin is rescaled directly. Anything else is
     * decoded again from drawableRes using the given resources. Filtering is off, so pixels are
     * not smoothed during scaling.
     */
    public static Drawable getResetSizeThumb(Resources resources, int drawableRes, int width, int altWidth, int height, int altHeight) {
        Drawable drawable = SkinResourcesUtils.getDrawable(drawableRes);
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = Bitmap.createScaledBitmap(((BitmapDrawable)drawable).getBitmap(), Global.var.scale.size().scaleX(width, altWidth), Global.var.scale.size().scaleX(height, altHeight), false);
            return new BitmapDrawable(resources, bitmap);
        } else {
            bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, drawableRes), Global.var.scale.size().scaleX(width, altWidth), Global.var.scale.size().scaleX(height, altHeight), false);
            return new BitmapDrawable(resources, bitmap);
        }
    }

    /**
     * Refreshes the cache through getScreenLength(Activity) while sScreeHeight is 0. Once the
     * height is non-zero, later calls reuse it even if the orientation changes.
     */
    public static int getScreeHeight(Activity activity) {
        if (sScreeHeight == 0) {
            getScreenLength(activity);
        }

        return sScreeHeight;
    }

    /**
     * Besides returning [width, height], it refreshes the sScreeHeight cache that getScreeHeight
     * reads.
     */
    @Deprecated
    public static int[] getScreenLength(Activity activity) {
        int[] length = new int[2];
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sScreeHeight = metrics.heightPixels;
        length[0] = metrics.widthPixels;
        length[1] = metrics.heightPixels;
        return length;
    }

    /**
     * Reads the application resources' display metrics and, unlike the Activity overload, leaves
     * sScreeHeight unchanged.
     */
    public static int[] getScreenLength(Context context) {
        int[] length = new int[2];
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        length[0] = metrics.widthPixels;
        length[1] = metrics.heightPixels;
        return length;
    }

    public static float getStateWeightNF() {
        return Global.user.amITeacherOnly() ? 2.13F : 1.88F;
    }

    /**
     * Looks up the platform dimension by name at run time. If the name is not found, resId is 0
     * and getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resId);
    }

    public static float getSubjectWeightNF() {
        return Global.user.amITeacherOnly() ? 2.13F : 1.88F;
    }

    /**
     * Computes the scaled tab size once and caches it in fontConfig.tabSize; because 0 marks "not
     * computed", a size that scales to 0 is recomputed on every call. When the language is not
     * eLan.ch the cached size is multiplied by 0.85 and truncated. For example, a cached 30 gives
     * 25.
     */
    public static int getTabTextSize(Context context) {
        checkFontConfigNull();
        if (fontConfig.tabSize == 0) {
            fontConfig.tabSize = Global.var.scale.font().scaleX((int)context.getResources().getDimension(AppResources.dimen.text_tab_left_title_font));
        }

        return Global.setting.language == eLan.ch ? fontConfig.tabSize : (int)((double)fontConfig.tabSize * 0.85D);
    }

    /**
     * The checked state gets a theme-coloured stroke and the default state a fixed light-grey
     * stroke, both with the same fill. The checked entry comes first so it wins for checked views.
     */
    public static Drawable getThumbDrawable(int size) {
        StateListDrawable stateDrawable = new StateListDrawable();
        GradientDrawable thumbDrawable = getCheckedThumbDrawable(size, SkinResourcesUtils.getColor(AppResources.color.ls_color_theme), SkinResourcesUtils.getColor(AppResources.color.line_white_color));
        stateDrawable.addState(new int[]{android.R.attr.state_checked}, thumbDrawable);
        thumbDrawable = getCheckedThumbDrawable(size, Color.parseColor("#E4E4E4"), SkinResourcesUtils.getColor(AppResources.color.line_white_color));
        stateDrawable.addState(new int[0], thumbDrawable);
        return stateDrawable;
    }

    /**
     * Uses the same lazy caching as getTabTextSize but with no language adjustment. The cache is
     * never cleared, so scale changes after the first call are not picked up.
     */
    public static int getTitleTextSize(Context context) {
        checkFontConfigNull();
        if (fontConfig.titleSize == 0) {
            fontConfig.titleSize = Global.var.scale.font().scaleX((int)context.getResources().getDimension(AppResources.dimen.text_tab_top_title_font));
        }

        return fontConfig.titleSize;
    }

    /**
     * Checked tracks use the theme colour and other tracks a fixed grey; the checked entry is
     * added first so it takes priority.
     */
    public static Drawable getTrackThumb(int width, int height) {
        StateListDrawable stateDrawable = new StateListDrawable();
        GradientDrawable trackDrawable = getCheckedTrackDrawable(width, height, SkinResourcesUtils.getColor(AppResources.color.ls_color_theme));
        stateDrawable.addState(new int[]{android.R.attr.state_checked}, trackDrawable);
        trackDrawable = getCheckedTrackDrawable(width, height, Color.parseColor("#E4E4E4"));
        stateDrawable.addState(new int[0], trackDrawable);
        return stateDrawable;
    }

    /**
     * Returns the shared static typeface; the context argument is not used.
     */
    public static Typeface getTypeface(Context context) {
        return typeface;
    }

    /**
     * Role-based weight: 3.0 for a teacher-only user, 3.41 otherwise.
     */
    public static float getUserNameWeightNF() {
        return Global.user.amITeacherOnly() ? 3.0F : 3.41F;
    }

    /**
     * Uses the same four-way selection and values as getOperatorWeightNF.
     */
    public static float getValidateWeightNF() {
        Context context = Global.context;
        float weight;
        if (SubjectModelConfig.isSpecialSubject()) {
            weight = Global.user.amITeacherOnly() ? 2.13F : 1.88F;
        } else {
            weight = Global.user.amITeacherOnly() ? 3.81F : 3.47F;
        }

        return weight;
    }

    public static <T> T getView(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Hides the soft keyboard for the window the EditText is attached to. The null check covers a
     * service lookup that returns nothing.
     */
    public static void hindSystemKeyBord(Context context, EditText editText) {
        InputMethodManager inputMethodManager;
        if ((inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)) != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

    }

    /**
     * True only for a non-null activity that is neither finishing nor destroyed. Check it before
     * touching an activity's UI from a callback that may arrive late.
     */
    public static boolean isActive(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            return !activity.isDestroyed();
        } else {
            return false;
        }
    }

    /**
     * Treats any screen size bucket from large upward as a pad by comparing the masked
     * screenLayout value.
     */
    public static boolean isPad(Activity activity) {
        return (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Makes the view its parent's first child, so it draws beneath its siblings. Each pass moves
     * child 0 to the end, done as many times as the view's index. For example, [A,B,C,V,D] with V
     * at index 3 becomes [V,D,A,B,C]. The parent must be a ViewGroup, or the cast throws.
     */
    public static void moveViewToBack(View view) {
        ViewGroup parent = (ViewGroup)view.getParent();
        int indexOfChild = parent.indexOfChild(view);

        for(int index = 0; index < indexOfChild; ++index) {
            parent.bringChildToFront(parent.getChildAt(0));
        }

    }

    /**
     * Adding 0.5 before the int cast rounds non-negative values to the nearest integer. For
     * example, 44px at scaledDensity 3 gives 14.67 + 0.5 = 15.17, which becomes 15.
     */
    public static int px2sp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(px / scaledDensity + 0.5F);
    }

    /**
     * Turns the button into a toggle whose selected state tracks the mode. The label switches
     * between the delete and cancel strings, and listener.onFinish receives the new selected
     * state, true when entering the mode. The listener must not be null.
     */
    public static void registDeleteTopBtn(final ColorFiltButton button, final iAsyncCallListener listener) {
        button.setText(SkinResourcesUtils.getString(AppResources.string.message_tst_delete));
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                if (button.isSelected()) {
                    button.setSelected(false);
                    button.setText(SkinResourcesUtils.getString(AppResources.string.message_tst_delete));
                    listener.onFinish(false);
                } else {
                    button.setSelected(true);
                    button.setText(SkinResourcesUtils.getString(AppResources.string.button_q_xiao));
                    listener.onFinish(true);
                }

            }
        });
    }

    /**
     * Ignores a null view. It layers a dashed rounded border under the add icon, which is scaled
     * to iconSize square and centred within iconInset on every side. The skin drawable must be a
     * BitmapDrawable, otherwise the cast throws.
     */
    public static void setAddPhotoDashedBorderBg(Context context, RoundImageView view, int iconSize, int iconInset, int strokeWidth, int radius, int borderColor) {
        if (view != null) {
            Drawable borderDrawable = createBorderDrawable(strokeWidth, radius, borderColor);
            Bitmap iconBitmap = ((BitmapDrawable)SkinResourcesUtils.getDrawable(AppResources.drawable.ls_listen_add_icon)).getBitmap();
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(iconBitmap, iconSize, iconSize, true);
            BitmapDrawable iconDrawable = new BitmapDrawable(context.getResources(), scaledBitmap);
            iconDrawable.setGravity(Gravity.CENTER);
            Drawable[] layers = new Drawable[]{borderDrawable, iconDrawable};
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            layerDrawable.setLayerInset(0, 0, 0, 0, 0);
            layerDrawable.setLayerInset(1, iconInset, iconInset, iconInset, iconInset);
            view.setBackground(layerDrawable);
        }

    }

    /**
     * Toggles between full opacity and half opacity; the overload taking a float sets a custom
     * dimmed value.
     */
    public static void setAlpha(View view, boolean opaque) {
        if (opaque) {
            view.setAlpha(1.0F);
        } else {
            view.setAlpha(0.5F);
        }

    }

    /**
     * Adds press feedback without consuming touches: the listeners return false, so clicks and the
     * view's own handling still run. A CardView switches its card colour on press and restores the
     * colour captured here. Any other view gets a grey filter instead. Calling this again replaces
     * the view's earlier touch listener.
     */
    public static void setClickEffects(final View view) {
        if (view != null) {
            if (view instanceof CardView) {
                final CardView cardView = (CardView)view;
                // Captured once at setup, so any card colour set later is replaced by this one on
                // the next release.
                final ColorStateList originalColor = cardView.getCardBackgroundColor();
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View touchedView, MotionEvent event) {
                        switch(event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                cardView.setCardBackgroundColor(-7829368);
                                break;
                            case MotionEvent.ACTION_UP:
                                // There is no break here. A release plays the click sound and then
                                // falls through to the cancel case to restore the look, while a
                                // cancel restores it silently.
                                Global.mSoundpoolUtil.play();
                            case MotionEvent.ACTION_CANCEL:
                                cardView.setCardBackgroundColor(originalColor);
                        }

                        return false;
                    }
                });
                return;
            }

            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View touchedView, MotionEvent event) {
                    switch(event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            ViewFilterUtils.setGrayFilter(view);
                            break;
                        case MotionEvent.ACTION_UP:
                            // This case also falls through, so a release plays the sound and then
                            // removes the filter.
                            Global.mSoundpoolUtil.play();
                        case MotionEvent.ACTION_CANCEL:
                            ViewFilterUtils.removeFilter(view);
                    }

                    return false;
                }
            });
        }

    }

    /**
     * Drives the inner RecyclerView directly so the scroll duration can be controlled. It expects
     * child 0 to be a RecyclerView with a LinearLayoutManager. Speed per pixel is durationMs /
     * densityDpi; for example, 300ms at 480dpi gives 0.625 ms per pixel. Deceleration always takes
     * durationMs.
     */
    public static void setCurrentItemSmooth(ViewPager2 pager, int position, long durationMs) {
        LinearLayoutManager layoutManager;
        if ((layoutManager = (LinearLayoutManager)((RecyclerView)pager.getChildAt(0)).getLayoutManager()) == null) {
            return;
        }

        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(pager.getContext()) {
            protected float calculateSpeedPerPixel(DisplayMetrics metrics) {
                return (float)durationMs / (float)metrics.densityDpi;
            }

            protected int calculateTimeForDeceleration(int dx) {
                return (int)durationMs;
            }
        };
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Draws a rectangle outline that repeats dashLength on and gapLength off. For example, 6 and 4
     * give a 10px repeating pattern.
     */
    public static void setDashedLineDrawable(View view, int strokeWidth, int dashLength, int gapLength, int color) {
        RectShape shape = new RectShape();
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(0);
        drawable.getPaint().setStyle(Paint.Style.STROKE);
        drawable.getPaint().setStrokeWidth((float)strokeWidth);
        drawable.getPaint().setPathEffect(new DashPathEffect(new float[]{(float)dashLength, (float)gapLength}, 0.0F));
        drawable.getPaint().setColor(color);
        view.setBackground(drawable);
    }

    /**
     * Inflates the layout with no parent and applies the typeface to that new view tree.
     */
    public static void setFontInView(Activity activity, int layoutRes) {
        setFontInView(activity, activity.getLayoutInflater().inflate(layoutRes, (ViewGroup)null));
    }

    /**
     * Applies setFontInView to each view in turn, recursing into groups.
     */
    public static void setFontInViews(Context context, View... views) {
        int count = views.length;

        for(int index = 0; index < count; ++index) {
            setFontInView(context, views[index]);
        }

    }

    /**
     * true shows the view; false makes it INVISIBLE, which keeps its layout space. A null view is
     * ignored.
     */
    public static void setInvisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * Pushes the view down so its top is at least minTop. For example, a top of 20 with minTop 50
     * adds 30 to topMargin. It depends on getTop, so it only reflects positions after layout.
     */
    public static void setMinimumMarginTop(View view, int minTop) {
        int top = view.getTop();
        Log.d("UIUtils", "current top distance = " + top);
        if (top < minTop) {
            int marginTop = minTop - top;
            Log.d("UIUtils", "needMargeTop = " + marginTop);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            // The view's LayoutParams must be MarginLayoutParams.
            layoutParams.topMargin += marginTop;
            view.setLayoutParams(layoutParams);
        }

    }

    /**
     * Resizes the container through AutoConstraintLayout or AutoLinearLayout params, depending on
     * which type it has. It then sets the icon size and margins, clears the text margins, shows
     * extraView, and swaps the background and icon through the skin. Any exception, such as the
     * icon or text lacking AutoRelativeLayout params, is printed and the remaining steps are
     * skipped.
     */
    public static void setSellUI(ImageView iconView, AutoRelativeLayout layout, TextView textView, View extraView) {
        try {
            ViewGroup.LayoutParams layoutParams;
            if ((layoutParams = layout.getLayoutParams()) instanceof AutoConstraintLayout.LayoutParams) {
                AutoConstraintLayout.LayoutParams constraintParams = (AutoConstraintLayout.LayoutParams)layoutParams;
                constraintParams.setWHSize(180, 72);
                layout.setLayoutParams(constraintParams);
            } else if (layoutParams instanceof AutoLinearLayout.LayoutParams) {
                AutoLinearLayout.LayoutParams linearParams = (AutoLinearLayout.LayoutParams)layoutParams;
                linearParams.setWHSize(180, 72);
                layout.setLayoutParams(linearParams);
            }

            AutoRelativeLayout.LayoutParams iconParams = (AutoRelativeLayout.LayoutParams)iconView.getLayoutParams();
            iconParams.setWHSize(78, 68);
            iconParams.setLeftMargin(10);
            iconParams.setRightMargin(5);
            iconView.setLayoutParams(iconParams);
            AutoRelativeLayout.LayoutParams textParams = (AutoRelativeLayout.LayoutParams)textView.getLayoutParams();
            textParams.setLeftMargin(0);
            textParams.setRightMargin(0);
            textView.setLayoutParams(textParams);
            if (extraView != null) {
                extraView.setVisibility(View.VISIBLE);
            }

            SkinResourcesUtils.setBackgroundResource(layout, AppResources.drawable.transparent_bg);
            SkinResourcesUtils.setImageResource(iconView, AppResources.drawable.ls_oxford_sale_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies one uniform corner radius: the eight entries are x and y radii for top-left,
     * top-right, bottom-right and bottom-left. Exceptions, such as a null view, are swallowed
     * silently.
     */
    public static void setShapeBg(View view, int color, int radius) {
        float cornerRadius;
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            cornerRadius = (float)radius;
            float[] radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            drawable.setCornerRadii(radii);
            view.setBackground(drawable);
        } catch (Exception e) {
        }

    }

    /**
     * Ignores a null view. The top two corners use topRadius and the bottom two bottomRadius. A
     * two-stop gradient of the same colour gives a solid fill, outlined by the stroke.
     */
    public static void setShapeBgTopRound(View view, int color, int topRadius, int bottomRadius, int strokeWidth, int strokeColor) {
        if (view != null) {
            try {
                float top;
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColors(new int[]{color, color});
                drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                top = (float)topRadius;
                float bottom = (float)bottomRadius;
                float[] radii = new float[]{top, top, top, top, bottom, bottom, bottom, bottom};
                drawable.setCornerRadii(radii);
                drawable.setStroke(strokeWidth, strokeColor);
                view.setBackground(drawable);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Draws a horizontal gradient from startColor on the left to endColor on the right, with
     * uniform rounded corners.
     */
    public static void setShapeLeftToRightBg(View view, int startColor, int endColor, int radius) {
        float cornerRadius;
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColors(new int[]{startColor, endColor});
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            cornerRadius = (float)radius;
            float[] radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            drawable.setCornerRadii(radii);
            view.setBackground(drawable);
        } catch (Exception e) {
        }

    }

    /**
     * Uses a top-to-bottom gradient by default.
     */
    public static void setShapeBg(View view, int startColor, int endColor, int radius) {
        setShapeBg(view, startColor, endColor, radius, GradientDrawable.Orientation.TOP_BOTTOM);
    }

    public static void setShapeBg(View view, int startColor, int endColor, int radius, GradientDrawable.Orientation orientation) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColors(new int[]{startColor, endColor});
            drawable.setOrientation(orientation);
            float cornerRadius = (float)radius;
            float[] radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            drawable.setCornerRadii(radii);
            view.setBackground(drawable);
        } catch (Exception e) {
        }

    }

    /**
     * Ignores a null view. It sets a solid rounded background outlined with strokeWidth pixels of
     * strokeColor; exceptions are swallowed.
     */
    public static void setShapeBg(View view, int color, int radius, int strokeWidth, int strokeColor) {
        if (view != null) {
            try {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColors(new int[]{color, color});
                drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                float cornerRadius = (float)radius;
                float[] radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
                drawable.setCornerRadii(radii);
                drawable.setStroke(strokeWidth, strokeColor);
                view.setBackground(drawable);
            } catch (Exception e) {
            }
        }

    }

    /**
     * The radii array runs top-left, top-right, bottom-right, bottom-left. That is why bottomRight
     * is placed before bottomLeft even though the parameters list bottom-left first.
     */
    public static void setShapeBg(View view, int color, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        try {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColors(new int[]{color, color});
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            float topLeft = (float)topLeftRadius;
            float topRight = (float)topRightRadius;
            float bottomRight = (float)bottomRightRadius;
            float bottomLeft = (float)bottomLeftRadius;
            float[] radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            drawable.setCornerRadii(radii);
            view.setBackground(drawable);
        } catch (Exception e) {
        }

    }

    /**
     * Builds pressed and normal solid rounded backgrounds for a ViewGroup. The pressed entry goes
     * before the empty-state default because the first matching state wins.
     */
    public static void setStateListDrawableBg(ViewGroup group, int normalColor, int pressedColor, int radius) {
        float cornerRadius;
        try {
            StateListDrawable stateDrawable = new StateListDrawable();
            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setColors(new int[]{normalColor, normalColor});
            normalDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            cornerRadius = (float)radius;
            float[] radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            normalDrawable.setCornerRadii(radii);
            GradientDrawable pressedDrawable = new GradientDrawable();
            pressedDrawable.setColors(new int[]{pressedColor, pressedColor});
            pressedDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            pressedDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            stateDrawable.addState(new int[0], normalDrawable);
            group.setBackground(stateDrawable);
        } catch (Exception e) {
        }

    }

    /**
     * Sets only a stroke and no fill colour, so whatever is behind the view shows through the
     * interior.
     */
    public static void setStrokeShapeBg(View view, int strokeColor, int radius, int strokeWidth) {
        GradientDrawable drawable;
        (drawable = new GradientDrawable()).setShape(0);
        drawable.setCornerRadius((float)radius);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }

    public static void setTextBoldStyle(TextView... views) {
    }

    /**
     * setFlags replaces every paint flag with the underline flag, which is why anti-aliasing is
     * switched back on immediately afterwards.
     */
    public static void setTextUnderLine(TextView view) {
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
    }

    /**
     * Applies the shared typeface to each non-null view. Any TextView, including its subclasses,
     * takes the first branch. Views matching none of the checks are skipped.
     */
    public static void setUIFonTypeface(Context context, View... views) {
        View[] viewArray = views;
        int count = views.length;

        for(int index = 0; index < count; ++index) {
            View view;
            if ((view = viewArray[index]) != null) {
                if (view instanceof TextView) {
                    ((TextView)view).setTypeface(typeface);
                } else if (view instanceof EditText) {
                    ((EditText)view).setTypeface(typeface);
                } else if (view instanceof Button) {
                    ((Button)view).setTypeface(typeface);
                } else if (view instanceof RadioButton) {
                    ((RadioButton)view).setTypeface(typeface);
                } else if (view instanceof BatchButton) {
                    ((BatchButton)view).setTypeface(typeface);
                }
            }
        }

    }

    /**
     * Changes only TextViews. The dimension is scaled through fitFontSize and applied in raw
     * pixels, so it is not scaled a second time.
     */
    public static void setUIFontColorAndSize(Context context, int colorRes, int sizeRes, View... views) {
        View[] viewArray = views;
        int count = views.length;

        for(int index = 0; index < count; ++index) {
            View view;
            if ((view = viewArray[index]) instanceof TextView) {
                TextView textView = (TextView)view;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)fitFontSize(context, sizeRes));
                textView.setTextColor(SkinResourcesUtils.getColor(colorRes));
            }
        }

    }

    /**
     * Takes over touch handling: the listener returns true for every event, so the view's normal
     * click, long-press and pressed-state handling never sees touches. A release inside the view's
     * bounds calls its click listener and then listener.onFinish(true). A release outside does
     * nothing.
     */
    public static void setViewPreClickListener(final View view, final iAsyncCallListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View touchedView, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= 0.0F && event.getX() <= (float)touchedView.getWidth() && event.getY() >= 0.0F && event.getY() <= (float)touchedView.getHeight()) {
                    view.callOnClick();
                    listener.onFinish(true);
                }

                return true;
            }
        });
    }

    /**
     * The radius is converted through AutoUtils.getSizePercentHeightPx before ViewStyleSetter
     * applies it.
     */
    public static void setViewRound(View view, int radius) {
        (new ViewStyleSetter(view)).setRound(AutoUtils.getSizePercentHeightPx(radius));
    }

    private static PopupWindow showIntroduceInfoPopupWindow(View contentView, View anchorView, int gravity, int xOffset, int yOffset, int width, int height) {
        return null;
    }

    /**
     * Inflates the more menu and fills the background-music label, adding a trailing dash and the
     * name when bgmName is non-empty. It then rounds the content background and shows a focusable
     * wrap-content popup under the anchor. The x offset centres a popup of the scaled width: an
     * anchor 200 wide with popupWidth 180 gives 10. Clicking the music row notifies a non-null
     * listener and then dismisses.
     */
    public static void showMorePopWindow(Context context, ImageView anchor, String bgmName, final OnMorePopWindowListener listener) {
        View contentView = LayoutInflater.from(context).inflate(AppResources.layout.popup_photoshow_dialog_more, (ViewGroup)null);
        TextView bgmLabel = (TextView)contentView.findViewById(AppResources.id.tv_bgm);
        TextView bgmNameView = (TextView)contentView.findViewById(AppResources.id.tv_bgm_name);
        if (!TextUtils.isEmpty(bgmName)) {
            bgmLabel.setText(SkinResourcesUtils.getString(AppResources.string.description_peiyue) + "-");
            bgmNameView.setText(bgmName);
        } else {
            bgmLabel.setText(SkinResourcesUtils.getString(AppResources.string.description_peiyue));
            bgmNameView.setText("");
        }

        setShapeBg(contentView.findViewById(AppResources.id.content), SkinResourcesUtils.getColor(AppResources.color.ls_color_white), Global.var.scale.size().scaleX(10, 10));
        final PopupWindow popupWindow = new PopupWindow(contentView, -2, -2, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(16973828);
        int popupWidth = Global.var.scale.size().scaleX(180, 152);
        contentView.findViewById(AppResources.id.ll_bgm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                if (listener != null) {
                    listener.onClickBGM();
                }

                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(anchor, (anchor.getWidth() - popupWidth) / 2, Global.var.scale.size().scaleX(6, 10));
    }

    public static void showMoreText(TextView view, String text) {
        view.getMaxLines();
        Paint paint;
        (paint = view.getPaint()).setTextSize(view.getTextSize());
        int lineCount = (int)paint.measureText(text) / view.getWidth();
    }

    /**
     * Focus is requested first because the soft keyboard attaches to the focused view. The manager
     * lookup is cast and used without a null check.
     */
    public static void showSystemKeyBord(EditText editText) {
        editText.requestFocus();
        ((InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Fills the introduction layout with the task icon, computes the scaled size and offsets, and
     * delegates to showIntroduceInfoPopupWindow, returning its result.
     */
    public static PopupWindow showScoreIntroduceInfoPopupWindow(Context context, View anchorView) {
        View contentView = LayoutInflater.from(context).inflate(AppResources.layout.introduce_pop_score_layout, (ViewGroup)null, false);
        int width = Global.var.scale.size().scaleX(152, 125);
        int height = Global.var.scale.size().scaleX(56, 46);
        SkinResourcesUtils.setImageResource((ImageView)contentView.findViewById(AppResources.id.iv), AppResources.drawable.ls_forward_introduce_task);
        return showIntroduceInfoPopupWindow(contentView, anchorView, 48, Global.var.scale.size().scaleX(38), Global.var.scale.size().scaleX(6, 5), width, height);
    }

    public static void showVideoDubbingIntroduceInfoPopupWindow(Context context, View anchorView) {
        View contentView = LayoutInflater.from(context).inflate(AppResources.layout.introduce_pop_score_layout, (ViewGroup)null, false);
        int width = Global.var.scale.size().scaleX(152, 125);
        int height = Global.var.scale.size().scaleX(56, 46);
        SkinResourcesUtils.setImageResource((ImageView)contentView.findViewById(AppResources.id.iv), AppResources.drawable.ls_forward_introduce_task);
        showIntroduceInfoPopupWindow(contentView, anchorView, 48, Global.var.scale.size().scaleX(54, 60), Global.var.scale.size().scaleX(12, 11), width, height);
    }

    public static PopupWindow showWorkDetailIntroduceInfoPopupWindow(Context context, View anchorView) {
        View contentView = LayoutInflater.from(context).inflate(AppResources.layout.introduce_pop_work_details_layout, (ViewGroup)null, false);
        int width = Global.var.scale.size().scaleX(112, 88);
        int height = Global.var.scale.size().scaleX(56, 44);
        SkinResourcesUtils.setImageResource((ImageView)contentView.findViewById(AppResources.id.iv), AppResources.drawable.ls_forward_introduce_works_bottom);
        return showIntroduceInfoPopupWindow(contentView, anchorView, 80, 0, 0, width, height);
    }

    public static <VIEW_TYPE> VIEW_TYPE findView(Activity activity, int id) {
        return (VIEW_TYPE) activity.findViewById(id);
    }

    /**
     * Turns on auto-fit and sets the maximum and minimum text sizes, both passed with unit code 0.
     */
    public static void fitButtonTextSize(ColorFiltButton button, int maxSize, int minSize) {
        button.setSizeToFit(true);
        button.setMaxTextSize(0, (float)maxSize);
        button.setMinTextSize(0, (float)minSize);
    }

    /**
     * Scales through the font scaler's Y axis, picking between size and altSize inside the scaler.
     */
    public static int fitFontSize(int size, int altSize) {
        return Global.var.scale.font().scaleY(size, altSize);
    }

    public static int fitPosScaleX(int position) {
        return Global.var.scale.pos().scaleX(position);
    }

    public static int fitSizeScaleX(int size) {
        return Global.var.scale.size().scaleX(size);
    }

    /**
     * Applies the shared typeface, the normal tab colour, centred gravity, zero padding and the
     * language-adjusted tab size in pixels. Text is replaced only when non-null, so
     * formatTabBtn(view) keeps the current text. Returns the same view.
     */
    public static View formatTabBtn(TextView view, String text) {
        view.setTypeface(getTypeface(view.getContext()));
        view.setTextColor(SkinResourcesUtils.getColor(AppResources.color.tab_left_title_color_normal));
        view.setGravity(Gravity.CENTER);
        setTextBoldStyle(view);
        view.setPadding(0, 0, 0, 0);
        if (text != null) {
            view.setText(text);
        }

        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)getTabTextSize(view.getContext()));
        return view;
    }

    public static <VIEW_TYPE> VIEW_TYPE findView(Dialog dialog, int id) {
        return (VIEW_TYPE) dialog.findViewById(id);
    }

    public static int fitFontSize(Context context, int dimenRes) {
        return fitFontSize(context.getResources().getDimensionPixelOffset(dimenRes));
    }

    /**
     * Hides the keyboard for whichever view currently has focus; with no focused view nothing
     * happens.
     */
    public static void hindSystemKeyBord(BaseActivity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus;
        if ((currentFocus = activity.getCurrentFocus()) != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

    }

    /**
     * When opaque is true the alpha argument is ignored and full opacity is set.
     */
    public static void setAlpha(View view, boolean opaque, float alpha) {
        if (opaque) {
            view.setAlpha(1.0F);
        } else {
            view.setAlpha(alpha);
        }

    }

    /**
     * Walks the whole window tree starting at the decor view, so call it after the content view is
     * set.
     */
    public static void setFontInView(Activity activity) {
        setFontInView(activity, activity.getWindow().getDecorView());
    }

    /**
     * Reads both dimensions as pixel offsets and lets the font scaler choose between them.
     */
    public static int fitFontSize(Context context, int dimenRes, int altDimenRes) {
        return fitFontSize(context.getResources().getDimensionPixelOffset(dimenRes), context.getResources().getDimensionPixelOffset(altDimenRes));
    }

    /**
     * Recurses depth-first into child ViewGroups and applies the typeface to leaf views.
     * ViewGroups themselves never receive it, and a non-group view passed in is handled directly.
     */
    public static void setFontInView(Context context, View view) {
        if (view instanceof ViewGroup) {
            for(int index = 0; index < ((ViewGroup)view).getChildCount(); ++index) {
                if (((ViewGroup)view).getChildAt(index) instanceof ViewGroup) {
                    setFontInView(context, ((ViewGroup)view).getChildAt(index));
                } else {
                    setUIFonTypeface(context, ((ViewGroup)view).getChildAt(index));
                }
            }
        } else {
            setUIFonTypeface(context, view);
        }

    }

    /**
     * Sets the scaled dimension as the view's text size in raw pixels.
     */
    public static void fitFontSize(Context context, TextView view, int dimenRes) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)fitFontSize(context, dimenRes));
    }

    /**
     * This and the fixed weights below do not depend on the user's role or subject, unlike the NF
     * variants above.
     */
    public static float getClassEmployeeWeight() {
        return 2.67F;
    }

    public static float getClassWeight() {
        return 3.93F;
    }

    public static float getOperatorWeight() {
        return 3.24F;
    }

    public static float getOpertionEmployeeWeight() {
        return 2.26F;
    }

    public static float getRoleEmployeeWeight() {
        return 1.67F;
    }

    public static float getStateWeight() {
        return 2.4F;
    }

    public static float getStatusEmployeeWeight() {
        return 2.28F;
    }

    public static float getSubjectWeight() {
        return 2.0F;
    }

    public static float getUserNameEmployeeWeight() {
        return 4.05F;
    }

    public static float getUserNameWeight() {
        return 3.67F;
    }

    /**
     * Holds the cached scaled tab and title sizes for the class; 0 in either field means that size
     * is not yet computed.
     */
    public static final class FontConfig {
        int tabSize;
        int titleSize;

        public FontConfig() {
        }
    }
}
