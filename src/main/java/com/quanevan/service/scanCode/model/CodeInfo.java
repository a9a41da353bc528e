/*
 * Holds one QR code record: its key, status, type, photo link, send and expiry times, and its
 * content kept as a raw JSON string. getQrCodeContentBean parses that string on demand into a
 * QRCodeContent with Gson. The raw string is the only stored form, so each call builds a fresh
 * object.
 */
package com.quanevan.service.scanCode.model;

import com.google.gson.Gson;

public class CodeInfo {
    private long expiryTime;
    private String photourl;
    private String qrCodeContent;
    private String qrCodeKey;
    private eQrCodeStatus qrCodeStatus;
    private eQrCodeType qrCodeType;
    private long sendTime;
    public long getExpiryTime() {
        return this.expiryTime;
    }

    public String getPhotourl() {
        return this.photourl;
    }

    public String getQrCodeContent() {
        return this.qrCodeContent;
    }

    /**
     * Parses on every call; a null qrCodeContent makes Gson return null, while malformed JSON
     * throws JsonSyntaxException instead of returning null.
     */
    public QRCodeContent getQrCodeContentBean() {
        return new Gson().fromJson(qrCodeContent, QRCodeContent.class);
    }

    public String getQrCodeKey() {
        return this.qrCodeKey;
    }

    public eQrCodeStatus getQrCodeStatus() {
        return this.qrCodeStatus;
    }

    public eQrCodeType getQrCodeType() {
        return this.qrCodeType;
    }

    public long getSendTime() {
        return this.sendTime;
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
