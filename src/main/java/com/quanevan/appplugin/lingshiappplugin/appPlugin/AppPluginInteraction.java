/*
 * Serves a Flutter MethodChannel for app-level setup: the platform version, the temp-data and log
 * folders, a global init, copying a bundled Flutter asset to disk and reading the rotation-lock
 * setting. The constructor registers each method name with the base class, and onMethodCall
 * dispatches on call.method, answering unknown names with notImplemented. Every branch replies
 * synchronously except the asset copy, which runs on AppThreadPool and replies later from the main
 * thread through doCopyAssetAndReply. The log-folder call writes Global.var.loggerFolder and
 * re-runs configLogger at once.
 */
package com.quanevan.appplugin.lingshiappplugin.appPlugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;
import com.quanevan.appplugin.lingshiappplugin.common.FolderHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.AppThreadPool;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import io.flutter.FlutterInjector;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Handles the "com.quanevan.plugin.appplugin" channel. Folder and init calls reply 0 on success and
 * -2 on failure. The asset copy and the orientation query reply with booleans.
 */
public class AppPluginInteraction extends BaseInteraction {

  private final String TAG = "AppPluginInteraction";

  private final String getPlatformVersion_MethodName = "getPlatformVersion";

  private final String setTempDataFolder_MethodName = "setTempDataFolder";

  private final String initGlobalWithPermission_MethodName = "initGlobalWithPermission";

  private final String setLogsFolder_MethodName = "setLogsFolder";

  /** 将 Flutter 资源复制到指定文件路径 */
  private final String copyFlutterAssetToFile_MethodName = "copyFlutterAssetToFile";

  private static void deliverBoolean(MethodChannel.Result result, boolean value) {
    result.success(value);
  }

  /** 复制 Flutter asset 到指定路径，失败返回 false */
  private boolean copyFlutterAssetToFile(String assetPath, String packageName, String destPath) {
    Context context = getContext();
    if (context == null) {
      return false;
    }

    // Turns the Dart-side asset path, under the package when one is given, into the key that
    // AssetManager.open expects; packageName is passed through unchecked.
    String key = FlutterInjector.instance().flutterLoader().getLookupKeyForAsset(assetPath, packageName);
    File target = new File(destPath);
    File parent = target.getParentFile();
    // Missing parent directories are created, and a failed mkdirs ends the copy with false before
    // anything is written.
    if (parent != null && !parent.exists()) {
      if (!parent.mkdirs()) {
        return false;
      }
    }

    // Writes go to a sibling file, e.g. /x/theme.zip.part for /x/theme.zip, so destPath only ever
    // receives a fully written copy; a leftover .part from an earlier run is removed first.
    File tmp = new File(destPath + ".part");
    if (tmp.exists() && !tmp.delete()) {
      return false;
    }

    try (InputStream in = context.getAssets().open(key);
        FileOutputStream out = new FileOutputStream(tmp)) {
      // Copies in 64 KiB (65536-byte) chunks until read returns -1 at end of stream.
      byte[] buf = new byte[64 * 1024];
      int n;
      while ((n = in.read(buf)) != -1) {
        out.write(buf, 0, n);
      }
      out.flush();
    } catch (Exception e) {
      // Any open, read or write failure removes the partial file and reports false.
      Log.e(TAG, "copyFlutterAssetToFile failed: " + key, e);
      if (tmp.exists()) {
        tmp.delete();
      }
      return false;
    }

    // An asset that copied zero bytes counts as a failure.
    if (tmp.length() <= 0) {
      tmp.delete();
      return false;
    }

    // The old target is deleted first because File.renameTo is not guaranteed to replace an
    // existing file; the outcome of the rename is the method's result.
    if (target.exists() && !target.delete()) {
      tmp.delete();
      return false;
    }
    return tmp.renameTo(target);
  }

  private void doCopyAssetAndReply(
      String assetKey, String packageName, String destPath, MethodChannel.Result result) {
    // elapsedRealtime is monotonic, so the measured cost is unaffected by wall-clock changes; it
    // is used only for the log line.
    long startMs = SystemClock.elapsedRealtime();
    boolean ok = copyFlutterAssetToFile(assetKey, packageName, destPath);
    if (ok) {
      // Size and time are logged only on success.
      long bytes = new File(destPath).length();
      long costMs = SystemClock.elapsedRealtime() - startMs;
      Log.i(
          TAG,
          "[Theme] copy asset " + bytes + "B cost " + costMs + "ms -> " + destPath);
    }
    // MethodChannel.Result must be answered on the platform main thread, and this method runs on a
    // pool thread, so the reply is posted to the main looper.
    new Handler(Looper.getMainLooper()).post(() -> deliverBoolean(result, ok));
  }

