/*
 * Central singleton for themed resources, usable only after init has supplied a context. It keeps
 * three theme slots (base, text, image), each holding its own Resources and package name. Name
 * lookups try the text slot, then image, then base, and resolve ids through an LRU cache. Colours,
 * drawables, strings and animations are fetched from LsFlutterThemePathCache by resource entry
 * name, with an optional custom name tried first. Attached observers are called back when
 * restoreDefaultTheme runs, and loadSkin starts a SkinLoaderTask.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;

import com.airbnb.lottie.LottieAnimationView;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.ISkinUpdate;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.SkinConfig;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.SkinLoaderListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.TypefaceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.theme.LsFlutterThemePathCache;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * 外部获取皮肤包中的资源
 *
 */

public class SkinManager implements ISkinLoader {

    private static final String TAG = "SkinManager";

    /**
     * Application context set by init; it stays null until then, and every lookup that resolves
     * names or ids dereferences it.
     */
    private Context context;
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed instance.
     */
    private static volatile SkinManager mInstance = null;

    /**
     * Set true by restoreDefaultTheme; isExternalSkin reports false while it is set.
     */
    private boolean isDefaultSkin = false;

    /**
     * A slot whose resources field is null is treated as not loaded by every lookup; reset fills
     * only this base slot, with the app's own Resources and package.
     */
    ThemeParam baseTheme = new ThemeParam();        // 原色 尺寸 图片
    ThemeParam textTheme = new ThemeParam();        // 文字颜色
    ThemeParam imageTheme = new ThemeParam();       // 图片

    /**
     * Only stored and returned here; no method in this class reads it.
     */
    private boolean isBusy;

    /**
     * Created lazily on the first attach; detach and notifySkinUpdate treat null as an empty list.
     */
    private List<ISkinUpdate> mSkinObservers;

    private SkinManager() {

    }

    /**
     * Resolves against the host app's own resources and package; returns 0 when no colour of that
     * name exists.
     */
    private int getColorId(String resName) {
        return getCachedId(context.getResources(), resName, "color", context.getPackageName());
    }

