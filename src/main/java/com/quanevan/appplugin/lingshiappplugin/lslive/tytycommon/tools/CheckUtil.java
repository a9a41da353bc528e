/*
 * Static helpers for input validation, file deletion and device or network checks. Most validators
 * pass a regular expression to check, which stores its result in the static flag and returns it.
 * checkNamePasswordValid combines the email, mobile and nickname tests and shows a toast on the
 * first failure. delete dispatches to deleteFile or the recursive deleteDirectory, which
 * deleteTencentLogFiles uses to clear two log directories.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.content.PermissionChecker;

/**
 * 检测工具类
 */
public class CheckUtil {

  public static final String USERNAME_DIGITS_KEY = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_";
  static boolean flag = false;
  static String  regex = "";
  /**
   * 判断是否符合正则表达式
   */
  public static boolean check(String username, String regex) {
    // An invalid pattern or a null input throws inside the try and gives false. matches() needs
    // the whole input to match, so unanchored patterns act as anchored.
    try {
      Pattern ptn = Pattern.compile(regex);
      Matcher mat = ptn.matcher(username);
      flag = mat.matches();
    }
    catch (Exception e) {
      flag = false;
    }

    return flag;
  }

  /**
   * 手机号码验证
   */
  public static boolean checkCellphone(String cellphone) {
    // Accepts 11 digits: one of the listed three-digit prefixes and eight more digits, e.g.
    // 13800000000 (138 + 00000000).
    return check(cellphone, "^((13[0-9])|(14[57])|(15([0-3]|[5-9]))|(18[05-9])|(19[0-9]))\\d{8}$");
  }

  /**
   * EMAIL格式验证
   */
  public static boolean checkEmail(String email) {
    return check(email, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}");
  }

  /**
   * 传真格式验证
   */
  public static boolean checkFax(String fax) {
    // Accepts 0, two digits, a dash and eight digits, or 0, three digits, a dash and seven or
    // eight digits. Either form may end with a dash and 1 to 4 digits: 010-12345678 and
    // 0755-1234567-12 both pass.
    return check(fax, "^(0\\d{2}-\\d{8}(-\\d{1,4})?)|(0\\d{3}-\\d{7,8}(-\\d{1,4})?)$");
  }

  /**
   * 检查用户登录信息是否合法
   */
  public static boolean checkNamePasswordValid(Context context, String username, String psw, boolean pswCheck) {

    // Checks run in order: both fields present, then the username, then the password. Each field
    // passes if it looks like an email, an 11-digit mobile number or a nickname, and pswCheck
    // raises the nickname minimum to six characters for both fields.
    if (TextUtils.isEmpty(username) || TextUtils.isEmpty(psw)) {
      ToastUtils.showToast(context, AppResources.string.message_tst_username_password_input_can_not_null, Toast.LENGTH_SHORT).show();
      return false;
    }
    else if ((!checkEmail(username )&& !chekcMobilePhone(username ) && !checkNickname(username, pswCheck))) {

      ToastUtils.showToast(context, AppResources.string.message_tst_username_input_limit, Toast.LENGTH_LONG).show();
      return false;
    }
    else if ((!checkEmail(psw )&& !chekcMobilePhone(psw ) && !checkNickname(psw, pswCheck))) {
      ToastUtils.showToast(context, AppResources.string.message_password_invalidate, Toast.LENGTH_LONG).show();
      return false;
    }

    return true;
  }

  /**
   * 用户名格式验证 true时长度至少6个字符，false时不限长度
   */
  public static boolean checkNickname(String nickname, boolean strongPassword) {
    // With strongPassword, "abc_12" (6 characters) passes and "abc12" fails; without it, one
    // character is enough.
    return strongPassword ? check(nickname, "[A-Za-z0-9@_]{6,}") : check(nickname, "[A-Za-z0-9@_]{1,}");
  }

  /**
   * 判断不为空字符串（排除全为空字符的字符串）
   */
  public static boolean checkNotEmputy(String mString) {
	  regex = "^\\s*$";//match all emputy string
    // Null and whitespace-only strings give false: "   " is false, " a" is true.
    return mString != null && !check(mString,"^\\s*$");
  }

  /**
   * 判断是否为全数字
   */
  public static boolean checkNum(String str) {
    // This guard is needed because [0-9]* would also accept an empty string.
    if (TextUtils.isEmpty(str)) {
      return false;
    }
    Pattern pattern = Pattern.compile("[0-9]*");
    Matcher matcher = pattern.matcher(str);
    if (matcher.matches()) {
      return true;
    }
    return false;
  }


