/*
 * Static helpers for service calls: ID and date checks, and turning a ServiceResponse or Exception
 * into a success or failure result plus a toast or a message to CommonGlobal's handler. The
 * checkServiceResponse overloads and the create/modify/request/delete wrappers all reach the
 * six-argument version, filling in defaults. On failure that version calls getExceptionMsg for
 * exceptions. getExceptionMsg builds the shared sExeMessageMap lazily on first use, and
 * addExceptionMsg writes into it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BaseView;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ServiceMVPUtils {


    /**
     * Treats null, "" and the literal "0" as invalid; any other string passes, so "00" or " "
     * counts as valid.
     */
    public static boolean isValidId(String id){
        return !TextUtils.isEmpty(id) && !id.equals("0");
    }

    /**
     * Formats the current time in the device's default time zone, e.g. "2024-03-09"; a new
     * formatter is made on each call.
     */
    public static String today(){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateInstance = new SimpleDateFormat("yyyy-MM-dd");

        return dateInstance.format(c.getTime()) ;
    }

    /**
     * On an invalid-token response (code -1001) it posts message 1001 with the server text and
     * returns true; null or other codes return false.
     */
    public static boolean CheckInvalidToken(ServiceResponse serviceResponse){
        if ((serviceResponse != null) && serviceResponse.isInvalidToken()){
            CommonGlobal.sInst.messageHandler.sendMessage(1001, serviceResponse.message);
            return true;
        }
        return false;
    }


    /**
     * Returns true only when e is null and the response is null or has code 0. On failure, a toast
     * appears only when bShowLongToast is true. Internal errors (code -1 or a null message) force
     * it true. Offline, invalid-token and user-expired responses return false with no toast; the
     * last two post handler messages 1001 and 5104.
     */
    @SuppressLint("DefaultLocale")
    public static boolean checkServiceResponse(BaseView view, ServiceResponse response, Exception e, String errorMessage, boolean bShowSuccessMsg, boolean bShowLongToast) {
        // An empty label, as passed by the three-argument overload, falls back to the generic "get
        // data" string used in success and exception texts.
        if (errorMessage == null || errorMessage.isEmpty())
            errorMessage = SkinResourcesUtils.getString(AppResources.string.message_tst_get_data);

        boolean bLog = false;
        String msgToShow = "";
        // A response is checked before the exception, so when both exist the exception text is
        // never built.
        if ((e != null) || (response != null && !response.isSucess())) {

            bLog = true;

            if (response != null) {
                if (response.isOfflineMode()) {
                    // 离线模式
                    return false;
                }

                if ((response.isServiceInternalError()) || (response.message == null)) {
                    // Example: code -1 gives the "network fail" text plus " code: S-1".
                    msgToShow = SkinResourcesUtils.getString(AppResources.string.message_tst_network_connect_fail_try_it_later)
                            + String.format(" code: S%d", response.code);
                    bShowLongToast = true;
                } else if (response.isInvalidToken()) {
                    CommonGlobal.sInst.messageHandler.sendMessage(1001, response.message);
                    return false;
                } else if (response.isUserExpired()) {
                    CommonGlobal.sInst.messageHandler.sendMessage(5104, response.message);
                    return false;
                } else {
                    msgToShow = response.message;
                }

            } else if (e != null) {
                msgToShow = getExceptionMsg(e, errorMessage);
                e.printStackTrace();
            }

            // 显示错误提示
            if (bShowLongToast) {
                if (view != null) {
                    view.showLongToast(msgToShow);
                }
            }
        } else {
            // 成功操作
            if (bShowSuccessMsg) {
                // Success text is the label plus the success string, shown as a short toast only
                // when asked for and a view exists.
                if (view != null) {
                    // The English success text begins with its own space, so no space is added here.
                    msgToShow = errorMessage + SkinResourcesUtils.getString(AppResources.string.message_tst_success);
                    view.showShortToast(msgToShow);
                }
            }
        }
        return !bLog;
    }

    /**
     * Errors here stay silent except internal errors, because bShowLongToast is false.
     */
    public static boolean checkServiceResponse(BaseView view, ServiceResponse response, Exception e) {
        return checkServiceResponse(view, response, e, "", false, false);
    }


    public static boolean checkServiceResponse(BaseView view, ServiceResponse response, Exception e, String errorMessage) {
        return checkServiceResponse(view, response, e, errorMessage, false);
    }

    /**
     * Unlike the three-argument form, this one shows error toasts by default.
     */
    public static boolean checkServiceResponse(BaseView view, ServiceResponse response, Exception e, String errorMessage, boolean bShowSuccessMsg) {
        return checkServiceResponse(view, response, e, errorMessage, bShowSuccessMsg, true);
    }


    public static boolean checkCreateServiceResponse(BaseView view, ServiceResponse response, Exception e) {
        return checkServiceResponse(view, response, e, SkinResourcesUtils.getString(AppResources.string.button_c_jian), false);
    }

    public static boolean checkModifyServiceResponse(BaseView view, ServiceResponse response, Exception e) {
        return checkServiceResponse(view, response, e, SkinResourcesUtils.getString(AppResources.string.button_x_gai), false);
    }

    public static boolean checkRequestServiceResponse(BaseView view, ServiceResponse response, Exception e) {
        return checkServiceResponse(view, response, e, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu), false);
    }

    public static boolean checkDelServiceResponse(BaseView view, ServiceResponse response, Exception e) {
        return checkServiceResponse(view, response, e, SkinResourcesUtils.getString(AppResources.string.message_tst_delete), false);
    }


    /**
     * Keyed by exact exception class name, so a subclass of a listed exception gets no match and
     * falls back to the generic text.
     */
    private static Map<String, String> sExeMessageMap = null;


    /**
     * Stores "message code: E<code>", e.g. code -1001 gives "... code: E-1001"; a repeated class
     * replaces its earlier entry. The map is null until getExceptionMsg has built it.
     */
    public static void addExceptionMsg(Class<?> c, String message, int exceptionCode) {
        sExeMessageMap.put(c.getName(), String.format("%s code: E%d", message, exceptionCode));
    }

    public static String getExceptionMsg(Exception e, String errorMessage) {

            // LSHttpException skips the map and shows the network-failure text with its own code,
            // e.g. " code: E500".
            if (e instanceof LSHttpException){
                String testing = e.getMessage();

                return SkinResourcesUtils.getString(AppResources.string.message_tst_network_connect_fail_try_it_later)
                                + String.format(" code: E%d", ((LSHttpException) e).code);
            }

        // The table is filled on first use; the strings are resolved then and kept for later
        // calls.
        if (sExeMessageMap == null) {
            sExeMessageMap = new HashMap<>();
            addExceptionMsg(java.util.concurrent.TimeoutException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_server_busy_try_it_later), -1001);
            addExceptionMsg(java.net.HttpRetryException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_server_busy_try_it_later), -1002);
            addExceptionMsg(java.net.ConnectException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_server_busy_try_it_later), -1003);
            addExceptionMsg(java.net.NoRouteToHostException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_found_not_server_switch_network_restart), -1004);
            addExceptionMsg(java.net.UnknownHostException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_found_not_server_switch_network_restart), -1005);
            addExceptionMsg(java.net.ProtocolException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_ininvalid_procotol), -1006);  //--API 不匹配

            // 文件异常
            addExceptionMsg(java.io.FileNotFoundException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_file_not_found), -1007);
            addExceptionMsg(com.google.gson.JsonSyntaxException.class, SkinResourcesUtils.getString(AppResources.string.message_tst_found_not_server_switch_network_restart), -1008);
        }

        String memssage = sExeMessageMap.get(e.getClass().getName());
        // Unlisted exceptions give label + fail suffix + simple class name, e.g.
        // "...SocketTimeoutException".
        if (memssage == null) {
            // 其它情况
            return errorMessage + SkinResourcesUtils.getString(AppResources.string.message_tst_fail_sub) + e.getClass().getSimpleName();
        }
        return memssage;
    }

}
