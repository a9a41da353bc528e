/*
 * Static helpers for a live-streaming plugin: an asynchronous network check, a device id, number,
 * size and URL formatting, process and service lookups, and stack-trace logging. The network check
 * runs on AppThreadPool and polls the active network. It then posts a ListenerTask to a Handler
 * created on the calling thread. That task calls back into notifyConnected, notifyDisconnected or
 * notifyFailed, so the listener hears the result on that thread. The other helpers stand alone and
 * share no state, except the digit table that sizeOfInt reads.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import strings.StringConcat;
import text.TextConcat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseIntArray;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thread.AppThreadPool;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class Utils {
    /**
     * 入口：异步线程
     */
    //-----------------------网络连接检测---------------------start
    public static void waitForNetwork(Context context, Handler handler, iAsyncCallListener callListener) {
        // Blocks the current thread for up to about ten seconds, so it belongs off the main
        // thread, as checkNetworkConnected arranges.
        waitForNetworkResult(context, handler, callListener);
    }

    /**
     * Reached from ListenerTask action 0 on the Handler's thread and reports onFinish(true).
     */
    public static void notifyConnected(iAsyncCallListener callListener) {
        connectedResult(callListener);
    }

    /**
     * Reached from ListenerTask action 1 and reports onFinish(false).
     */
    public static void notifyDisconnected(iAsyncCallListener callListener) {
        disconnectedResult(callListener);
    }


    public static void checkNetworkConnected(final Context context, final iAsyncCallListener listener) {
        if (context != null) {
            // The Handler is built here, on the caller's thread, so that thread needs a Looper and
            // is the one that receives the result; only the polling runs on the pool thread.
            final Handler mHandler = new Handler();
            AppThreadPool.getInstance().execute(() -> waitForNetwork(context, mHandler, listener));
        } else {
            // With a null context the answer false is given at once and synchronously, and
            // listener must be non-null here.
            listener.onFinish(false);
        }
    }

    /**
     * MainThread
     * 连接成功结果判断
     *
     * @param callListener 异步函数调用
     */
    private static void connectedResult(iAsyncCallListener callListener) {
        //onFinish
        callListener.onFinish(true);
    }

    /**
     * @param callListener 异步函数调用
     */
    private static void disconnectedResult(iAsyncCallListener callListener) {
        //onFinish
        callListener.onFinish(false);
    }

    /**
     * @param callListener 异步函数调用
     */
    private static void failedResult(iAsyncCallListener callListener) {
        //onFinish
        callListener.onFinish(false);
    }

    //线程
    private static void waitForNetworkResult(Context context, Handler handler, iAsyncCallListener callback) {

        // The ten-second window is measured on CommonGlobal's server-date clock, not the system
        // clock.
        long time = CommonGlobal.sInst.serviceDate.getServiceDateToMillis();//当前时间戳
        while (CommonGlobal.sInst.serviceDate.getServiceDateToMillis() - time < 10 * 1000) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            // A null active network ends the wait at once and falls through to action 2, the
            // failed result.
            if (activeNetInfo != null) {
                switch (activeNetInfo.getState()) {
                    case CONNECTED:
                        //判断网络连接
                        //MainThread
                        handler.post(new ListenerTask(0, callback));
                        return;
                    // While connecting, the thread sleeps one second and polls again; if it is
                    // still connecting when ten seconds pass, the loop exits and action 2 is
                    // posted.
                    case CONNECTING:
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Any other state, such as disconnected, is reported as action 1.
                    default:
                        //判断已断开网络
                        //MainThread
                        handler.post(new ListenerTask(1, callback));
                        return;
                }
            } else {
                break;
            }

        }
        //判断是否失败
        //MainThread
        handler.post(new ListenerTask(2, callback));
    }

    /**
     * Reached from ListenerTask action 2 (no active network, or still connecting after ten
     * seconds) and reports onFinish(false).
     */
    public static void notifyFailed(iAsyncCallListener listener) {
        failedResult(listener);
    }

    public static String deviceId(Context context) {

        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        //设备标识由 androidId、包名和设备名拼接而成
        androidID = "" + androidID;
        // The "" prefix above turns a null id into the text "null", so hashCode cannot fail; the
        // hash fills the high 64 bits of a UUID with zero low bits, so equal ids always give the
        // same UUID text, which is joined with the package name and Build.DEVICE by '-'.
        String androidss = new UUID(androidID.hashCode(), 0).toString();
        String finalDeviceId = com.alibaba.idst.nui.StringConcat.concat(androidss, "-", context.getPackageName(), "-", Build.DEVICE);
        Log.e("tmdDevice:", "android id=" + androidID + "tmDevice=deviceId=" + finalDeviceId);
        return finalDeviceId;
    }

    /**
     * SparseIntArray中第一个缺失的值
     * 二分法查找
     *
     * @param array SparseIntArray
     * @return int 第一个
     */
    public static int firstMissIndex(SparseIntArray array) {
        // Relies on non-negative keys: because keys are sorted and distinct, indexOfKey(m) == m
        // holds exactly when keys 0..m are all present, so the search finds the length of the
        // unbroken run from 0. For keys {0,1,2,5}, middle 1 hits and start becomes 2, middle 2
        // hits and start becomes 3, middle 3 misses and end becomes 2, so it returns 3. An empty
        // array returns 0.
        int start = 0;
        int end = array.size() - 1;
        while (start <= end) {//小于等于
            int middle = (start + end) / 2;
            if (array.indexOfKey(middle) == middle) {
                start = middle + 1;
            } else {
                end = middle - 1;
            }
        }
        return start;
    }

    /**
     * The thresholds are strict, so exactly 1024 bytes prints "1024B" while 1536 prints "1.50K";
     * scaled values use two decimals and the default locale's decimal mark.
     */
    public static String formatFileSize(long fileSize) {
        double size = (double) fileSize;
        if (size > 1024f * 1024f * 1024f) {
            return String.format("%.2fG", size / (1024f * 1024f * 1024f));
        } else if (size > 1024f * 1024f) {
            return String.format("%.2fM", size / (1024f * 1024f));
        } else if (size > 1024f) {
            return String.format("%.2fK", size / 1024f);
        } else {
            return String.format("%dB", fileSize);
        }
    }

    public static String formatUrl(String url) throws MalformedURLException {
        if (url == null) return null;

        URL urlMal = new URL(url);
        String path = urlMal.getPath();
        String[] dirs = path.split("/");
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < dirs.length; i++) {
            String d = dirs[i];
            sb.append("/").append(URLEncoder.encode(d));
        }
        path = sb.toString().replace("+", "%20");
        String simpleUrl = StringConcat.concat(urlMal.getProtocol(), "://", urlMal.getAuthority(), path);
        String queries = urlMal.getQuery();
        return queries != null && !queries.isEmpty() ? TextConcat.concat(simpleUrl, "?", queries) : simpleUrl;
    }

    /**
     * Returns the process name of the running process whose pid matches, or null when none does.
     */
    public static String getAppName(int pID, Context context) {
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * Rounds the parsed value to decimalCount places first, then multiplies by 100 and truncates
     * to an int: "0.1256" with 2 and HALF_UP gives 0.13, then 13.00, then "13%". Any exception,
     * such as unparsable text, yields "0%".
     */
    public static String getDoublePercentage(String text, int decimalCount, RoundingMode roundingMode) {
        try {
            double value2 = Double.parseDouble(text);
            BigDecimal bigText = new BigDecimal(value2);
            BigDecimal bigDecimal = bigText.setScale(decimalCount, roundingMode);
            bigDecimal = bigDecimal.multiply(new BigDecimal("100"));
            return bigDecimal.intValue() + "%";
        } catch (Exception c) {
            return "0%";
        }
    }

    /**
     * Uses the same rounding as getDoublePercentage but without the '%'; a null value fails in the
     * BigDecimal constructor and comes back as 0.
     */
    public static int getDoublePercentage2(Double value, int decimalCount, RoundingMode roundingMode) {
        try {
            BigDecimal bigText = new BigDecimal(value);
            BigDecimal bigDecimal = bigText.setScale(decimalCount, roundingMode);
            bigDecimal = bigDecimal.multiply(new BigDecimal("100"));
            return bigDecimal.intValue();
        } catch (Exception c) {
            return 0;
        }
    }


    /**
     * Above 99999 the count is shown in units of ten thousand, floored to one decimal and followed
     * by the tag_wan string: 123456 gives 12.3456, floored to 12.3. Smaller numbers, negatives
     * included, print as they are.
     */
    public static String getFormatNumber(int number) {
        if (number > 99999) {
            return String.format("%.1f" + SkinResourcesUtils.getString(AppResources.string.tag_wan),
                    Double.valueOf(Math.floor(number / 10000.0 * 10.0) / 10.0));
        } else {
            return String.valueOf(number);
        }


    }

    /**
     * 通过url 获取后缀名
     *
     * @param sourceUrl 原来的url
     * @return String 扩展名
     */
    public static String getUrlFileExt(String sourceUrl) {
        // Returns the text from the last '.' including the dot, but only when that dot comes after
        // the last '/': "a/b.mp4" gives ".mp4" and "a.b/c" gives "".
        int lastIndex = sourceUrl.lastIndexOf('.');
        if (lastIndex == -1 || lastIndex < sourceUrl.lastIndexOf('/')) {
            return "";
        }
        if (lastIndex < sourceUrl.length()) {
            return sourceUrl.substring(lastIndex);
        }
        return "";
    }

    /**
     * 通过url 获取文件名
     *
     * @param sourceUrl 原来的url
     * @return String  截取后path
     */
    public static String getUrlFileName(String sourceUrl) {
        // Splits on File.separator, which is '/' on Android; with no separator the whole input
        // comes back, and with a trailing separator the result is "".
        int lastIndex = sourceUrl.lastIndexOf(File.separator);
        if (lastIndex == -1) {
            return sourceUrl;
        }

        if (lastIndex + 1 < sourceUrl.length()) {
            return sourceUrl.substring(lastIndex + 1);
        }
        return "";
    }

    /**
     * True only when a running service with that exact class name is in the foreground; the loop
     * returns on the first such match.
     */
    public static boolean isForegroundService(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = am
                .getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
            if (serviceInfo.service.getClassName().equals(serviceName)) {  //service的类名
                if (serviceInfo.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param serviceName 服务名
     * @return 服务是否运行
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        // Matches on the exact class name, whether or not the service is in the foreground.
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = am
                .getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
            if (serviceInfo.service.getClassName().equals(serviceName)) {  //service的类名
                return true;
            }
        }
        return false;
    }

    /**
     * A failed parse, including null, returns -1, so an input of "-1" looks the same as a failure.
     */
    public static Integer safeParseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 堆栈信息
     */
    public static void showStackTrace() {
        // Depth 3 from here logs this wrapper's own frame and the two frames above it.
        showStackTrace(3);
    }

    /**
     * 堆栈信息
     *
     * @param deep 深度
     * @return 字符串
     */
    public static String showThrowableStackTrace(Throwable throwable, int deep) {
        // Takes the top deep frames of the throwable, counting from frame 0, each on its own line
        // after a single " --> " prefix.
        StackTraceElement[] stack = throwable.getStackTrace();
        if (stack != null) {
            StringBuilder sb = null;
            for (int i = 0; i < Math.min(stack.length, deep); i++) {
                if (sb == null) {
                    sb = new StringBuilder(" --> ");
                }
                sb.append(stack[i]).append("\n");
            }
            if (sb != null) {
                return sb.toString();
            }
        }
        // Returns "无" when no frames are available or deep is below 1.
        return "无";
    }

    /**
     * Counts decimal digits by finding the first table bound at or above n: 100 passes 9 and 99
     * and stops at 999, giving 3. Any n up to 9, negatives included, gives 1, and
     * Integer.MAX_VALUE closes the table so the loop always ends.
     */
    public static int sizeOfInt(int n) {
        for (int i = 0; ; i++) {
            if (n <= sizeTable[i]) {
                return i + 1;
            }
        }
    }

    /**
     * Each entry is the largest value with 1 to 9 digits, and Integer.MAX_VALUE covers 10 digits.
     */
    static final int[] sizeTable = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    public static String textReplaceSpaceAndNewline(String text, String delimiter) {
        //含有delimiter时：去掉每个delimiter之后的空白符，再去掉所有delimiter
        //不含delimiter时：只去掉开头的空白符
        String data = "";
        // delimiter is placed inside a regular expression, so characters that have regex meaning
        // change what matches. With "," the text "a,\n b,c" becomes "a,,b,c" and then "abc". Null
        // text or a bad pattern is caught and printed, and "" is returned.
        try {
            if (text.contains(delimiter)) {
                data = text.replaceAll("(?<=" + delimiter + ")[\\r\\n\\s]+", delimiter)
                        .replace(delimiter, "");
            } else {
                data = text.replaceAll("^\\s+", "");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return data;
    }

    public static void showStackTrace(int deep) {
        // Frame 0 is this method, so the loop starts at 1 and runs to deep + 1 to log deep caller
        // frames.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack != null) {
            StringBuilder sb = null;
            for (int i = 1; i < Math.min(stack.length, deep + 1); i++) {
                if (sb == null) {
                    sb = new StringBuilder(" --> ");
                }
                sb.append(stack[i]).append("\n");
            }
            if (sb != null) {
                // Logs only when at least one frame was collected.
                Logger.d("执行方法：" + new String(sb));
            }
        }
    }

}
