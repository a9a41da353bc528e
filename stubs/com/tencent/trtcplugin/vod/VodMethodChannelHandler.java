// Stand-in for the TRTC Flutter plugin's VodMethodChannelHandler (com.tencent.trtcplugin): VOD player events for Dart; no VOD SDK here.
package com.tencent.trtcplugin.vod;

import java.util.HashMap;
import java.util.Map;

public class VodMethodChannelHandler {

    /** A named player event with its parameters, posted for Dart; with no VOD SDK no listener takes it. */
    public static void c(VodMethodChannelHandler handler, String name, Map<String, Object> params) {
    }

    /** A player event code posted for Dart; with no VOD SDK no listener takes it. */
    public static void g(VodMethodChannelHandler handler, int code) {
    }

    /** A player state change posted for Dart; with no VOD SDK no listener takes it. */
    public static void j(VodMethodChannelHandler handler, boolean flag, HashMap params) {
    }
}
