/*
 * Outer request wrapper that holds a QrCodeArgu, which in turn holds the QrCodeInput carrying the
 * key and status.
 */
package com.quanevan.service.scanCode.model;

public class GetCodeInfoInput {
    public QrCodeArgu QrCodeArgu;

    /**
     * Stores the argument as given; null is accepted.
     */
    public GetCodeInfoInput(QrCodeArgu qrCodeArgu) {
        QrCodeArgu = qrCodeArgu;
    }

    public com.quanevan.service.scanCode.model.QrCodeArgu getQrCodeArgu() {
        return this.QrCodeArgu;
    }

    public void setQrCodeArgu(com.quanevan.service.scanCode.model.QrCodeArgu qrCodeArgu) {
        this.QrCodeArgu = qrCodeArgu;
    }
}
