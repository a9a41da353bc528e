/*
 * Device categories; AppConfig.mDeviceCategory defaults to MOBILE.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.app;

/**
 * descrip: 手机端细分
 */
public enum eDeviceCategory {
    MOBILE,
    PAD,
    PC,
    ALL_IN_ONE, // 大屏二合一
    NO_NEED_DEVICE_CATEGORY;//当该属性不用区分的版本


}
