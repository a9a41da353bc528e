/*
 * Interprets the outcome of service calls for the UI. The checkServiceResponse overloads decide
 * success or failure from a ServiceResponse and an Exception, show a Toast when asked, and send
 * invalid-token and user-expired responses to CommonGlobal's message handler instead of toasting.
 * The named wrappers and the context-free overloads all funnel into the six-argument
 * checkServiceResponse, which calls getExceptionMsg when only an exception is present.
 * getExceptionMsg uses a lazily built static map from exception class name to a coded message.
 * Small helpers validate ids and format today's date.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;


import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import com.google.gson.JsonSyntaxException;

public class ServiceUtils {

    /**
     * Returns false for null, empty or exactly "0"; "00" or " 0" still pass.
     */
    public static boolean isValidId(String id) {

        return !TextUtils.isEmpty(id) && !id.equals("0");
    }

    /**
     * Formats the current moment as yyyy-MM-dd in the device's default time zone and locale.
     */
    public static String today() {
        Calendar mCal = Calendar.getInstance();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(mCal.getTime());
        return dateString;
    }

    /**
     * Posts message 1001 with the server message and returns true when the response reports an
     * invalid token; null or other responses return false and send nothing.
     */
    public static boolean CheckInvalidToken(ServiceResponse response) {
        if (response != null && response.isInvalidToken()) {
            CommonGlobal.sInst.messageHandler.sendMessage(1001, response.message);
            return true;
        }
        return false;
    }

    /**
     * Like the create, delete and modify variants below, passes a skin string as the message
     * prefix, never toasts success and toasts failures.
     */
    public static boolean checkRequestServiceResponse(Context context, ServiceResponse response, Exception exp) {
        return checkServiceResponse(context, response, exp, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu), false);
    }

    public static boolean checkCreateServiceResponse(Context context, ServiceResponse response, Exception exp) {
        return checkServiceResponse(context, response, exp, SkinResourcesUtils.getString(AppResources.string.button_c_jian), false);
    }

    public static boolean checkDelServiceResponse(Context context, ServiceResponse response, Exception exp) {
        return checkServiceResponse(context, response, exp, SkinResourcesUtils.getString(AppResources.string.message_tst_delete), false);
    }

    public static boolean checkModifyServiceResponse(Context context, ServiceResponse response, Exception exp) {
        return checkServiceResponse(context, response, exp, SkinResourcesUtils.getString(AppResources.string.button_x_gai), false);
    }

    public static boolean checkServiceResponse(Context context, ServiceResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return checkServiceResponse(context, response, exp, errorMsg, isShowSuccess, true);
    }

    /**
     * Silent variant: with isNeedServiceMsg false, only internal server errors and null server
     * messages still produce a toast.
     */
    public static boolean checkServiceResponse(Context context, ServiceResponse response, Exception exp) {
        return checkServiceResponse(context, response, exp, "", false, false);
    }

    /**
     * Uses the top activity from CommonGlobal's activity stack as the context; with no activity it
     * returns false without inspecting the response, even a successful one.
     */
    public static boolean checkServiceResponse(ServiceResponse response, Exception exp, String errorMsg) {
        BaseActivity topActivity = CommonGlobal.sInst.activityStack.topActivity();
        if (topActivity != null) {
            return checkServiceResponse(topActivity, response, exp, errorMsg);
        }
        return false;
    }

    public static boolean checkServiceResponse(ServiceResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isShowError) {
        BaseActivity topActivity = CommonGlobal.sInst.activityStack.topActivity();
        if (topActivity != null) {
            return checkServiceResponse(topActivity, response, exp, errorMsg, isShowSuccess, isShowError);
        }
        return false;
    }

    public static boolean checkServiceResponse(Context context, ServiceResponse response, Exception exp, String errorMsg) {
        return checkServiceResponse(context, response, exp, errorMsg, false);
    }

    /**
     * @param errorMsg 如果 errorMsg 为空，则用 TST_GET_DATA
     * @param isNeedServiceMsg 出错时是否弹出错误提示（服务器内部错误时总是提示）
     */
    @SuppressLint("DefaultLocale")
    public static boolean checkServiceResponse(Context context, ServiceResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        if (errorMsg == null || errorMsg.isEmpty())
            errorMsg = SkinResourcesUtils.getString(AppResources.string.message_tst_get_data);

        boolean isSucess = true;
        // true: 提示时长为 LENGTH_LONG
        boolean isErrorCO = false;
        String msg = "";
        // Success means no exception and either no response or one reporting success; an exception
        // alongside a successful response is still treated as a failure below.
        if (exp == null && (response == null || response.isSucess())) {
            if (isShowSuccess) {
                // The English success text begins with its own space, so no space is added here.
                msg = new StringBuilder().append(errorMsg).append(SkinResourcesUtils.getString(AppResources.string.message_tst_success)).toString();

            } else {
                return true;
            }
        } else {

            if (response != null) {

                // Offline-mode responses fail silently, before any other flag is examined.
                if (response.isOfflineMode()) {
                    return false;
                }
                // Internal errors and responses without a message always toast, long, with the
                // response code; code 42 gives the network-failure text followed by " code: S42".
                if (response.isServiceInternalError() || response.message == null) {

                    msg = SkinResourcesUtils.getString(AppResources.string.message_tst_network_connect_fail_try_it_later) + String.format(" code: S%d", response.code);
                    isNeedServiceMsg = true;
                    isSucess = false;
                    isErrorCO = true;
                } else {
                    // Token and expiry problems are handed to the message handler as messages 1001
                    // and 5104 and return false without a toast.
                    if (response.isInvalidToken()) {
                        CommonGlobal.sInst.messageHandler.sendMessage(1001, response.message);
                        return false;
                    }

                    if (response.isUserExpired()) {
                        CommonGlobal.sInst.messageHandler.sendMessage(5104, response.message);
                        return false;
                    }

                    isSucess = false;

                    // Other server failures show the server's own message only when the caller
                    // asked for it.
                    if (isNeedServiceMsg) {
                        msg = response.message;
                        isErrorCO = true;

                    }
                }
            } else {

                // Reached only with a null response and therefore a non-null exception; the
                // exception's mapped text becomes the toast and its stack trace is printed.
                if (exp != null) {
                    msg = getExceptionMsg(exp, errorMsg);
                    exp.printStackTrace();
                }
                isErrorCO = true;
                isSucess = false;
            }
        }

        // A toast appears for a shown success or for a failure with isNeedServiceMsg set, using
        // the application context; every failure path sets isErrorCO, so errors last LENGTH_LONG
        // and success LENGTH_SHORT.
        if ((isShowSuccess && isSucess ||
                isNeedServiceMsg && !isSucess) && context != null) {
            Toast.makeText(context.getApplicationContext(), msg, isErrorCO ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }

        return isSucess;
    }

    /**
     * Maps an exception class name to a "text code: E<n>" message; created and filled by
     * getExceptionMsg on its first call for a non-LSHttpException.
     */
    private static Map<String, String> sExeMessageMap;

    public static void addExceptionMsg(Class<?> clazz, String msg, int code) {
        // Entries are keyed by the exact class name, so a later call for the same class replaces
        // its message; code -1003 formats as "code: E-1003".
        sExeMessageMap.put(clazz.getName(), String.format("%s code: E%d", msg, code));

    }

    public static String getExceptionMsg(Exception exp, String errorMsg) {
        // HTTP failures bypass the map and report the network-failure text with their own code, so
        // code 404 gives " code: E404".
        if (exp instanceof LSHttpException) {
            exp.getMessage();
            return SkinResourcesUtils.getString(AppResources.string.message_tst_network_connect_fail_try_it_later)
                    + String.format(" code: E%d", ((LSHttpException) exp).code);
        }

        // Texts are read from skin resources once, when the map is built, and reused on later
        // calls.
        if (sExeMessageMap == null) {
            sExeMessageMap = new HashMap<>();
            addExceptionMsg(TimeoutException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_server_busy_try_it_later), -1001);
            addExceptionMsg(HttpRetryException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_server_busy_try_it_later), -1002);
            addExceptionMsg(ConnectException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_server_busy_try_it_later), -1003);
            addExceptionMsg(NoRouteToHostException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_found_not_server_switch_network_restart), -1004);
            addExceptionMsg(UnknownHostException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_found_not_server_switch_network_restart), -1005);
            addExceptionMsg(ProtocolException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_ininvalid_procotol), -1006);
            addExceptionMsg(FileNotFoundException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_file_not_found), -1007);
            addExceptionMsg(JsonSyntaxException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_found_not_server_switch_network_restart), -1008);
        }
        // Lookup uses the exact runtime class, so subclasses of the registered exceptions are not
        // matched and fall to the generic text.
        String msg = sExeMessageMap.get(exp.getClass().getName());
        if (msg == null) {
            // Unknown exceptions become errorMsg, then the fail text, then the simple class name,
            // for example ending in IllegalStateException.
            return new StringBuilder().append(errorMsg).append(SkinResourcesUtils.getString(AppResources.string.message_tst_fail_sub)).append(exp.getClass().getSimpleName()).toString();
        } else {
            return msg;
        }
    }

}
