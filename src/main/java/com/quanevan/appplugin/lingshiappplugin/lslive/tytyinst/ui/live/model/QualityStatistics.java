/*
 * Decides when to show a poor-CPU or poor-network prompt from a stream of good or poor samples,
 * with separate counters and last-shown times for each kind. A prompt fires when ten poor samples
 * gather before the window resets, and at most once every ten minutes (600000 ms) per kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model;

public class QualityStatistics {

    private static final int MESSAGE_TIME_THRESHOLD = 60000 * 10;   //弹窗提示的间隔时间
    private static final int WARNING_THRESHOLD = 10;   // 连续不好的报警阈值
    private static final int WARNING_RESET_THRESHOLD = 30;   // 连续不好的报警重置阈值

    private int cpuTotalTimes;
    private int cpuWarningTimes;

    /**
     * Zero means never shown, so the first trigger skips the ten-minute wait.
     */
    private long onShowCpuPoorMsgTime;

    private int networkTotalTimes;
    private int networkWarningTimes;

    private long onShowNetworkPoorMsgTime;

    /**
     * Example: ten poor calls in a row raise cpuWarningTimes to 10 and cpuTotalTimes to 9; the
     * tenth call resets both and returns true. Reaching 10 inside the cooldown also resets both,
     * then falls through, leaving cpuTotalTimes at 1 and returning false.
     */
    public boolean updateCpuTimesForWarning(boolean poor) {
        if (poor) {
            cpuWarningTimes++;
            if (cpuWarningTimes >= WARNING_THRESHOLD) {
                cpuWarningTimes = 0;
                cpuTotalTimes = 0;
                if (onShowCpuPoorMsgTime == 0) {
                    onShowCpuPoorMsgTime = System.currentTimeMillis();
                    return true;
                } else {
                    if (System.currentTimeMillis() - onShowCpuPoorMsgTime >= MESSAGE_TIME_THRESHOLD) {
                        onShowCpuPoorMsgTime = System.currentTimeMillis();
                        return true;
                    }
                }
            }
        }
        cpuTotalTimes++;
        // Every call that does not return true counts here; at 30 both counters restart, so the
        // ten poor samples must fall within that window.
        if (cpuTotalTimes >= WARNING_RESET_THRESHOLD) {
            cpuWarningTimes = 0;
            cpuTotalTimes = 0;
        }
        return false;
    }

    public boolean updateNetworkTimesForWarning(boolean poor) {
        if (poor) {
            networkWarningTimes++;
            if (networkWarningTimes >= WARNING_THRESHOLD) {
                networkWarningTimes = 0;
                networkTotalTimes = 0;
                if (onShowNetworkPoorMsgTime == 0) {
                    onShowNetworkPoorMsgTime = System.currentTimeMillis();
                    return true;
                } else {
                    if (System.currentTimeMillis() - onShowNetworkPoorMsgTime >= MESSAGE_TIME_THRESHOLD) {
                        onShowNetworkPoorMsgTime = System.currentTimeMillis();
                        return true;
                    }
                }
            }
        }
        networkTotalTimes++;
        // This path resets only once the total exceeds 30, that is on the 31st counted sample.
        if (networkTotalTimes > WARNING_RESET_THRESHOLD) {
            networkWarningTimes = 0;
            networkTotalTimes = 0;
        }
        return false;
    }
}
