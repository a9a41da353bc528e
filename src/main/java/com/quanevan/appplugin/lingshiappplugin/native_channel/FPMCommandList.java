/*
 * Dispatches Flutter method calls to registered commands by method name. addCommand keeps the
 * first command for each name. onMethodCall reads the jsonStr entry from the argument map, runs
 * the matching command and sends its string reply as success. Names in a fixed skip set are
 * dropped before lookup, and unknown names get notImplemented.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel;

import androidx.annotation.NonNull;

import com.quanevan.appplugin.lingshiappplugin.common.async_call.IAsyncCallP1Listener;

import io.flutter.Log;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FPMCommandList {

    private static final String TAG = "FPMCommandList";

    Map<String, FPMCommandBase> _cmdMap = new HashMap<>();

    final static String kJsonStrKey = "jsonStr";

    /**
     * Calls to these names return early and never reply to the result.
     */
    static Set<String> _windowsOnlyMethod = new HashSet<>();

    static {
        _windowsOnlyMethod.add("FlutterNativeActionModel");
    }

    public static boolean isSkippedMethod(String methodName) {
        return _windowsOnlyMethod.contains(methodName);
    }

    public void addCommand(FPMCommandBase cmd) {
        // A later command with the same name is ignored, so registration order decides which one
        // runs.
        if (!_cmdMap.containsKey(cmd.getMethodName())) {
            _cmdMap.put(cmd.getMethodName(), cmd);
        }
    }

    public Collection<String> getCommandNames(){
        // Returns the map's live key view, not a copy.
        return _cmdMap.keySet();
    }
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        Log.d(TAG, "FPMCommand: " + call.method);
        if (isSkippedMethod(call.method)) return;

        FPMCommandBase cmd = _cmdMap.get(call.method);
        if (cmd != null) {
            final MethodChannel.Result innerResult = result;
            final Map<String, String> params = new HashMap<String, String>();
            Map<String,Object> callArgs = (Map<String,Object>)call.arguments();

            // If the jsonStr key is missing, the command receives an empty string.
            String kjsonStr = "";
            if (callArgs.containsKey(kJsonStrKey)) kjsonStr = (String)callArgs.get(kJsonStrKey);
            // The reply may arrive later from another callback, as it does for video compression,
            // so the result is held by the listener until then.
            cmd.doCommand(kjsonStr, new IAsyncCallP1Listener<String>() {
                @Override
                public void onFinish(String responseStr) {
                    innerResult.success(responseStr);
                }
            });
        } else {
            result.notImplemented();
        }
    }
}
