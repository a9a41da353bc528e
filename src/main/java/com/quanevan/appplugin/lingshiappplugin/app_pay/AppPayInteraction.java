/*
 * Routes Flutter method calls on the pay channel to AppPayUtils. Each of the three names expects a
 * String argument: JSON that Gson decodes into an init request or a WeChat request, or a jump URL
 * for Alipay. A wrong argument type gets Result_Argument_Error, an unknown name gets
 * notImplemented, and any exception gets Result_COMM. The host must call refreshActivity before
 * openAliPay, and must forward onActivityResult so that an open Alipay call can be answered.
 */
package com.quanevan.appplugin.lingshiappplugin.app_pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.app_pay.wxpay.LSWxPayReq;
import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;

/**
 * @ClassName AppPayInteraction
 * @Description AppPay 交互类
 */
public class AppPayInteraction extends BaseInteraction {

    /**
     * Weak reference, so this object does not keep the Activity alive. Once the Activity is
     * collected, get() returns null, and openAliPayWithJumpUrl answers that with
     * Result_Argument_Error.
     */
    private WeakReference<Activity> activity;
    /**
     * Result of the latest call. onActivityResult answers it with Result_Ok and then clears it, so
     * it is answered at most once from there.
     */
    private MethodChannel.Result pendingAliPayResult;
    private final String initPaySdk_MethodName="initPaySdk";
    private final String openWxPay_MethodName="openWxPay";
    private final String openAliPay_MethodName="openAliPay";

    public AppPayInteraction(Context context) {
        setContext(context);

        // 添加 MethodCall Name
        addMethodCallName(initPaySdk_MethodName);
        addMethodCallName(openWxPay_MethodName);
        addMethodCallName(openAliPay_MethodName);

    }

    /**
     * @Return Channel
     * @Description 获取Channel
     */
    @Override
    public String getChannel() {
        return "com.quanevan.plugin.appPay";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LSLogUtils.d("AppPayUtils resultCode:"+resultCode+"   requestCode:"+requestCode+"data:"+data);
        // Only activities started with request code 888 are handled. Neither resultCode nor data
        // is read, so any return counts as success.
        if (requestCode == AppPayUtils.ALI_PAY_REQUEST_CODE_OK) {
            if (pendingAliPayResult!=null){
                // 阿里支付返回后直接返回OK
                pendingAliPayResult.success(LSAppPayResult.Result_Ok);
                // 清除 pendingAliPayResult
                pendingAliPayResult = null;
            }
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            // This is set before dispatch, so every call, not only openAliPay, replaces the
            // pending result.
            pendingAliPayResult = result;
            if (initPaySdk_MethodName.equals(call.method)) {

                Object arguments = call.arguments();
                if (arguments instanceof String) {
                    String jsonArguments = (String)arguments;
                    // Gson throws on malformed JSON, and the catch below turns that into
                    // Result_COMM.
                    LSAppPayInitArgu lsAppPayInitArgu = new Gson().fromJson(jsonArguments, LSAppPayInitArgu.class);
                    AppPayUtils.initAppPaySdk(getContext(),lsAppPayInitArgu,result);
                } else {
                    result.success(LSAppPayResult.Result_Argument_Error);
                }
            } else if(openWxPay_MethodName.equals(call.method)) {

                Object arguments = call.arguments();
                if (arguments instanceof String) {
                    String jsonArguments = (String)arguments;
                    LSWxPayReq lsWxPayReq = new Gson().fromJson(jsonArguments, LSWxPayReq.class);
                    AppPayUtils.openWxPay(getContext(),lsWxPayReq,result);
                } else {
                    result.success(LSAppPayResult.Result_Argument_Error);
                }
            } else if(openAliPay_MethodName.equals(call.method)) {

                Object arguments = call.arguments();
                if (arguments instanceof String) {
                    String APPJumpURL = (String)arguments;
                    // If refreshActivity was never called, activity is null, and the exception is
                    // answered with Result_COMM. On success no reply is sent until
                    // onActivityResult.
                    AppPayUtils.openAliPayWithJumpUrl(activity.get(),APPJumpURL,result);
                } else {
                    result.success(LSAppPayResult.Result_Argument_Error);
                }
            } else {
                result.notImplemented();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            result.success(LSAppPayResult.Result_COMM);
        }
    }

    /**
     * @Description 刷新activity
     */
    public void refreshActivity(WeakReference<Activity> activity) {
        this.activity = activity;
    }
}
