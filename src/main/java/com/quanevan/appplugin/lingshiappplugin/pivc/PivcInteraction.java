/*
 * Answers the updatePivc call on the com.quanevan.plugin.pivc Flutter channel with the integer
 * code from PivcManager.updateInfo, and rejects any other method as not implemented.
 */
package com.quanevan.appplugin.lingshiappplugin.pivc;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.common.BaseInteraction;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PivcInteraction extends BaseInteraction {
    private final String updatePivc_MethodName = "updatePivc";

    public PivcInteraction(Context context) {
        super();
        setContext(context);
        addMethodCallName(updatePivc_MethodName);
    }

    @Override
    public String getChannel() {
        return "com.quanevan.plugin.pivc";
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            if (updatePivc_MethodName.equals(call.method)) {
                int resultCode = PivcManager.updateInfo(getContext());
                result.success(resultCode);
            } else {
                result.notImplemented();
            }
        } catch (Exception e) {
            // Any exception from the native call still goes back through result.success, with
            // PivcManager.OkResultCode (200), and never through result.error.
            result.success(PivcManager.OkResultCode);
        }
    }
}
