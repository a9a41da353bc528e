/*
 * Pre-initializes the Umeng SDK from JSON sent by Flutter. doCommand parses appKey and channel,
 * stores the channel in two Global fields, calls UMConfigure.preInit with the stored context, and
 * replies with an empty string.
 */
package com.quanevan.inst.klxt.channel;

import android.content.Context;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.native_channel.FPMCommandBase;
import com.umeng.commonsdk.UMConfigure;

import com.google.gson.Gson;

public class PreInitUmengNativeCommand extends FPMCommandBase {

    static String kMethodName = "PreInitUmeng";
    private Context context;

    public PreInitUmengNativeCommand(Context context) {
        super(kMethodName);
        this.context = context;
    }

    @Override
    public void doCommand(String params, IAsyncCallP1Listener<String> resultListener) {
        Log.d(kMethodName, params);
        FPMPreInitUmengModel model = new Gson().fromJson(params, FPMPreInitUmengModel.class);

        // Both Global copies get the same channel string that is passed to preInit, so all three
        // agree even when the JSON has no channel and the value is null.
        Global.var.umeng_channel = model.channel;
        Global.common.app.umeng_channel = model.channel;
        UMConfigure.preInit(this.context, model.appKey, model.channel);
        resultListener.onFinish("");
    }
}
