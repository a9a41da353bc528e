/*
 * Integer priority levels that each eCmdType constant stores as timMsgPriority.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean;

public class CmdTypePriority {
    // 高优先级
    public static int High = 1;

    // 正常
    public static int Normal = 2;
}
