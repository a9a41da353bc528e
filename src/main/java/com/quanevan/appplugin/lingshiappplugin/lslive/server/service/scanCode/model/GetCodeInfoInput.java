/*
 * Outer layer of the QR request body, holding one QrCodeArgu in a public field whose name matches
 * its type's name.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode.model;

public class GetCodeInfoInput {
    public QrCodeArgu QrCodeArgu;

    public GetCodeInfoInput(QrCodeArgu qrCodeArgu) {
        QrCodeArgu = qrCodeArgu;
    }

    public QrCodeArgu getQrCodeArgu() {
        return QrCodeArgu;
    }

    public void setQrCodeArgu(QrCodeArgu qrCodeArgu) {
        QrCodeArgu = qrCodeArgu;
    }
}
