/*
 * Describes the app and device behind a QR code: app type and version, a corp code, device type
 * and unique id, and a lan string. CodeInfo.getQrCodeContentBean builds instances by parsing its
 * JSON content string with Gson. No field carries an annotation, so Gson matches JSON keys to
 * these field names, leaves missing keys null and ignores unknown ones.
 */
package com.quanevan.service.scanCode.model;

import com.quanevan.service.social.model.eAppType;
import com.quanevan.service.social.model.eDeviceType;

public class QRCodeContent {
    private eAppType appType;
    private String appVersion;
    private String corpCode;
    private eDeviceType deviceType;
    private String deviceUniqueId;
    private String lan;

    public eAppType getAppType() {
        return this.appType;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getCorpCode() {
        return this.corpCode;
    }

    public eDeviceType getDeviceType() {
        return this.deviceType;
    }

    public String getDeviceUniqueId() {
        return this.deviceUniqueId;
    }

    public String getLan() {
        return this.lan;
    }

    public void setAppType(eAppType appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public void setDeviceType(eDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }
}
