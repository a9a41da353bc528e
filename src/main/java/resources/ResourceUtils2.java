package resources;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.tyty.common.R;

/**
 * Reads the app's resources through the application context and applies them to views. A skin
 * name set with setSkin makes drawables and colors resolve to "skin_name" variants where the app
 * has them, falling back to the plain resource.
 */
public class ResourceUtils2 {
    private static Context appContext;
    private static String skin = "";

    protected ResourceUtils2() {
    }

    /**
     * The application of the running process, taken from the framework the first time it is asked
     * for.
     */
    @SuppressLint("PrivateApi")
    private static Context context() {
        if (appContext == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                appContext = app;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return appContext;
    }

    private static Resources res() {
        return context().getResources();
    }

    /**
     * The id of the current skin's variant of a resource ("cartoon_bg_live" for bg_live), or the
     * id itself when no skin is set or the app has no such variant.
     */
    private static int skinned(int resId) {
        if (TextUtils.isEmpty(skin) || resId == 0) {
            return resId;
        }
        try {
            Resources r = res();
            int id = r.getIdentifier(skin + "_" + r.getResourceEntryName(resId), r.getResourceTypeName(resId), context().getPackageName());
            return id != 0 ? id : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    public static void setSkin(String skinName) {
        skin = skinName == null ? "" : skinName;
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return context().getString(resId, args);
    }

    /**
     * The string resource named by key, or fallback when the key is empty or names no string.
     */
    public static String getStringByKey(String key, String fallback) {
        if (TextUtils.isEmpty(key)) {
            return fallback;
        }
        int id = res().getIdentifier(key, "string", context().getPackageName());
        return id != 0 ? getString(id) : fallback;
    }

    public static int getColor(int resId) {
        return context().getColor(skinned(resId));
    }

    public static Drawable getDrawable(int resId) {
        return context().getDrawable(skinned(resId));
    }

    public static Drawable fromColor(int color) {
        return new ColorDrawable(color);
    }

    public static void setText(View view, int resId) {
        if (view instanceof TextView) {
            ((TextView) view).setText(getString(resId));
        }
    }

    public static void setHint(View view, int resId) {
        if (view instanceof TextView) {
            ((TextView) view).setHint(getString(resId));
        }
    }

    public static void setTextColor(View view, int colorResId) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(getColor(colorResId));
        }
    }

    /**
     * An ImageView shows the drawable as its image; any other view takes it as its background.
     */
    public static void setImage(View view, int resId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(getDrawable(resId));
        } else if (view != null) {
            view.setBackground(getDrawable(resId));
        }
    }

    public static void setBackground(View view, int resId) {
        if (view != null) {
            view.setBackground(getDrawable(resId));
        }
    }

    public static void setBackgroundColor(View view, int colorResId) {
        if (view != null) {
            view.setBackgroundColor(getColor(colorResId));
        }
    }

    /**
     * A rounded theme-coloured background with a darker strip of the given height along its
     * bottom edge: the look of a selected segment.
     */
    public static void applySize(View view, int radius, int bottom) {
        if (view == null) {
            return;
        }
        GradientDrawable shade = new GradientDrawable();
        shade.setColor(getColor(R.color.ls_color_1_alpha_black));
        shade.setCornerRadius(radius);
        GradientDrawable face = new GradientDrawable();
        face.setColor(getColor(R.color.ls_color_theme));
        face.setCornerRadius(radius);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{shade, face});
        layers.setLayerInset(0, 0, bottom, 0, 0);
        layers.setLayerInset(1, 0, 0, 0, bottom);
        view.setBackground(layers);
    }

    public static void showToast(View view, int resId) {
        Context context = view != null ? view.getContext() : context();
        Toast.makeText(context, getString(resId), Toast.LENGTH_SHORT).show();
    }
}
