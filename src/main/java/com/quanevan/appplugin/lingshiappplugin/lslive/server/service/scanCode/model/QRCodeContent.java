package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAppType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eDeviceType;

/**
 * The device a scanned code came from, parsed from CodeInfo.qrCodeContent.
 */
public class QRCodeContent {
    private eAppType appType;
    private String appVersion;
    private String corpCode;
    private eDeviceType deviceType;
    private String deviceUniqueId;
    private String lan;
}
