/*
 * Static helpers that register with the WeChat SDK, send WeChat pay requests and start Alipay
 * through a URL. Each helper either replies on the Flutter result directly or leaves it for a
 * later callback. WeChat pay stores its result and request in static maps under the key "wxPay",
 * so only one WeChat payment is held at a time, and a new call replaces the previous one.
 */
package com.quanevan.appplugin.lingshiappplugin.app_pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.app_pay.wxpay.LSWxPayReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName AppPayUtils
 * @Description AppPay方法调用处理类
 */
public class AppPayUtils {

    // 统一管理 appPayResultCallBackMap
    public static Map<String, MethodChannel.Result> appPayResultCallBackMap = new HashMap<>();
    // 统一管理 appPayReqMap
    public static Map<String, LSWxPayReq> appPayReqMap = new HashMap<>();

    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Request code passed to startActivityForResult. AppPayInteraction.onActivityResult matches
     * this value to answer the pending Alipay call.
     */
    public static final int ALI_PAY_REQUEST_CODE_OK = 888;

    public static void initAppPaySdk(Context context,LSAppPayInitArgu lsAppPayInitArgu,MethodChannel.Result result){
        // A null or empty wxAppId skips WeChat registration, but the call below still reports
        // Result_Ok.
        if(!TextUtils.isEmpty(lsAppPayInitArgu.wxAppId)){
            String wxAppId = lsAppPayInitArgu.wxAppId;
            IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId, true);

            api.registerApp(wxAppId);
        }

        result.success(LSAppPayResult.Result_Ok);
    }

    /**
     * @Description 打开阿里支付
     */
    public static void openAliPayWithJumpUrl(Activity activity, String APPJumpURL,MethodChannel.Result result) {
        if(activity!=null){
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(APPJumpURL);
            intent.setData(content_url);
            // No reply is sent here. The Flutter call stays open until onActivityResult sees
            // request code 888.
            activity.startActivityForResult(intent,ALI_PAY_REQUEST_CODE_OK);
        }else{
            result.success(LSAppPayResult.Result_Argument_Error);
        }
    }

    /**
     * @Description openWxPay 打开微信支付
     */
    public static void openWxPay(Context context, LSWxPayReq lsWxPayReq,MethodChannel.Result result) {

        // 保存回调
        appPayResultCallBackMap.put(ePayType.wxPay.name(),result);
        // 保存支付请求
        appPayReqMap.put(ePayType.wxPay.name(),lsWxPayReq);

        PayReq payReq =lsWxPayReq.toPayReq();
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, payReq.appId);

        wxApi.sendReq(payReq);
    }
}
