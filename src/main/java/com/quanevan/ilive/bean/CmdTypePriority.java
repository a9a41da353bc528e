/*
 * Priority levels as plain ints: High holds 1, Normal holds 2.
 */
package com.quanevan.ilive.bean;

public class CmdTypePriority {
    // 最高优先级
    public static int High = 1;

    // 普通优先级
    public static int Normal = 2;
}
