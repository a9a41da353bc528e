/*
 * Server response for a parent QR code: its url and a name.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

/**
 * 获取家长二维码时的接口返回实体类
 */

public class SParentQrCodeDate {
    public String url;
    public String name;
}
