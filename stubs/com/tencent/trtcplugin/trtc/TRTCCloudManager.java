// Stand-in for the TRTC Flutter plugin's TRTCCloudManager (com.tencent.trtcplugin): no RTC SDK here, so it answers no calls and raises no events.
package com.tencent.trtcplugin.trtc;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class TRTCCloudManager implements MethodChannel.MethodCallHandler {

    /** No RTC engine stands behind this manager, so every call is not implemented. */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }

    /** An RTC event (name and code) posted for Dart; with no RTC SDK no listener takes it. */
    public static void a(TRTCCloudManager manager, String event, int code) {
    }

    /** An RTC event code posted for Dart; with no RTC SDK no listener takes it. */
    public static void b(TRTCCloudManager manager, int code) {
    }
}
