/*
 * Helpers for the status and navigation bars: colours, icon contrast, drawing content behind the
 * bars, and measuring bar heights. For dark status icons, StatusBarLightMode tries three
 * vendor-specific helpers in turn before the standard visibility flag. Two of those helpers reach
 * hidden fields or classes by reflection and report false when they are absent. Several setters
 * replace the whole system UI visibility value, so calling one wipes flags set by an earlier call.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

  static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

  /**
   * Reads a flag bit from a hidden static field and sets or clears it in a hidden int field of the
   * window attributes, then writes the attributes back. Returns false for a null window or when
   * either field does not exist.
   */
  public static boolean FlymeSetStatusBarLightMode(Window window, boolean darkIcon) {
    boolean isSuccess = false;
    if (window != null) {
      WindowManager.LayoutParams lp = window.getAttributes();
      try {
        Field darkFlag = WindowManager.LayoutParams.class
          .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        Field meizuFlags = WindowManager.LayoutParams.class
          .getDeclaredField("meizuFlags");
        darkFlag.setAccessible(true);
        meizuFlags.setAccessible(true);
        int bit = darkFlag.getInt(lp);
        int value = meizuFlags.getInt(lp);
        if (darkIcon) {
          value |= bit;
        } else {
          value &= ~bit;
        }

        meizuFlags.setInt(lp, value);
        window.setAttributes(lp);
        isSuccess = true;
      } catch (Exception e) {
        // ignore
      }
    }
    return isSuccess;
  }

  /**
   * Calls the hidden setExtraFlags(value, mask) with the dark-mode flag as the mask: passing the
   * flag as the value sets it, passing 0 clears it. Returns false when the hidden class or method
   * is missing.
   */
  public static boolean MIUISetStatusBarLightMode(Window window, boolean isLightMode) {
    boolean result = false;
    if (window != null) {
      View decorView = window.getDecorView();
      Class windowClass = window.getClass();
      try {
        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
        Field darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
        int darkModeFlagValue = darkModeFlag.getInt(layoutParams);
        Method extraFlagField =
          windowClass.getMethod("setExtraFlags", int.class, int.class);
        if (isLightMode) {
          extraFlagField.invoke(window, darkModeFlagValue, darkModeFlagValue);
        } else {
          extraFlagField.invoke(window, 0, darkModeFlagValue);
        }
        if (isLightMode) {
          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
          // Light mode replaces every visibility flag with light icons plus layout behind the
          // status bar.
          decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
          // Clearing keeps the other visibility flags and removes only the light-status-bar bit.
          int vis = decorView.getSystemUiVisibility();
          vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
          decorView.setSystemUiVisibility(vis);
        }
        result = true;
      } catch (Exception ignore) {
      }
    }
    return result;
  }

  /**
   * Sets or clears a raw visibility bit without reflection, so it succeeds for any non-null window
   * whose calls do not throw.
   */
  public static boolean OPPOSetLightStatusBarIcon(Window window, boolean lightStatusBarIcon) {
    boolean result = false;
    if (window != null) {
      View decor = window.getDecorView();
      try {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int vis = decor.getSystemUiVisibility();
        if (lightStatusBarIcon) {
          vis |= 0x00002000;
        } else {
          vis &= ~0x00002000;
        }
        decor.setSystemUiVisibility(vis);
        result = true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  /**
   * Returns 1, 2 or 3 for whichever helper succeeds first, or 4 for the plain fallback. On API 28
   * and above the second helper still runs and may change its flag, but the result falls through
   * to the third helper. Because the third helper rarely fails, 4 is seldom reached.
   */
  public static int StatusBarLightMode(Window window) {
    int result = 0;
    int systemVer = Build.VERSION.SDK_INT;
    if (MIUISetStatusBarLightMode(window, true)) {
      result = 1;
    } else if (FlymeSetStatusBarLightMode(window, true) && systemVer < Build.VERSION_CODES.P) {
      result = 2;
    } else if (OPPOSetLightStatusBarIcon(window, true)) {
      result = 3;
    } else {
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      result = 4;
    }
    return result;
  }

  public static void fitTranslucentStatus(Activity activity, View view) {
    int mPaddingLeft = view.getPaddingLeft();
    int mPaddingTop = view.getPaddingTop();
    int mPaddingRight = view.getPaddingRight();
    int mPaddingBottom = view.getPaddingBottom();
    // Adds the status bar height to the existing top padding, so calling this twice on one view
    // adds the height twice.
    view.setPadding(mPaddingLeft, mPaddingTop + getStatusBarHeight(activity), mPaddingRight,
      mPaddingBottom);
  }

  /**
   * Despite the name, returns the full display width and height in pixels, system bars included;
   * on failure both values stay 0.
   */
  public static int[] getAccurateScreenDpi(Activity activity) {
    int[] realScreenDpi = new int[2];
    Display display = activity.getWindowManager()
      .getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    try {
      Class displayClass = Class.forName("android.view.Display");
      Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
      method.invoke(display, metrics);
      realScreenDpi[0] = metrics.widthPixels;
      realScreenDpi[1] = metrics.heightPixels;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return realScreenDpi;
  }

  public static int getBottomKeyboardHeight(Activity activity) {
    DisplayMetrics dm = new DisplayMetrics();

    int currentDpi[] = getAccurateScreenDpi(activity);
    int currentFullHeight = currentDpi[1];
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    int availableDislpayHeight = dm.heightPixels;
    // Full height minus usable height, e.g. 2400 - 2280 = 120 px. If the real metrics failed, the
    // full height is 0 and the result is negative.
    int navigationBarHeight = currentFullHeight - availableDislpayHeight;
    return navigationBarHeight;
  }

  public static int getStatusBarHeight(Context context) {
    int result = 0;
    // Looks up the platform dimension by name; if no such resource exists, the id is 0 and the
    // result stays 0.
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
      "android");
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  public static void setNavigationBarColor(Activity activity, int navigationBarColor) {
    activity.getWindow().setNavigationBarColor(navigationBarColor);
  }

  public static void setStatusBarAndTextColor(Activity activity, int statusColor,
                                              boolean darkText, int fallbackColor) {
    setStatusBarColor(activity, statusColor);
    Window window = activity.getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    // Translucent status must be cleared, or the colour given to setStatusBarColor is not drawn.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    if (darkText) {
      // This replaces all visibility flags, dropping any layout-fullscreen flag set before.
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    } else {
      window.getDecorView().setSystemUiVisibility(0);
    }
  }

  public static void setStatusBarColor(Activity activity, int statusColor) {
    Window window = activity.getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(statusColor);
  }

  public static void setStatusBarTextColor(Activity activity, boolean darkText) {
    if (darkText) {
      activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    } else {
      activity.getWindow().getDecorView().setSystemUiVisibility(0);
    }
  }

  public static void setStatusTransparent(Window window) {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    // Lets content draw under the status bar while keeping its layout stable when the bar shows or
    // hides.
    window.getDecorView().setSystemUiVisibility(
      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.TRANSPARENT);
  }

  public static void setSystemBarTransparent(Activity activity) {
    activity.getWindow().getDecorView().setSystemUiVisibility(
      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    );
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
  }

  /**
   * Lays content out behind both system bars and makes them transparent. On API 28 and above the
   * window also extends into the short-edge display cutout.
   */
  public static void statusBarImmersive(Window window) {
    int sdk = Build.VERSION.SDK_INT;
    WindowManager.LayoutParams attributes = window.getAttributes();
    // extra window attribute adjustment, API 28 and above only
    if (sdk >= Build.VERSION_CODES.P) {
      attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
    window.setAttributes(attributes);
    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.TRANSPARENT);
    window.setNavigationBarColor(Color.TRANSPARENT);
  }
}
