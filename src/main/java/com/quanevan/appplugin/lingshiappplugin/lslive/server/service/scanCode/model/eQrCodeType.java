/*
 * Kinds of QR code; login is the only constant.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode.model;

/**
 * 二维码类型
 */
public enum eQrCodeType {
    login,//登录
}