    /**
     * Returns null in three cases: the slot has no Resources, the name resolves to id 0, or the
     * lookup throws NotFoundException.
     */
    private ColorStateList getColorStateList(eTheme theme, String resName) {
        try {
            Resources r = null;

            switch (theme) {
                case eBase:
                    r = baseTheme.resources;
                    break;
                case eTextTheme:
                    r = textTheme.resources;
                    break;
                case eImageTheme:
                    r = imageTheme.resources;
                    break;
                default:
                    r = baseTheme.resources;
            }

            if (r == null) {
                return null;
            }

            // The slot's own package name is used, because identifiers inside a skin package are
            // registered under that package.
            int id = getCachedId(r, resName, "color", getSkinPackageName(theme));
            if (id == 0) {
                return null;
            }
            return r.getColorStateList(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private ColorStateList getColorStateListByResName(String resName) {
        // Lookup order: text theme, then image theme, then base theme
        ColorStateList textColor = getColorStateList(eTheme.eTextTheme, resName);
        // All three slots are queried before the choice below, so a hit in the text slot still
        // performs lookups in the other two.
        ColorStateList imageColor = getColorStateList(eTheme.eImageTheme, resName);
        ColorStateList baseColor = getColorStateList(eTheme.eBase, resName);

        if (null != textColor) {
            return textColor;
        } else if (null != imageColor) {
            return imageColor;
        } else if (null != baseColor) {
            return baseColor;
        }

        return null;
    }

    private String getCurSkinPackageName() {
        return baseTheme.skinPackageName;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static SkinManager getInstance() {
        if (null == mInstance) {
            synchronized (SkinManager.class) {
                if (null == mInstance) {
                    mInstance = new SkinManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Uses getIdentifier directly, bypassing sResCache; returns 0 when the name is not found.
     */
    private int getRawId(String resName) {
        return context.getResources().getIdentifier(resName, "raw", context.getPackageName());
    }

    @Override
    public void attach(ISkinUpdate observer) {
        if (mSkinObservers == null) {
            mSkinObservers = new ArrayList<>();
        }

        // Duplicates are detected with contains, which compares by equals, so an observer is
        // notified at most once per update.
        if (!mSkinObservers.contains(observer)) {
            mSkinObservers.add(observer);
        }
    }

    /**
     * Must run whenever slot Resources are replaced, or cached ids from the old Resources could be
     * served; reset calls it.
     */
    public void clearResCache() {
        sResCache.evictAll();
    }

    @Override
    public void detach(ISkinUpdate observer) {
        if (mSkinObservers == null)
            return;

        if (mSkinObservers.contains(observer)) {
            mSkinObservers.remove(observer);
        }
    }

    /**
     * Returns null if the base slot's package name has not been set yet, which is the case before
     * reset runs.
     */
    public String getBaseThemePackage() {
        String baseThemePackage = null;
        if (baseTheme != null) {
            baseThemePackage = baseTheme.skinPackageName;
        }
        return baseThemePackage;
    }

    /**
     * Holds up to 300 entries and also stores misses (id 0), so a repeated failed lookup does not
     * call getIdentifier again.
     */
    private final LruCache<String, Integer> sResCache = new LruCache<>(300);

    /**
     * Builds the key by joining name, type, package and r.toString(), so the same name looked up
     * in different Resources objects gets separate entries; on a miss the id from getIdentifier,
     * possibly 0, is stored and returned.
     */
    public int getCachedId(Resources r, String name, String type, String pck) {
        String qualified = name + type + pck + r.toString();
        if (sResCache.get(qualified) != null) {
            return sResCache.get(qualified);
        } else {
            int id = r.getIdentifier(name, type, pck);
            sResCache.put(qualified, id);
            return id;
        }
    }

    public int getColor(int resId) {
        return getColor(resId, null);
    }

    /**
     * Returns a resource id, not a colour value: the id of "colorPrimaryDark" from the first slot
     * that has it, in text, image, base order. It returns -1 when the base slot is not loaded or
     * when no slot defines the name.
     */
    public int getColorPrimaryDark() {
        if (baseTheme.resources == null) {
            return -1;
        }
        int colorTextPrimaryDarkText = getColorPrimaryDark(eTheme.eTextTheme);
        int colorTextPrimaryDarkImage = getColorPrimaryDark(eTheme.eImageTheme);
        int colorTextPrimaryDarkBase = getColorPrimaryDark(eTheme.eBase);

        if (colorTextPrimaryDarkText != -1) {
            return colorTextPrimaryDarkText;
        } else if (colorTextPrimaryDarkImage != -1) {
            return colorTextPrimaryDarkImage;
        }

        return colorTextPrimaryDarkBase;
    }

    /**
     * Passes the id's own entry name as the custom name, so the skin slots are searched under that
     * name before the host resources.
     */
    public ColorStateList getColorStateList(int resId) {
        String resName = getResName(resId);
        return getColorStateList(resId, resName);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the path of the first loaded slot in text, image, base order; a slot counts as
     * loaded when its Resources are non-null.
     */
    public String getCurSkinPath() {
        if (textTheme.resources != null)
          return textTheme.skinPath;

        if (imageTheme.resources != null)
            return imageTheme.skinPath;

        return baseTheme.skinPath;
    }

    public Drawable getDrawable(int resId) {
        return getDrawable(resId, null);
    }

    public int getDrawableId(String customName) {
        return getCachedId(context.getResources(), customName, "drawable", context.getPackageName());
    }

    /**
     * Returns only the text slot's Resources, which is null until a text skin is loaded.
     */
    public Resources getExternalResource() {
        if (textTheme != null)
            return textTheme.resources;
        return null;
    }

    /**
     * The animation name is stored as a tag on the view before any lookup, even if no stream is
     * found. The named animation is tried first, then the raw resource's entry name; null is
     * returned when neither opens.
     */
    public InputStream getRaw(LottieAnimationView holder, int rawResId, String animationName) {

        String animationKey = getResName(rawResId);

        holder.setTag(AppResources.id.lottie_cancel_key, animationName);

        LsFlutterThemePathCache flutterCache = LsFlutterThemePathCache.getInstance();

        if (!TextUtils.isEmpty(animationName)) {
            InputStream stream = flutterCache.openAnimationStream(animationName);
            if (stream != null) {
                return stream;
            }
        }

        InputStream stream = flutterCache.openAnimationStream(animationKey);
        if (stream != null)
            return stream;

        return null;
    }

    /**
     * Android's getResourceEntryName throws Resources.NotFoundException for an unknown id, so
     * every method that starts here fails the same way.
     */
    public String getResName(int resId) {
        return context.getResources().getResourceEntryName(resId);
    }

    /**
     * Same text, image, base order as getCurSkinPath; returns null when no slot is loaded, as
     * before reset has run.
     */
    public Resources getResources() {
        if (textTheme.resources != null)
            return textTheme.resources;

        if (imageTheme.resources != null)
            return imageTheme.resources;

        return baseTheme.resources;
    }

    /**
     * Returns null for a slot that is not loaded, because reset leaves the text and image slots
     * empty.
     */
    public String getSkinPackageName(eTheme type) {

        switch (type) {
            case eBase:
                return baseTheme.skinPackageName;
            case eTextTheme:
                return textTheme.skinPackageName;
            case eImageTheme:
                return imageTheme.skinPackageName;
            default:
                return baseTheme.skinPackageName;
        }
    }

    public int getStringId(String customName) {
        return getCachedId(context.getResources(), customName, "string", context.getPackageName());
    }


    public String getText(int resId) {
        return getText(resId, null);
    }

    public void init(Context context) {

        // Keeping the application context means the singleton does not hold on to whatever
        // Activity is passed in.
        this.context = context.getApplicationContext();
        TypefaceUtils.CURRENT_TYPEFACE = TypefaceUtils.getTypeface(this.context);
    }

    public boolean isBusy() {
        return isBusy;
    }

    public boolean isDefaultSKin() {
        return isDefaultSkin;
    }

    /**
     * After reset the base slot always has Resources, so once reset has run this depends only on
     * the default-skin flag.
     */
    public boolean isExternalSkin() {
        return !isDefaultSkin && baseTheme.resources != null;
    }

    public boolean isValidColorRes(String customName) {
        return getColorId(customName) != 0;
    }

    public boolean isValidDrawableRes(String customName) {
        return getDrawableId(customName) != 0;
    }

    public boolean isValidStringRes(String customName) {
        return getStringId(customName) != 0;
    }

    public void loadFont(String fontName) {
        // The new typeface is applied to every TextView currently registered in
        // TextViewRepository.
        TextViewRepository.applyFont(TypefaceUtils.createTypeface(context, fontName));
    }

    /**
     * Empty body, so loadSkin() and loadSkin(SkinLoaderListener), which both route here, load
     * nothing.
     */
    @Deprecated
    public void loadSkin(String skinName, SkinLoaderListener callback) {

    }

    @Override
    public void notifySkinUpdate() {
        if (mSkinObservers == null)
            return;

        // Observers are called in the order they were attached.
        for (ISkinUpdate observer : mSkinObservers) {
            observer.onThemeUpdate();
        }
    }

    /**
     * The base slot takes the host app's own resources and package, and the text and image slots
     * are emptied. The id cache is cleared because its entries were keyed by the old Resources.
     * Observers are not notified here.
     */
    public void reset() {
        baseTheme = new ThemeParam();
        baseTheme.resources = context.getResources();
        baseTheme.skinPackageName = context.getPackageName();

        textTheme = new ThemeParam();

        imageTheme = new ThemeParam();

        clearResCache();
    }

    /**
     * The flag is set before reset and notifySkinUpdate runs last, so observers see the restored
     * state when called back.
     */
    public void restoreDefaultTheme() {
        isDefaultSkin = true;
        reset();
        notifySkinUpdate();
    }

    public void setBusy(boolean busy) {
        isBusy = busy;
    }

    public void setDefaultSkin(boolean defaultSkin) {
        isDefaultSkin = defaultSkin;
    }

    /**
     * Calls getIdentifier directly rather than through sResCache; a result of 0 from getIdentifier
     * becomes -1.
     */
    private int getColorPrimaryDark(eTheme type) {
        Resources r = null;

        switch (type) {
            case eBase:
                r = baseTheme.resources;
                break;
            case eTextTheme:
                r = textTheme.resources;
                break;
            case eImageTheme:
                r = imageTheme.resources;
                break;
            default:
                r = baseTheme.resources;
        }

        if (r == null) {
            return -1;
        }

        int id = r.getIdentifier("colorPrimaryDark", "color", getSkinPackageName(type));
        if (id > 0) {
            return id;
        }

        return -1;
    }

    /**
     * Returns an ARGB colour from the theme cache, trying customName first and then the entry name
     * of resId. For example, customName "title_bg" with no entry falls back to the name of resId.
     */
    public int getColor(int resId, String customName) {
        String styleName = getResName(resId);

        LsFlutterThemePathCache flutterCache = LsFlutterThemePathCache.getInstance();
        if (!TextUtils.isEmpty(customName)) {
            Integer cr = flutterCache.lookupColorArgb(customName);
            if (cr != null)
                return cr;
        }

        Integer cr = flutterCache.lookupColorArgb(styleName);
        if (cr != null)
            return cr;

        // 0 means no themed colour was found
        return 0;
    }

    /**
     * Tries five sources in order. First the skin slots under customName, then a host resource
     * named customName of type "drawable", then the skin slots under resId's entry name. Last
     * comes the host's own colour list for resId, which Android throws on if resId is unknown.
     */
    public ColorStateList getColorStateList(int resId, String customName) {

        ColorStateList colors = null;
        if (!TextUtils.isEmpty(customName)) {
            colors = getColorStateListByResName(customName);
            if (colors == null) {
                // The name is resolved as type "drawable" in the host package, not as "color".
                int realResId = SkinManager.getInstance().getDrawableId(customName);
                if (realResId != 0) {
                    colors = context.getResources().getColorStateList(realResId);
                }
            }
        }
        // Reached with colors still null only when neither the skin slots nor the first host
        // lookup produced a list; this branch returns directly.
        if (colors == null && !TextUtils.isEmpty(customName)) {
            int realResId = SkinManager.getInstance().getDrawableId(customName);
            if (realResId != 0) {
                return ContextCompat.getColorStateList(context, realResId);
            }
        }
        if (colors == null) {
            String styleName = getResName(resId);
            colors = getColorStateListByResName(styleName);
        }
        if (colors == null) {
            colors = context.getResources().getColorStateList(resId);
        }

        return colors;
    }

    /**
     * Never returns null: when neither name matches, a solid magenta ColorDrawable is returned so
     * the missing asset is visible.
     */
    public Drawable getDrawable(int resId, String customName) {
        String styleName = getResName(resId);

        LsFlutterThemePathCache flutterCache = LsFlutterThemePathCache.getInstance();
        if (!TextUtils.isEmpty(customName)) {
            Drawable drawable = flutterCache.loadDrawableForResourceName(context, customName);
            if (drawable != null)
                return drawable;
        }

        Drawable drawable = flutterCache.loadDrawableForResourceName(context, styleName);
        if (drawable != null)
            return drawable;

        return new ColorDrawable(Color.MAGENTA);
    }

    /**
     * Never returns null: when neither name matches, the placeholder is built from resId's entry
     * name.
     */
    public String getText(int resId, String customName) {

        String styleName = getResName(resId);

        LsFlutterThemePathCache flutterCache = LsFlutterThemePathCache.getInstance();
        if (!TextUtils.isEmpty(customName)) {
            String cr = flutterCache.lookupString(customName);
            if (cr != null)
                return cr;
        }

        String cr = flutterCache.lookupString(styleName);
        if (cr != null)
            return cr;

        return LsFlutterThemePathCache.missingPlaceholder(styleName);
    }

    @Deprecated
    public void loadSkin() {
        loadSkin(null, null);
    }

    public void loadSkin(SkinLoaderListener skinLoaderListener) {
        // Returns without loading when SkinConfig reports the default skin for this context.
        if (SkinConfig.isDefaultSkin(context)){
            return;
        }

        loadSkin(null, skinLoaderListener);
    }

    /**
     * Hands skinPath to a SkinLoaderTask built with this manager, the target slot and the
     * callback.
     */
    public void loadSkin(eTheme type, String skinPath, SkinLoaderListener callback) {
        new SkinLoaderTask(this, type, callback).execute(skinPath);
    }
}
