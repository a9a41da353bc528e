/*
 * Answers Flutter method calls on one channel, of which only openMiniProgram is handled. Its JSON
 * string argument is parsed by Gson into the argument holder and handed to the mini program
 * launcher, which replies through the same result.
 */
package com.quanevan.appplugin.lingshiappplugin.mini_program;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import com.google.gson.Gson;

public class OpenMiniProgramInteraction extends BaseInteraction {

    @Override
    public String getChannel() {
        return "com.quanevan.plugin.miniProgram";
    }


    private final String openMiniProgram_MethodName = "openMiniProgram";

    public OpenMiniProgramInteraction(Context context) {
        super();
        // The context is kept so the launcher can create the WeChat API object. The registered
        // name is the only method this channel answers.
        setContext(context);
        //意图名字
        addMethodCallName(openMiniProgram_MethodName);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (openMiniProgram_MethodName.equals(call.method)) {
            Object arguObject = call.arguments();
            // Any non-string argument, including null, is passed on as a null holder, so the
            // launcher replies with its argument error instead of this method failing.
            if (arguObject instanceof String){
                String json = (String) arguObject;
                Gson gson = new Gson();
                //转换为实体类
                OpenMiniProgramArgu argu = gson.fromJson(json, OpenMiniProgramArgu.class);
                //去跳转小程序
                WxMiniProgramUtils.openWxMiniProgram(getContext(), argu, result);
            }else{
                //去跳转小程序
                WxMiniProgramUtils.openWxMiniProgram(getContext(), null, result);
            }
        } else {
            // Any other method name gets notImplemented.
            result.notImplemented();
        }
    }
}
