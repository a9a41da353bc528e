/*
 * Identifies a QR code by key, optionally paired with a status.
 */
package com.quanevan.service.scanCode.model;

public class QrCodeInput {
    public String qrCodeKey;
    public eQrCodeStatus qrCodeStatus;

    /**
     * Key-only form; qrCodeStatus is left null.
     */
    public QrCodeInput(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }

    /**
     * Sends a status along with the key; both values are stored as given, and either may be null.
     */
    public QrCodeInput(String qrCodeKey, eQrCodeStatus qrCodeStatus) {
        this.qrCodeKey = qrCodeKey;
        this.qrCodeStatus = qrCodeStatus;
    }

    public String getQrCodeKey() {
        return this.qrCodeKey;
    }

    public eQrCodeStatus getQrCodeStatus() {
        return this.qrCodeStatus;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }

    public void setQrCodeStatus(eQrCodeStatus qrCodeStatus) {
        this.qrCodeStatus = qrCodeStatus;
    }
}
