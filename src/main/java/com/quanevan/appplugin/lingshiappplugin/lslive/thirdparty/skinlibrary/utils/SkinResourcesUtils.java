/*
 * Static entry point for skin-aware resources: nearly every method forwards unchanged to one
 * shared SkinResource, so colors, drawables, strings and view styling all go through that one
 * object and whatever prefix or font setting it has been given. Only two paths do more:
 * getStringFormat runs String.format on the fetched string, and getStringKeyToValue skips
 * SkinResource and asks LsFlutterThemePathCache instead.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache;

public class SkinResourcesUtils {

  /**
   * Built once in the static block when the class loads and never reassigned here, so all callers
   * share it.
   */
  private static SkinResource sSkinResource;

  static {
    sSkinResource = new SkinResource();
  }

  public static int getColor(int id) {
    return sSkinResource.getColor(id);
  }

  public static ColorStateList getColorStateList(int id) {
    return sSkinResource.getColorStateList(id);
  }

  public static Drawable getDrawable(int id) {
    return sSkinResource.getDrawable(id);
  }

  public static String getEnumDesc(Enum id) {
    return sSkinResource.getEnumDesc(id);
  }

  public static String getResPreFix() {
    return sSkinResource.getResPreFix();
  }

  public static String getString(int id) {
    return sSkinResource.getString(id);
  }

  public static String getStringFormat(int id, Object... format) {
    // The resource string is the format pattern: a pattern "%1$d items" with format 3 gives "3
    // items". Too few arguments for its specifiers throws MissingFormatArgumentException, and
    // extra arguments are ignored.
    String orig = sSkinResource.getString(id);
    return String.format(orig, format);
  }

  public static String getStringKeyToValue(String key) {
    // Passes an empty fallback, so a null or empty key returns "" rather than a placeholder.
    return getStringKeyToValue(key, "");
  }

  public static void setBackground(View view, int resid) {
     sSkinResource.setBackground(view,resid);
  }

  public static void setBackgroundResource(View view, int resourceIdName) {
      sSkinResource.setBackgroundResource(view,resourceIdName);
  }

  public static void setBackgroundTheme(View view, int colorId) {
      sSkinResource.setBackgroundTheme(view,colorId);
  }

  public static void setComplexFont(boolean enabled) {
      sSkinResource.setComplexFont(enabled);
  }

  public static void setHint(TextView txt, int id) {
     sSkinResource.setHint(txt,id);
  }

  public static void setImageResource(ImageView img, int resourceIdName) {
     sSkinResource.setImageResource(img,resourceIdName);
  }

  public static void setLayerBackground(View view, int needwidth, int screenwidth) {
     sSkinResource.setLayerBackground(view,needwidth,screenwidth);
  }

    public static void setLayerBackgroundNew(View view, int needwidth, int screenwidth) {
        sSkinResource.setLayerBackgroundNew(view,needwidth,screenwidth);
    }

  public static void setNotStringResPrefix(String notStringResPrefix) {
      sSkinResource.setNotStringResPrefix(notStringResPrefix);
  }

  public static void setResPrefix(String resPrefix) {
      sSkinResource.setResPrefix(resPrefix);
  }

  public static void setText(TextView txt, int id) {
      sSkinResource.setText(txt,id);
  }

  public static void setTextColor(TextView txt, int colorId) {
      sSkinResource.setTextColor(txt,colorId);
  }

  @SuppressLint("ResourceType")
  public static void setTextColorDrable(TextView txtView, int colorId) {
      // Forwards to the same SkinResource.setTextColor that setTextColor uses, so both methods
      // behave alike.
      sSkinResource.setTextColor(txtView,colorId);
  }

  /**
   * 根据KEY获取真实样式；KEY为空时返回 fallback
   */
    public static String getStringKeyToValue(String key, String fallback) {
        if (TextUtils.isEmpty(key)) {
            return fallback;
        }
        // Empty keys never reach the cache, and a non-null cached value is returned as is.
        String lookupResult = LsFlutterThemePathCache.getInstance().lookupString(key);
        if (lookupResult != null) {
            return lookupResult;
        } else {
            // A null lookup is not handed back to the caller; the key goes to missingPlaceholder
            // and its result is returned instead.
            return LsFlutterThemePathCache.missingPlaceholder(key);
        }
    }

  /**
   * Overload of setBackgroundTheme that also passes typeid on to SkinResource.
   */
  public static void setBackgroundTheme(View view, int colorid, int typeid) {
      sSkinResource.setBackgroundTheme(view,colorid,typeid);
  }
}
