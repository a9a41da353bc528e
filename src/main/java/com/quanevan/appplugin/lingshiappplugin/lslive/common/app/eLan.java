package com.quanevan.appplugin.lingshiappplugin.lslive.common.app;

/**
 * AppConfig.language has no default, so it stays null until assigned.
 */
public enum eLan {
    ch,//中文
    en,//英文
    jp,//日文
    cht,//台湾繁体版
}
