package com.aliyun.vodplayerview.widget;

/**
 * Whether the player view is shown inside its layout or over the whole screen.
 */
public enum AliyunScreenMode {
    Small, Full
}
