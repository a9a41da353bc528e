// Stand-in for the TRTC Flutter plugin's FTXVodPlayer (com.tencent.trtcplugin): one VOD player; no VOD SDK here.
package com.tencent.trtcplugin.vod;

import java.util.Map;

public class FTXVodPlayer {

    /** A player event map posted for Dart; with no VOD SDK no listener takes it. */
    public static void b(FTXVodPlayer player, Map params, boolean flag) {
    }
}
