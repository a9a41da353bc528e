/*
 * Answers one Flutter method, getApicInfo, on its own channel with the result code of the native
 * initSdk call.
 */
package com.quanevan.appplugin.lingshiappplugin.apic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ApicInteraction extends BaseInteraction {

  private final String getApicInfo_MethodName = "getApicInfo";

  public ApicInteraction(Context context) {
    this.setContext(context);

    addMethodCallName(getApicInfo_MethodName);

  }

  @Override
  public String getChannel() {
    return "com.quanevan.plugin.apic";
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

    try{
      if (getApicInfo_MethodName.equals(call.method)) {
        int retCode = ApicManager.initSdk(getContext());

        result.success(retCode);
      } else {
        result.notImplemented();
      }

    }catch (Exception e){
      // Any exception is answered with OkResultCode (200), not with an error.
      result.success(ApicManager.OkResultCode);
    }


  }
}
