/*
 * Middle request layer: GetCodeInfoInput holds this, and this holds the QrCodeInput with the key
 * and optional status.
 */
package com.quanevan.service.scanCode.model;

public class QrCodeArgu {
    private QrCodeInput qrCode;

    public QrCodeArgu(QrCodeInput qrCode) {
        this.qrCode = qrCode;
    }

    public QrCodeInput getQrCode() {
        return this.qrCode;
    }

    public void setQrCode(QrCodeInput qrCode) {
        this.qrCode = qrCode;
    }
}
