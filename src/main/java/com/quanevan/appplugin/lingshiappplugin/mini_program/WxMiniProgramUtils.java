/*
 * Launches a WeChat mini program through the WeChat open SDK and reports to a Flutter result.
 * Success carries code 0. Errors carry code 1 or 2, turned into strings, as the error code.
 */
package com.quanevan.appplugin.lingshiappplugin.mini_program;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.plugin.common.MethodChannel;

public class WxMiniProgramUtils {
    /**
     * 跳转微信小程序
     * @param argu 入参
     */
    public static void openWxMiniProgram(Context context, OpenMiniProgramArgu argu, MethodChannel.Result resultChannel) {
        // A null holder means the call had no string argument, so the reply is the argument error
        // and no SDK call is made.
        if(argu == null){
            resultChannel.error(OpenMiniProgramResult.Result_Argument_Error+"","参数异常" ,"argu 为空");
            return;
        }
        try {

            // A new API object is created on each call, using the app id sent from Flutter.
            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, argu.wxAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = argu.miniProgramOriginalId;// 填小程序原始id
            req.path = argu.miniProgramPath;//拉起小程序页面的可带参路径
            req.extData = argu.extData;//跳转携带的参数
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
            wxapi.sendReq(req);
            // Success is sent as soon as sendReq returns.
            resultChannel.success(OpenMiniProgramResult.Result_Success);
        }catch (Exception e){
            // The stack trace, as a string, is passed as the error details.
            resultChannel.error(OpenMiniProgramResult.Result_Error+"", e.getMessage(), Log.getStackTraceString(e));
        }
    }
}
