/*
 * Holds the heartbeat timeouts in milliseconds: 30000 once a user is linked on the microphone and
 * 10000 while the request is still waiting.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

public class HeartbeatConstants {
    private static final long kMaxLinkMicWaitTime = 10 * 1000;//链接申请等上麦时间
    private static final long kMaxLinkingMicWaitTime = 30 * 1000; //链接间等上麦时间

    //如果超过这个时间后，并且没有收到过申请者的心跳，就要断开链接。
    public static long getMaxLinkMicWaitTime(boolean linking) {
        if (linking) {
            return kMaxLinkingMicWaitTime;
        } else {
            return kMaxLinkMicWaitTime;
        }
    }
}
