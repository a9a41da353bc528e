/*
 * Kinds of element that a wrapper can report through getElemtype.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg;

public enum eLSIMElemType {
    Custom, // 自定义消息
    Sound, // 语音消息
    Image,
}
