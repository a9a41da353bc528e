/*
 * Provides one lazily created shared instance that holds theme state: theme files per package
 * type, a downloader, a percent-progress view and registered theme-check listeners.
 * setHeaderViewBGColor paints a layout with a rounded shape in the skin color held by
 * CommonGlobal.sInst, adding a leading '#' when the stored string lacks it. iCheckThemeListener
 * lets callers follow theme changes, application and download completion. iCheckUpdateCallback
 * reports the outcome of an update check.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.SkinColor;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.DownloadedItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.FileDownloader;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.downloader.iLoadingListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.LanguagePackge;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.ePackageType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.LanLocalVar;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.ShowPercentProgress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeUtils {

    private static final String TAG = "ThemeUtils";
    /**
     * Theme files keyed by package type, sized for 3 entries.
     */
    private Map<ePackageType, File> mThemeFiles = new HashMap<>(3);
    private boolean mShowDownloadingDialog = true;
    private ShowPercentProgress mPercentProgress;
    private List<iCheckThemeListener> mCheckThemeFlowsListeners = new ArrayList<iCheckThemeListener>();

    // 主题文件下载器
    FileDownloader mDownloader = null;
    /**
     * Volatile so a value written on one thread is seen by the others.
     */
    private volatile static boolean mIsSwitching = false;
    /**
     * Volatile is required by the double-checked locking in getInstance; without it, another
     * thread could see the reference before the instance's construction is visible to it.
     */
    private volatile static ThemeUtils sInstance = null;

    private boolean mCanLoadPreIfFailed = true;

    public static ThemeUtils getInstance() {
        // The unlocked check avoids taking the lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (ThemeUtils.class) {
                if (sInstance == null)
                    sInstance = new ThemeUtils();
            }
        }

        return sInstance;
    }

    private void saveConfig(LanLocalVar localVar, LanguagePackge otherLanPacke, LanguagePackge localLanPacke, LanguagePackge preLanPacke) {
    }

    private void saveConfig(String coreVersion, eLan lan, boolean showProgress, LanguagePackge otherLanPacke,
                            LanguagePackge localLanPacke, LanguagePackge preLanPacke) {
    }

    public void checkUpdate(eLan lan, boolean showProgress, iCheckUpdateCallback checkUpdateCallback) {

    }

    public void initUITheme(Context context, eLan lan,
                            boolean onlyDefaultTheme,
                            boolean showProgress, iAsyncCallListener callListener) {

    }

    public ThemeUtils setCurrentPageTheme() {

        return this;
    }

    public ThemeUtils setCanLoadPreIfFailed(boolean canLoadPreIfFailed) {
        return this;
    }

    public static boolean isSwitching() {
        return false;
    }

    private void checkCoreVersionFileUseable() {
    }

    private String getThemePath(String coreVersion, eLan lan, LanguagePackge lanPacke) {
        return null;
    }

    private String getThemeParentPath(String savePackageName, eLan lan,
                                      LanguagePackge lanPacke) {
        return null;
    }

    private String getFileRoot() {
        return null;
    }

    private String getPath(long coreVersionCode, String coreVersion, eLan lan, ePackageType pkType, int newVersionNum) {
        return null;
    }

    private String getPkTypePath(long coreVersionCode, String coreVersion, eLan lan, ePackageType pkType) {
        return null;
    }

    private void checkThemeUseable(final String coreVersion, final eLan lan,
                                   ePackageType type, LanguagePackge lanPacke) {
    }

    public void checkThemeSilence(Context context) {

    }

    public void checkThemeSilence(Context context, iAsyncCallListener callListener) {

    }

    public void checkUpdateAndApply(final Context context, final eLan lan,
                                    boolean showProgress, final iAsyncCallListener callListener) {

    }

    private void checkUpdateTheme(final Context context, final boolean showProgress,
                                  final eLan lan, final boolean needCallListener,
                                  iAsyncCallListener callListener) {
    }

    public void applyTheme(final boolean isClearOldTheme, final String coreVersion, final eLan lan, boolean showProgress,
                           LanguagePackge otherLanPacke, LanguagePackge localLanPacke, LanguagePackge preLanPacke,
                           final iAsyncCallListener callListener) {
    }

    public void downloadIfNeed(final Context context, final String coreVersion, final eLan lan,
                               LanguagePackge otherLanPacke, LanguagePackge localLanPacke, LanguagePackge preLanPacke,
                               iAsyncCallListener callListener) {

    }

    public void loadThemes(Context context, String coreVersion, final eLan lan,
                           boolean showProgress, LanguagePackge otherLanPacke, LanguagePackge localLanPacke, LanguagePackge preLanPacke,
                           iAsyncCallListener callListener) {
    }

    private boolean isCh(eLan lan) {
        // A null language is treated the same as eLan.ch.
        if (lan == null || lan == eLan.ch) {
            return true;
        }
        return false;
    }

    private boolean isNeedDownloadBySetting(String coreVersion, LanguagePackge lanPacke, int type) {

        return false;
    }

    private void loadLocalTheme(Map<ePackageType, File> pkTypePathMap, iAsyncCallListener callListener) {

    }

    // 换肤过程中, 有一些用户操作需要廷时在换完肤之后执行,比如数据需要设置上皮肤颜色
    // 所以,设置一个监听器, 检查主题的时候,这些都完成后,会回调主题相关的监听器
    public interface iCheckThemeListener {

        // 是否已经检查过新主题,现在还没有执行完
        public void checkThemechange(boolean isChangeTheme);

        public void applyNewTheme(boolean isFirstApply);

        // 资源下载完成
        public void downloadNewThemeFinish();
    }

    /**
     * checkResultSuccess carries the core version and three language packages; onNoResult and
     * onResponseError report the other two outcomes.
     */
    public interface iCheckUpdateCallback {

        /**
         * 检测到主题与服务器不同版本，或者本地主题已经被删除，通知更新
         */
        public void checkResultSuccess(String coreVersion, LanguagePackge lanPacke, LanguagePackge localLanPacke, LanguagePackge preLanPacke);

        public void onNoResult();

        public void onResponseError();
    }

    public void addCheckThemeFlowsListener(iCheckThemeListener listener) {

    }

    private boolean removeCheckThemeFlowsListener(iCheckThemeListener listener) {

        return false;
    }

    private void delOldThemeFiles(String skinCoreVersion, eLan skinLanguage, LanguagePackge localLanPacke, LanguagePackge otherLanPacke, LanguagePackge preLanPacke) {

    }

    private void loadOldTheme(final Context context, final eLan lan, boolean showProgress, final iAsyncCallListener callListener) {

    }

    public void localPreOldThemes(eLan lan, boolean showProgress, boolean needCallListener, iAsyncCallListener callListener) {

    }

    private void downloadThemeFile(Context context, String coreVersion, String link, final iLoadingListener<DownloadedItem> loadListener) {

    }

    private boolean checkMd5(String lanThemeMd5, eLan lan, LanguagePackge lanPack) {

        return false;
    }

    private void loadThemeFile(final Context context, String coreVersion, eLan lan,
                               LanguagePackge lanPacke,
                               final int type, File themeFile, final iAsyncCallListener callListener) {

    }

    private void addToThemeFiles(ePackageType type, File file) {

    }

    private void resetData() {

    }

    private void saveThemeColor(SkinColor skinColor) {
    }

    public void setHeaderViewBGColor(ViewGroup layout) {
        // Defaults to rounding with the full-radius overload.
        setHeaderViewBGColor(layout, true);
    }

    public void setHeaderViewBGColor(ViewGroup layout, boolean allRadius) {
        try {
            // Does nothing when no skin color is set or its string is empty, leaving the layout's
            // current background.
            if (CommonGlobal.sInst.skinColor != null &&
                    !TextUtils.isEmpty(CommonGlobal.sInst.skinColor.color)) {
                String color = CommonGlobal.sInst.skinColor.color;
                // Accepts the color with or without '#': "FF8800" becomes "#FF8800", which
                // Color.parseColor reads as opaque orange, while "#80FF8800" keeps its alpha byte.
                if (!color.startsWith("#")) {
                    color = "#" + color;
                }
                if (allRadius) {
                    // A single radius, 20 passed through scaleX, is given for the shape.
                    UIUtils.setShapeBg(layout, Color.parseColor(color), Global.var.scale.size().scaleX(20));
                } else {
                    // The scaled 20 goes to the first two radius arguments and 0 to the last two.
                    UIUtils.setShapeBg(layout, Color.parseColor(color), Global.var.scale.size().scaleX(20), Global.var.scale.size().scaleX(20), 0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public File checkSkinFile(String coreVersion, eLan eLan, LanguagePackge lanPacke) {
        File file = null;
        return file;
    }
}
