/*
 * Innermost layer of the QR request body: the code key and an optional status, both public and
 * also reachable through accessors.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode.model;

public class QrCodeInput {
    public String qrCodeKey;
    public eQrCodeStatus qrCodeStatus;

    /**
     * Key-only form used for fetching; qrCodeStatus stays null.
     */
    public QrCodeInput(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public eQrCodeStatus getQrCodeStatus() {
        return qrCodeStatus;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }

    public void setQrCodeStatus(eQrCodeStatus qrCodeStatus) {
        this.qrCodeStatus = qrCodeStatus;
    }

    public QrCodeInput(String qrCodeKey, eQrCodeStatus qrCodeStatus) {
        this.qrCodeKey = qrCodeKey;
        this.qrCodeStatus = qrCodeStatus;
    }
}
