package y9;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quanevan.tyty.common.R;

import density.DensityUtils;
import resources.ResourceUtils2;

/**
 * The native app's view helpers: the app typeface applied through a screen, text and dimension
 * sizes scaled from design pixels to the screen, the enabled look of buttons (a disabled button
 * stays visible at half opacity), rounded and gradient shape backgrounds, switch drawables,
 * screen sizes and the soft keyboard.
 */
public class FontUtils {
    private static final float DISABLED_ALPHA = 0.5f;

    public static Typeface typeface = Typeface.DEFAULT;
    public static Typeface defaultTypeface = Typeface.DEFAULT;
    public static Typeface boldTypeface = Typeface.DEFAULT_BOLD;
    /** Design size of dialog titles and dialog-style tabs. */
    public static int defaultTextSize = 24;
    /** Design size of text buttons. */
    public static int buttonTextSize = 24;
    public static int statusBarHeight = systemStatusBarHeight();
    public static int topInset = statusBarHeight;

    protected FontUtils() {
    }

    private static int systemStatusBarHeight() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? system.getDimensionPixelSize(id) : 0;
    }

    // ---- typeface ----

    public static Typeface getTypeface(Context context) {
        return typeface;
    }

    public static Typeface getTitleTypeface(Context context) {
        return boldTypeface;
    }

    /**
     * Gives every text view under view the app typeface; containers are walked, not styled.
     */
    public static void applyFont(Context context, View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(context, group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }

    public static void applyFont(Context context, View... views) {
        for (View view : views) {
            if (view != null) {
                applyFont(context, view);
            }
        }
    }

    public static void applyFont(View view) {
        applyFont(view.getContext(), view);
    }

    public static void applyFont(Activity activity) {
        applyFont(activity, activity.getWindow().getDecorView());
    }

    public static void applyFont(Dialog dialog) {
        if (dialog.getWindow() != null) {
            applyFont(dialog.getContext(), dialog.getWindow().getDecorView());
        }
    }

    public static void applyFont(Fragment fragment) {
        if (fragment.getView() != null) {
            applyFont(fragment.requireContext(), fragment.getView());
        }
    }

    public static void adjustLayout(Context context, View view) {
        applyFont(context, view);
    }

    public static void adjustInsets(Context context, View view) {
        if (view != null) {
            applyFont(context, view);
        }
    }

    public static void bindNickLabel(Context context, View... views) {
        applyFont(context, views);
    }

    public static void bindWatchers(Context context, View... views) {
        applyFont(context, views);
    }

    public static void applyTypeface(TextView view) {
        view.setTypeface(typeface);
    }

    public static void applyTitleFont(TextView view) {
        view.setTypeface(boldTypeface);
    }

    public static void applyTitleFont(Context context, TextView view) {
        applyTitleFont(view);
    }

    public static void setBold(TextView view, boolean bold) {
        view.setTypeface(bold ? boldTypeface : typeface);
    }

    public static void setBoldFont(TextView view) {
        setBold(view, true);
    }

    // ---- sizes ----

    private static boolean is4To3(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        return dm.widthPixels > dm.heightPixels && longSide * 1000 / shortSide < 1500;
    }

    /**
     * A size in design pixels scaled to the screen.
     */
    public static int getFontSize(int size) {
        return DensityUtils.scale(size);
    }

    /**
     * A dimension resource, given in design pixels, scaled to the screen.
     */
    public static int getFontSize(Context context, int dimenRes) {
        return getFontSize(context.getResources().getDimensionPixelOffset(dimenRes));
    }

    /**
     * The second dimension is the one a 4:3 screen uses.
     */
    public static int getFontSize(Context context, int dimenRes, int dimenRes4To3) {
        return getFontSize(context, is4To3(context) ? dimenRes4To3 : dimenRes);
    }

    public static int getMaxTitleTextSize(Context context) {
        return getFontSize(defaultTextSize);
    }

    public static void setTextSize(Context context, TextView view, int dimenRes) {
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getFontSize(context, dimenRes));
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A size in pixels as scaled pixels (sp).
     */
    public static float toTextSize(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    // ---- enabled look ----

    /**
     * Enables or disables a view; a disabled one stays visible at half opacity. A null view is
     * ignored.
     */
    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            view.setClickable(enabled);
            view.setAlpha(enabled ? 1f : DISABLED_ALPHA);
        }
    }

    /**
     * Opaque, or at half opacity; only the look changes.
     */
    public static void setEnabledWithAlpha(View view, boolean opaque) {
        setEnabledAlpha(view, opaque, DISABLED_ALPHA);
    }

    public static void setEnabledAlpha(View view, boolean opaque, float alpha) {
        view.setAlpha(opaque ? 1f : alpha);
    }

    /**
     * A text button in the theme colour while enabled, grey while disabled.
     */
    public static void applyTheme(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setClickable(enabled);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(enabled ? view.getContext().getColor(R.color.ls_color_theme) : Color.parseColor("#A3A3A3"));
        }
    }

    public static void applyTheme(View view) {
        applyTheme(view, true);
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setViewVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    // ---- shapes ----

    private static float[] corners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    public static void setRoundBackground(View view, int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    /**
     * A rounded gradient from the first colour at the top to the second at the bottom.
     */
    public static void setRoundBackground(View view, int startColor, int endColor, int radius) {
        setGradientBackground(view, startColor, endColor, radius, GradientDrawable.Orientation.TOP_BOTTOM);
    }

    /**
     * A rounded gradient from left to right.
     */
    public static void setGradientBackground(View view, int startColor, int endColor, int radius) {
        setGradientBackground(view, startColor, endColor, radius, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    public static void setGradientBackground(View view, int startColor, int endColor, int radius, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(orientation, new int[]{startColor, endColor});
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    /**
     * A solid shape with its own radius on each corner.
     */
    public static void setRoundBackground(View view, int color, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(corners(topLeft, topRight, bottomRight, bottomLeft));
        view.setBackground(drawable);
    }

    /**
     * A solid shape with one radius on its top corners and another on its bottom ones, and an
     * outline of the given width.
     */
    public static void setBackground(View view, int color, int topRadius, int bottomRadius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(corners(topRadius, topRadius, bottomRadius, bottomRadius));
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /**
     * A rounded solid shape with an outline.
     */
    public static void setRoundStrokeBackground(View view, int color, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }

    /**
     * A rounded background in the first colour that turns the second while pressed.
     */
    public static void setBackgroundColors(View view, int normalColor, int pressedColor, int radius) {
        StateListDrawable states = new StateListDrawable();
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(pressedColor);
        pressed.setCornerRadius(radius);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(normalColor);
        normal.setCornerRadius(radius);
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[0], normal);
        view.setBackground(states);
    }

    /**
     * A keyboard key: white, grey while pressed.
     */
    public static void applyPressSelector(View key) {
        setBackgroundColors(key, Color.WHITE, 0xFFADB8C4, DensityUtils.scale(10));
    }

    /**
     * Clips the view to rounded corners of the given design radius.
     */
    public static void setCornerRadius(View view, int radius) {
        final int r = DensityUtils.scaleHeight(radius);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), r);
            }
        });
        view.setClipToOutline(true);
    }

    public static void applyListStyle(View view, int radius) {
        setCornerRadius(view, radius);
    }

    public static void applyScrollStyle(View view, int radius) {
        setCornerRadius(view, radius);
    }

    public static void applyTextStyle(View view, int radius) {
        setCornerRadius(view, radius);
    }

    public static void adjustTextSize(View view, int radius) {
        setCornerRadius(view, radius);
    }

    /**
     * Lets every text view under view shrink its text to fit its width.
     */
    public static void adjustTextSize(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                adjustTextSize(group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setAutoSizeTextTypeUniformWithConfiguration(1, Math.max(2, Math.round(text.getTextSize())), 1, android.util.TypedValue.COMPLEX_UNIT_PX);
        }
    }

    /**
     * Pushes the view down until its top reaches minTop within its parent.
     */
    public static void setTopMargin(View view, int minTop) {
        int top = view.getTop();
        if (top < minTop) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.topMargin += minTop - top;
            view.setLayoutParams(lp);
        }
    }

    /**
     * The sale label of a book cover: a fixed-size container with the sale icon and its text,
     * and its extra view shown.
     */
    public static void adjustSaleLabel(ImageView icon, View container, TextView text, View extra) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp != null) {
            lp.width = DensityUtils.scaleWidth(180);
            lp.height = DensityUtils.scaleHeight(72);
            container.setLayoutParams(lp);
        }
        ViewGroup.LayoutParams iconLp = icon.getLayoutParams();
        if (iconLp != null) {
            iconLp.width = DensityUtils.scaleWidth(78);
            iconLp.height = DensityUtils.scaleHeight(68);
            if (iconLp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) iconLp).leftMargin = DensityUtils.scaleWidth(10);
                ((ViewGroup.MarginLayoutParams) iconLp).rightMargin = DensityUtils.scaleWidth(5);
            }
            icon.setLayoutParams(iconLp);
        }
        if (text.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams textLp = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
            textLp.leftMargin = 0;
            textLp.rightMargin = 0;
            text.setLayoutParams(textLp);
        }
        if (extra != null) {
            extra.setVisibility(View.VISIBLE);
        }
        container.setBackgroundColor(Color.TRANSPARENT);
    }

    // ---- switch and thumb drawables ----

    private static GradientDrawable thumb(int size, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.scaleWidth(200));
        drawable.setColor(Color.WHITE);
        drawable.setSize(size, size);
        drawable.setStroke(DensityUtils.scaleWidth(4), strokeColor);
        return drawable;
    }

    private static GradientDrawable track(int width, int height, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(100f);
        drawable.setColor(color);
        drawable.setSize(width, height);
        return drawable;
    }

    /**
     * A round switch thumb, outlined in the theme colour while checked and in grey otherwise.
     */
    public static Drawable createThumbDrawable(int size) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_checked}, thumb(size, ResourceUtils2.getColor(R.color.ls_color_theme)));
        states.addState(new int[0], thumb(size, Color.parseColor("#E4E4E4")));
        return states;
    }

    /**
     * A switch track in the theme colour while checked and in grey otherwise.
     */
    public static Drawable createTrackDrawable(int width, int height) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_checked}, track(width, height, ResourceUtils2.getColor(R.color.ls_color_theme)));
        states.addState(new int[0], track(width, height, Color.parseColor("#E4E4E4")));
        return states;
    }

    /**
     * The drawable as a bitmap of the given design size (the second of each pair on a 4:3
     * screen).
     */
    public static Drawable scaleDrawable(Resources resources, int drawableRes, int width, int width4To3, int height, int height4To3) {
        boolean alt = resources.getDisplayMetrics().widthPixels > resources.getDisplayMetrics().heightPixels
                && Math.max(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels) * 1000
                / Math.max(1, Math.min(resources.getDisplayMetrics().widthPixels, resources.getDisplayMetrics().heightPixels)) < 1500;
        Bitmap source = BitmapFactory.decodeResource(resources, drawableRes);
        Bitmap scaled = Bitmap.createScaledBitmap(source, DensityUtils.scaleWidth(alt ? width4To3 : width), DensityUtils.scaleWidth(alt ? height4To3 : height), false);
        return new BitmapDrawable(resources, scaled);
    }

    // ---- screen ----

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * The whole display, system bars included.
     */
    public static int[] getDisplaySize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }

    /**
     * Where the activity's window content starts on the screen.
     */
    public static int[] getLocationOnScreen(Activity activity) {
        int[] location = new int[2];
        activity.getWindow().getDecorView().getLocationOnScreen(location);
        return location;
    }

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Whether the user has made system text larger than normal.
     */
    public static boolean isFontEnlarged(Context context) {
        return context.getResources().getConfiguration().fontScale > 1f;
    }

    // ---- keyboard ----

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard from whatever view of the activity has focus.
     */
    public static void prepare(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboard(activity, focus);
        }
    }

    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