  private final String getOrientationLockStatus_MethodName = "getOrientationLockStatus";

  public AppPluginInteraction(Context context) {
    this.setContext(context);

    addMethodCallName(getPlatformVersion_MethodName);
    addMethodCallName(setTempDataFolder_MethodName);
    addMethodCallName(initGlobalWithPermission_MethodName);
    addMethodCallName(setLogsFolder_MethodName);
        addMethodCallName(copyFlutterAssetToFile_MethodName);

    addMethodCallName(getOrientationLockStatus_MethodName);

  }

  @Override
  public String getChannel() {
    return "com.quanevan.plugin.appplugin";
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    if (getPlatformVersion_MethodName.equals(call.method)) {
      result.success("Android " + android.os.Build.VERSION.RELEASE);
      return;
    } else if (setTempDataFolder_MethodName.equals(call.method)) {
      try {
        // Expects a list holding exactly one String: a wrong count or type replies -2, and a
        // non-list argument throws ClassCastException, which is caught below and also gives -2.
        List<Object> datas = (List<Object>)call.arguments(); // [tempFolder]
        if(datas == null || datas.size() != 1){
          result.success(-2);
          return;
        }
        Object firstArg = datas.get(0);
        if(firstArg instanceof String){
          String tempFolder = (String)firstArg;

          FolderHelper.initConfig(getContext()).createTempDataFolder(tempFolder);

          result.success(0);
          return;
        }
        result.success(-2);
        return;
      }catch (Exception e){
        e.printStackTrace();
        result.success(-2);
        return;
      }
    } else if (initGlobalWithPermission_MethodName.equals(call.method)) {
      try{
        Global.initGlobalWithPermission(getContext());

        result.success(0);
        return;
      }catch (Exception e){
        e.printStackTrace();
        result.success(-2);
        return;
      }
    } else if (setLogsFolder_MethodName.equals(call.method)) {
      try {
        List<Object> datas = (List<Object>)call.arguments(); // [logsFolder]
        if(datas == null || datas.size() != 1){
          // A wrong argument count falls back to cacheRoot + "thirdparty" + separator + "logger",
          // with no separator added before "thirdparty", and reconfigures the logger before
          // replying -2; the same fallback runs for a non-String argument and for any exception.
          Global.var.loggerFolder = Global.var.cacheRoot + "thirdparty" + File.separatorChar + "logger";

          Global.var.configLogger();

          result.success(-2);
          return;
        }
        Object firstArg = datas.get(0);
        if(firstArg instanceof String){
          String logsFolder = (String)firstArg;

          Global.var.loggerFolder = logsFolder;
          LSLogUtils.d("设置log路径：" + logsFolder);

          // Runs after the assignment, so configLogger sees the new folder.
          Global.var.configLogger();

          result.success(0);
          return;
        }
        Global.var.loggerFolder = Global.var.cacheRoot + "thirdparty" + File.separatorChar + "logger";

        Global.var.configLogger();

        result.success(-2);
        return;
      }catch (Exception e){
        Global.var.loggerFolder = Global.var.cacheRoot + "thirdparty" + File.separatorChar + "logger";

        Global.var.configLogger();

        e.printStackTrace();
        result.success(-2);
        return;
      }
    } else if (copyFlutterAssetToFile_MethodName.equals(call.method)) {
      // Unlike the list-based methods, this one reads a map keyed assetPath, package and destPath;
      // package may be absent.
      String assetPath = call.argument("assetPath");
      String packageName = call.argument("package");
      String destPath = call.argument("destPath");
      // Missing or empty paths reply false at once without using the pool.
      if (assetPath == null
          || destPath == null
          || assetPath.isEmpty()
          || destPath.isEmpty()) {
        result.success(false);
        return;
      }
      // The copy and its reply happen later on another thread, so this branch returns without
      // replying itself.
      AppThreadPool.getInstance()
          .execute(() -> doCopyAssetAndReply(assetPath, packageName, destPath, result));
      return;
    } else if(getOrientationLockStatus_MethodName.equals(call.method)){
      try {
        // ACCELEROMETER_ROTATION is 1 when auto-rotate is on and 0 when it is off, so 0 maps to
        // locked = true; a missing setting throws SettingNotFoundException, and the catch replies
        // false.
        int status = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        boolean isRotationLocked = status == 0;

        result.success(isRotationLocked);
      }catch(Exception e){
        result.success(false);
      }
      return;
    } else {
      result.notImplemented();
    }
  }
}