  /**
   * 密码格式验证(字母、数字及~@_字符，长度在6至20位)
   */
  public static boolean checkPassword(String password) {
    // Accepts 6 to 20 letters, digits, ~, @ or _: "abc@123" passes, while "abc12" is too short.
    return check(password, "^[a-zA-Z0-9~@_]{6,20}$");
  }

  /**
   * QQ号码验证
   */
  public static boolean checkQQ(String qq) {
    // Needs a first digit of 1-9 and at least four more digits: 10000 passes, 01234 fails.
    return check(qq, "^[1-9][0-9]{4,}$");
  }

  public static SparseIntArray checkRealyRank(SparseIntArray weizhi, SparseIntArray jifen) {
    return checkRealyRank(weizhi, jifen, -1, 0);
  }

  /**
   * Rewrites weizhi in place for keys 0 to size-1 and reads scores from jifen at the same index; a
   * missing key reads as 0. A score equal to the previous one copies the previous rank, and a
   * score equal to point gets filly. Otherwise the rank is filly+1 if point is below the previous
   * score, else the previous rank plus one. Example: jifen {100,100,80,70}, weizhi {1,2,3,4},
   * point 80, filly 5 gives 1, 1, 5, 6.
   */
  public static SparseIntArray checkRealyRank(SparseIntArray weizhi, SparseIntArray jifen, int point, int filly) {
    for (int i = 0; i < weizhi.size(); i++) {
      if (i == 0) {
        if (jifen.get(i) == point)
          weizhi.put(i, filly);
      }
      else {
        if (jifen.get(i) == jifen.get(i - 1)) {
          weizhi.put(i, weizhi.get(i - 1));
        }
        else if (jifen.get(i) == point) {
          weizhi.put(i, filly);
        }
        else {
          if (point < jifen.get(i - 1)) {
            weizhi.put(i, filly + 1);
          }
          else
            weizhi.put(i, weizhi.get(i - 1) + 1);
        }
      }
    }
    return weizhi;
  }

  /**
   * 电话格式验证
   */
  public static boolean checkTelephone(String telephone) {
    return check(telephone, "^(0\\d{2}-\\d{8}(-\\d{1,4})?)|(0\\d{3}-\\d{7,8}(-\\d{1,4})?)$");
  }

  /**
   * 验证手机号码
   */
  public static boolean chekcMobilePhone(String cellphone) {
	 // Accepts "1", a digit from 1-9 and nine more digits, for 11 characters in all.
	 return check(cellphone, "[1][1-9]\\d{9}");
  }

  /**
   * 删除本地文件
   */
  public static boolean delete(String path) {
    // A path that does not exist ends with false. An empty path returns at once; any other path
    // falls through to deleteDirectory, which rejects missing paths.
    File f = new File(path);
    if (f.exists() == false) {
      if (TextUtils.isEmpty(path)) {
        return false;
      }
    }
    if (f.isFile()) {
      return deleteFile(path);
    }
    else {
      return deleteDirectory(path);
    }
  }

  /**
   * 删除目录及目录下的文件
   * 
   * @param dirPath
   *          要删除的目录的文件路径
   * @return 目录删除成功返回true，否则返回false
   */
  public static boolean deleteDirectory(String dirPath) {
    if (dirPath == null) {
      return false;
    }
    try {
      if (!dirPath.endsWith(File.separator)) {
        dirPath = dirPath + File.separator;
      }
      File dirFile = new File(dirPath);
      if ((dirFile.exists() == false) || (dirFile.isDirectory() == false)) {
        return false;
      }

      // Stops at the first child that cannot be deleted and leaves the remaining children in
      // place. The directory itself is removed only after all its children are gone.
      boolean flag = true;
      // 删除文件夹下的所有文件(包括子目录)
      File[] files = dirFile.listFiles();
      for (int i = 0; i < files.length; i++) {
        if (files[i].isFile()) {
          // 删除子文件
          flag = deleteFile(files[i].getAbsolutePath());
          if (flag == false) {
            break;
          }
        }
        else if (files[i].isDirectory()) {
          // 删除子目录
          flag = deleteDirectory(files[i].getAbsolutePath());
          if (flag == false) {
            break;
          }
        }
      }
      if (flag == false) {
        return false;
      }

      // 删除当前目录
      if (dirFile.delete()) {
        return true;
      }
      else {
        return false;
      }
    }
    catch (NullPointerException e) {
      // listFiles() may return null
      return false;
    }
  }

