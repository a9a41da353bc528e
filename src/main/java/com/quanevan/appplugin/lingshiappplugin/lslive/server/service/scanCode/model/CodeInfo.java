/*
 * Holds one QR code record as the server returns it: key, status, type, image URL, the raw content
 * string and two long time values, with plain getters and setters.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode.model;

import com.google.gson.Gson;

public class CodeInfo {
    private long expiryTime;
    private String photourl;
    private String qrCodeContent;
    private String qrCodeKey;
    /**
     * When Gson binds this field, a status name that matches no eQrCodeStatus constant leaves it
     * null.
     */
    private eQrCodeStatus qrCodeStatus;
    private eQrCodeType qrCodeType;
    private long sendTime;
    public long getExpiryTime() {
        return expiryTime;
    }

    public String getPhotourl() {
        return photourl;
    }

    public String getQrCodeContent() {
        return qrCodeContent;
    }

    /**
     * Parses qrCodeContent with a new Gson on each call, so the result is not cached; a null
     * content string yields null.
     */
    public QRCodeContent getQrCodeContentBean() {
        return new Gson().fromJson(qrCodeContent, QRCodeContent.class);
    }

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public eQrCodeStatus getQrCodeStatus() {
        return qrCodeStatus;
    }

    public eQrCodeType getQrCodeType() {
        return qrCodeType;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public void setQrCodeContent(String qrCodeContent) {
        this.qrCodeContent = qrCodeContent;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }

    public void setQrCodeStatus(eQrCodeStatus qrCodeStatus) {
        this.qrCodeStatus = qrCodeStatus;
    }

    public void setQrCodeType(eQrCodeType qrCodeType) {
        this.qrCodeType = qrCodeType;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
