/*
 * Middle layer of the QR request body, carrying a single QrCodeInput under the name qrCode.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode.model;

public class QrCodeArgu {
    private QrCodeInput qrCode;

    public QrCodeArgu(QrCodeInput qrCode) {
        this.qrCode = qrCode;
    }

    public QrCodeInput getQrCode() {
        return qrCode;
    }

    public void setQrCode(QrCodeInput qrCode) {
        this.qrCode = qrCode;
    }
}