  /**
   * 删除单个文件
   * 
   * @param filePath
   *          被删除文件的文件名
   * @return 文件删除成功返回true，否则返回false
   */
  public static boolean deleteFile(String filePath) {
    File file = new File(filePath);
    // Deletes only regular files; a directory or missing path returns false.
    if (file.exists() && file.isFile()) {
      if (file.delete()) {
        return true;
      }
    }
    return false;
  }

  public static void deleteTencentLogFiles(Context context) {

    long start =  System.nanoTime();
    String imSDKPath;
    String liteAVPath;
    // Dots in the package name become path separators, so com.example.app ends in
    // imsdklogs/com/example/app.
    imSDKPath = context.getExternalFilesDir(null).getAbsolutePath() + "/tencent/imsdklogs/"
            + context.getPackageName().replace(".", "/");

    liteAVPath = context.getExternalFilesDir(null).getAbsolutePath() + "/log/liteav";


    delete(imSDKPath);
    delete(liteAVPath);

    long end =  System.nanoTime();
    long need = end - start;
    need = TimeUnit.NANOSECONDS.toMillis(need);

    Global.common.alilog.logMessage("delete_tencent_log", "need = "+need);

  }

  /**
   * 判断两个字符序列是否相等，任一为null或为空时返回false
   */
  public static boolean equalsNotNull(CharSequence a, CharSequence b) {
    if (a != null && b != null) {
      int length = a.length();
      if (length == b.length() && length != 0) {
        // Two Strings are compared with equals; other CharSequence types are compared char by
        // char. Equal-length empty sequences return false.
        if (a instanceof String && b instanceof String) {
          return a.equals(b);
        }
        for (int i = 0; i < length; i++) {
          if (a.charAt(i) != b.charAt(i)) {
            return false;
          }
        }
        return true;
      }
    }
    return false;
  }

  /**
   * 判断两个字符串是否相等，为空时判断为相等
   */
  public static boolean isEqual(String a, String b){
    // Two nulls count as equal; null and a non-null string do not.
    if(a != null){
      return a.equals(b);
    }else {
      return b == null;
    }
  }


  // 没有光线传感器时返回true，否则返回false
  private static Boolean notHasLightSensorManager(Context context) {
    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    Sensor sensor8 = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    if (null == sensor8) {
      return true;
    } else {
      return false;
    }
  }

  // 判断蓝牙设备
  private static boolean notHasBlueTooth(Context context) {
    BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();

    if (ba == null) {
      return true; // 没有蓝牙

    } else {
      // The device counts as having no Bluetooth when BLUETOOTH_CONNECT is not granted, and also
      // when the adapter name is empty.
      if (PermissionChecker.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
        return true;
      }

      String deviceName = ba.getName();

      if (TextUtils.isEmpty(deviceName)) {

        return true;

      } else {

        return false;

      }

    }
  }

  /**
   * Returns true only when both checks fail: no light sensor and no usable Bluetooth.
   */
  public static boolean isSimulator(Context context) {
    // light sensor
    if (notHasLightSensorManager(context)) {
      //检测蓝牙硬件
      if (notHasBlueTooth(context)) return true;

    }
    return false;
  }

  public static void showNetInWifiDialog(final BaseActivity context, final iAsyncCallListener callBack) {

    // When is4GConnected reports true, the callback waits for the user: cancel gives false and
    // continue gives true. Otherwise the callback gets true at once.
    if (NetWatcher.is4GConnected(context)){
      MDialog mDialog = new MDialog(context);
      mDialog.setTitle(SkinResourcesUtils.getString(AppResources.string.title_t_shi));
      mDialog.setMessage(SkinResourcesUtils.getString(AppResources.string.message_dig_network_not_in_wifi));
      mDialog.addNoAction(SkinResourcesUtils.getString(AppResources.string.button_q_xiao), new MDialog.OnClickListener() {
        @Override
        public void onClick(View v) {

          callBack.onFinish(false);

        }
      });
      mDialog.addYesAction(AppResources.string.button_j_xu, new MDialog.OnClickListener() {
        @Override
        public void onClick(View v) {

          callBack.onFinish(true);

        }
      });
      mDialog.show();
    }
    else {
      callBack.onFinish(true);
    }
  }

  public static boolean supportLive() {
    // Any ABI containing "arm" counts, e.g. arm64-v8a; a device that lists only x86 variants
    // returns false.
    String[] abis = Build.SUPPORTED_ABIS;

    for (String abi : abis) {
      if (abi.contains("armeabi") || abi.contains("arm")) {
        return true;
      }
    }

    return false;
  }

  public static boolean supportVideoPlay() {
    return CheckUtil.supportLive();
  }
}
