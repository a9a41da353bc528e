package com.quanevan.service.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanevan.common.app.AppContext;
import com.quanevan.service.R;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import resources.ResourceUtils2;

/**
 * Checks a service reply and tells the user what went wrong. check(...) is the rule; the callers
 * name it in many forms, which all run it with the arguments they pass. The first argument is the
 * screen to toast on (any Context; anything else, or null, toasts nothing); the forms without it use
 * the top activity.
 */
public class ResponseChecker2 {

    /**
     * Event posted when the server says the token is no longer valid; the message is the server's.
     */
    public static final int EVENT_INVALID_TOKEN = 1001;
    /**
     * Event posted when the server says the user has expired.
     */
    public static final int EVENT_USER_EXPIRED = 5104;

    /**
     * Keyed by exact exception class name.
     */
    private static Map<String, String> sExeMessageMap;

    public static boolean isValidId(String id) {
        return !TextUtils.isEmpty(id) && !id.equals("0");
    }

    public static boolean check(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp, "", false, false);
    }

    public static boolean check(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg, false);
    }

    public static boolean check(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess, true);
    }

    public static boolean check(BaseResponse response, Exception exp, String errorMsg) {
        return check(topActivity(), response, exp, errorMsg);
    }

    public static boolean check(BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(topActivity(), response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    /**
     * No exception and no failing code count as success. A server-side error (code -1) or a
     * failure without a message always toasts the retry text with " code: S" and the code; an
     * invalid token or an expired user posts its event instead of a toast; another failure toasts
     * the server's message when isNeedServiceMsg is set; an exception toasts its text. With
     * isShowSuccess a success toasts errorMsg followed by the success text.
     *
     * @param errorMsg the operation's name; empty means getting data
     */
    public static boolean check(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        if (errorMsg == null || errorMsg.isEmpty()) {
            errorMsg = getString(R.string.message_tst_get_data);
        }

        boolean isSucess = true;
        boolean isLong = false;
        String msg = "";
        if (exp == null && (response == null || response.isSucess())) {
            if (!isShowSuccess) {
                return true;
            }
            msg = errorMsg + getString(R.string.message_tst_success);
        } else if (response != null) {
            if (response.isOfflineMode()) {
                return false;
            }
            if (response.isServiceInternalError() || response.message == null) {
                msg = getString(R.string.message_tst_network_connect_fail_try_it_later) + String.format(" code: S%d", response.code);
                isNeedServiceMsg = true;
                isLong = true;
            } else if (response.isInvalidToken()) {
                AppContext.AppFlags.eventBus.post(EVENT_INVALID_TOKEN, response.message);
                return false;
            } else if (response.isUserExpired()) {
                AppContext.AppFlags.eventBus.post(EVENT_USER_EXPIRED, response.message);
                return false;
            } else if (isNeedServiceMsg) {
                msg = response.message;
                isLong = true;
            }
            isSucess = false;
        } else {
            msg = getExceptionMsg(exp, errorMsg);
            exp.printStackTrace();
            isNeedServiceMsg = true;
            isLong = true;
            isSucess = false;
        }

        if ((isShowSuccess && isSucess || isNeedServiceMsg && !isSucess) && context instanceof Context) {
            Toast.makeText(((Context) context).getApplicationContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
        return isSucess;
    }

    /**
     * An HTTP failure gives the retry text with " code: E" and its status; a known network
     * exception gives its text and code; any other gives errorMsg, the failure text and the
     * exception's class name.
     */
    public static String getExceptionMsg(Exception exp, String errorMsg) {
        if (exp instanceof LSHttpException) {
            return getString(R.string.message_tst_network_connect_fail_try_it_later)
                    + String.format(" code: E%d", ((LSHttpException) exp).code);
        }
        if (sExeMessageMap == null) {
            Map<String, String> map = new HashMap<>();
            addExceptionMsg(map, TimeoutException.class, R.string.message_tst_server_busy_try_it_later, -1001);
            addExceptionMsg(map, HttpRetryException.class, R.string.message_tst_server_busy_try_it_later, -1002);
            addExceptionMsg(map, ConnectException.class, R.string.message_tst_server_busy_try_it_later, -1003);
            addExceptionMsg(map, NoRouteToHostException.class, R.string.message_tst_found_not_server_switch_network_restart, -1004);
            addExceptionMsg(map, UnknownHostException.class, R.string.message_tst_found_not_server_switch_network_restart, -1005);
            addExceptionMsg(map, ProtocolException.class, R.string.message_tst_ininvalid_procotol, -1006);
            addExceptionMsg(map, FileNotFoundException.class, R.string.message_tst_file_not_found, -1007);
            sExeMessageMap = map;
        }
        String msg = sExeMessageMap.get(exp.getClass().getName());
        if (msg == null) {
            return errorMsg + getString(R.string.message_tst_fail_sub) + exp.getClass().getSimpleName();
        }
        return msg;
    }

    private static void addExceptionMsg(Map<String, String> map, Class<?> clazz, int msgId, int code) {
        map.put(clazz.getName(), String.format("%s code: E%d", getString(msgId), code));
    }

    private static Activity topActivity() {
        return AppContext.AppFlags.activityTracker.getTop();
    }

    private static String getString(int id) {
        return ResourceUtils2.getString(id);
    }

    // -- the same check under the names its callers use --

    public static boolean checkAll(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkAndAlert(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkAndNotify(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkAndShow(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkAndToast(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkAndToast(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkAndToast(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkAndToast(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean checkBaseResponse(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkBasic(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean checkData(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean checkInActivity(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkInActivity(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkList(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkMessage(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean checkOrToast(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkQuiet(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean checkQuietly(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean checkQuietly(BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResponse(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean checkResponse(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkResponse(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkResponse(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResponse(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean checkResponse(BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResponseBasic(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkResponseDetailed(BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResponseFull(BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResponseOnly(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean checkResponseOptions(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResponseOrShow(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkResponseQuiet(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResponseQuietly(BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResponseSimple(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkResponseWithAction(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkResponseWithActivity(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkResponseWithContext(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkResponseWithContext(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResponseWithFlag(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkResponseWithFlags(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResponseWithMessage(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkResponseWithMessage(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkResponseWithOptions(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResponseWithOptions(BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResponseWithShare(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResponseWithTag(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkResponseWithTitle(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResponseWithToast(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkResponseWithToast(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkResult(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean checkResult(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkResult(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkResult(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkResult(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean checkResult(BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkSilent(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkSilently(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkSilently(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean checkSimple(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkSuccess(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean checkSuccess(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkSuccess(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkSuccess(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean checkWithAction(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkWithActivity(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean checkWithActivity(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkWithActivity(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkWithContext(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkWithContext(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkWithContext(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkWithDialog(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkWithDialog(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkWithFlag(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkWithFlag(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkWithHint(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkWithMessage(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkWithMessage(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkWithMessage(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkWithMessage(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean checkWithName(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkWithOptions(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkWithRetry(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkWithRetry(BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkWithTip(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkWithTip(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkWithTip(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkWithTitle(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkWithTitle(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkWithToast(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean checkWithToast(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean checkWithToast(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean checkWithToast(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean checkWithUi(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean e(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static String errorMessage(Exception exp, String errorMsg) {
        return getExceptionMsg(exp, errorMsg);
    }

    public static boolean f(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean g(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean handleError(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean handleFailure(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean hasValue(String id) {
        return !TextUtils.isEmpty(id);
    }

    public static boolean isDataValid(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean isNotEmpty(String id) {
        return !TextUtils.isEmpty(id);
    }

    public static boolean isOk(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean isOkWithMessage(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean isOperationSuccess(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean isOperationSuccessOrToast(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean isResponseOk(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean isSucceeded(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean isSucceeded(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean isSucceededWithHint(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean isSuccess(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean isSuccess(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean isSuccess(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean isSuccess(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean isSuccess(BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean isSuccessOrToast(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean isSuccessQuiet(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean isSuccessWithOptions(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(context, response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean isSuccessWithTip(BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean isSuccessWithToast(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean isValid(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean isValid(BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess, boolean isNeedServiceMsg) {
        return check(response, exp, errorMsg, isShowSuccess, isNeedServiceMsg);
    }

    public static boolean isValid(String id) {
        return !TextUtils.isEmpty(id);
    }

    public static boolean j(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean m(String id) {
        return !TextUtils.isEmpty(id);
    }

    public static boolean showError(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean showError(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean showErrorIfFailed(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean succeeded(BaseResponse response, Exception exp, String errorMsg) {
        return check(response, exp, errorMsg);
    }

    public static boolean succeededIn(Object context, BaseResponse response, Exception exp, String errorMsg) {
        return check(context, response, exp, errorMsg);
    }

    public static boolean validate(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }

    public static boolean verify(Object context, BaseResponse response, Exception exp, String errorMsg, boolean isShowSuccess) {
        return check(context, response, exp, errorMsg, isShowSuccess);
    }

    public static boolean verifyResponse(Object context, BaseResponse response, Exception exp) {
        return check(context, response, exp);
    }
}
