/*
 * Wraps a CacheManager and a TIWLogger behind one lazily created shared instance, and forwards
 * cache, preload and logging calls to them. The constructor initialises Util with the application
 * context and writes the SDK version into a private shared-preferences file. setConfig copies the
 * config and resource assets into the app's files directory when both paths are non-empty, and
 * hands the rewritten config to the cache. It then configures the logger from the cache's log
 * directory and the config's ids. Logged actions pair logStart with logEnded, and logEnded maps a
 * nonzero error code to a higher log level.
 */
package com.tencent.tiw.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tiw.cache.cache.CacheManager;
import com.tencent.tiw.cache.util.Util;
import com.tencent.tiw.logger.TIWLogParam;
import com.tencent.tiw.logger.TIWLogger;
import com.tencent.tiw.logger.TIWLoggerConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TIWCacheManagerImpl {
  /**
   * volatile is required for the double-checked locking in getInstance, so other threads never see
   * a partly constructed instance.
   */
  private static volatile TIWCacheManagerImpl instance;
  private Context context;
  private CacheManager cache;
  private TIWLogger logger;

  /**
   * The logger gets the raw context, but the stored field and Util get the application context, so
   * the long-lived singleton does not keep an Activity reachable.
   */
  public TIWCacheManagerImpl(Context context) {
    this.logger = new TIWLogger(context);
    this.cache = new CacheManager();
    this.context = context.getApplicationContext();
    Util.init(this.context);
    configBugly();
  }

  /**
   * Stores the version string under a fixed key, and apply() writes it asynchronously.
   */
  private void configBugly() {
    SharedPreferences sp = context.getSharedPreferences("BuglySdkInfos", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putString("YOUR_BUGLY_APP_ID", getVersion());
    editor.apply();
  }

  /**
   * Copies an asset to destPath plus its last path segment and returns that path even if the copy
   * failed; failures reach only the log. For example, "cfg/a.json" with "/data/files" gives
   * "/data/files/a.json".
   */
  private String copyAssetToDevice(String assetPath, String destPath) {
    logger.logStart(TIWLoggerAction.CopyAsset);
    String ret = "";
    // Stays true only if the path setup before the copy throws, and it is logged as the "exist="
    // value.
    boolean isException = true;
    int errorCode = 0;
    String errorDesc = "";
    try {
      // lastIndexOf gives -1 when there is no separator, so the +1 keeps the whole asset path as
      // the name.
      String assetName = assetPath.substring(assetPath.lastIndexOf(java.io.File.separator) + 1);
      ret = destPath + java.io.File.separator + assetName;
      File dest = new File(ret);
      if (dest.exists()) {
        dest.delete();
      }
      isException = false;
      // try-with-resources closes both streams even when the 1 KB chunked copy throws.
      try (InputStream myInput = context.getAssets().open(assetPath);
           OutputStream myOutput = new FileOutputStream(dest)) {
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) != -1) {
          myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
      }
    } catch (Exception e) {
      errorCode = -1;
      errorDesc = e.getMessage();
    } finally {
      // Runs on success and failure alike; the -1 set in the catch makes logEnded use the higher
      // level.
      String extParam = "exist=" + (isException ? "true" : "false") + ", asset=" + assetPath + ", path=" + ret;
      this.logEnded(TIWLoggerAction.CopyAsset, TIWLoggerAction.Module, TIWLoggerAction.CopyAsset, extParam, "", errorCode, errorDesc);
    }
    return ret;
  }

  /**
   * Only clears the shared reference, so the next getInstance builds a new manager while existing
   * holders keep the old one.
   */
  public static void destroyInstance() {
    instance = null;
  }

  /**
   * Double-checked locking: the context matters only on the first creation, and later calls ignore
   * their argument.
   */
  public static TIWCacheManagerImpl getInstance(Context context) {
    if (instance == null) {
      synchronized (TIWCacheManagerImpl.class) {
        if (instance == null) {
          instance = new TIWCacheManagerImpl(context);
        }
      }
    }
    return instance;
  }

  public static String getVersion() {
    return "2.0.0.102";
  }

  public void enableCache(boolean isCache) {
    this.cache.enableCache(isCache);
  }

  public void enableConsole(boolean isEnable) {
    this.logger.enableConsole(isEnable);
  }

  public void enableReport(boolean isEnable) {
    this.logger.enableReport(isEnable);
  }

  public String getResourcePath(String url) {
    return this.cache.getResourcePath(url);
  }

  /**
   * Level 4 for any nonzero code and 2 otherwise, so errorCode -1 logs at 4.
   */
  public void logEnded(String action, String module, String actionName, String actionParam, String actionExt, int errorCode, String errorDesc) {
    TIWLogParam logParam = new TIWLogParam();
    logParam.module = module;
    logParam.actionName = actionName;
    logParam.actionParam = actionParam;
    logParam.actionExt = actionExt;
    logParam.errorCode = errorCode;
    logParam.errorDesc = errorDesc;
    if (errorCode != 0) {
      logParam.level = 4;
    } else {
      logParam.level = 2;
    }
    this.logger.logEnded(action, logParam);
  }

  public void logStart(String actionName) {
    this.logger.logStart(actionName);
  }

  public boolean preloadCourseware(String url, int encType) {
    return this.cache.preloadCourseware(url, encType, "");
  }

  public boolean preloadFile(String url, int encType) {
    return this.cache.preloadFile(url, encType, "");
  }

  public void refreshServerConfig() {
    this.cache.refreshServerConfig();
  }

  public void setConfig(TIWCacheConfig config) {
    logger.logStart(TIWLoggerAction.SetConfig);
    // Assets are copied only when both paths are non-empty. The asset-relative paths are then
    // replaced by device file paths before the cache sees the config.
    if (config.configPath.length() != 0 && config.resourcePath.length() != 0) {
      String localPath = this.context.getFilesDir().toString();
      String configPath = this.copyAssetToDevice(config.configPath, localPath);
      String resourcePath = this.copyAssetToDevice(config.resourcePath, localPath);
      config.configPath = configPath;
      config.resourcePath = resourcePath;
    }
    // The cache must be configured first, because getLogDir below supplies the logger's file
    // directory.
    this.cache.setConfig(config);
    TIWLoggerConfig loggerConfig = new TIWLoggerConfig();
    loggerConfig.nativeSdkVersion = getVersion();
    loggerConfig.fileDir = this.cache.getLogDir();
    loggerConfig.sdkAppId = config.sdkAppId;
    loggerConfig.enterId = config.schoolId;
    loggerConfig.userId = config.userId;
    loggerConfig.business = TIWLoggerAction.Business;
    this.logger.setConfig(loggerConfig);
    // Always ends with code 0, because this method has no failure branch of its own.
    this.logEnded(TIWLoggerAction.SetConfig, TIWLoggerAction.Module, TIWLoggerAction.SetConfig, config.description(), "", 0, "");
  }

  public void setListener(TIWCacheListener listener) {
    this.cache.setListener(listener);
  }
}
