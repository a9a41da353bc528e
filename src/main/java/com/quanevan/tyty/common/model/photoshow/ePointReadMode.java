package com.quanevan.tyty.common.model.photoshow;

public enum ePointReadMode {
    pointRead, // 点读模式
    pageRead, // 页面模式
    continueRead // 连读模式
}
