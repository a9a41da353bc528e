package com.quanevan.common.app;

/** The app's display language. */
public enum eLan {
    ch,//中文
    en,//英文
    jp,//日文
    cht,//台湾繁体版
}
