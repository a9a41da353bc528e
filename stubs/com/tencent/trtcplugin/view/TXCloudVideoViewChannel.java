// Stand-in for the TRTC Flutter plugin's TXCloudVideoViewChannel (com.tencent.trtcplugin): the channel of one RTC video view; no RTC SDK here.
package com.tencent.trtcplugin.view;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class TXCloudVideoViewChannel {

    /** A call on the video view's channel: no RTC video view stands behind it, so not implemented. */
    public static void a(TXCloudVideoViewChannel channel, MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
