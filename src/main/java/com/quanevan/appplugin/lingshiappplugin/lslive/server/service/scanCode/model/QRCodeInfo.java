/*
 * Server reply for the QR calls: the common ServiceResponse fields plus one CodeInfo under the
 * name qrCode.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.scanCode.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class QRCodeInfo extends ServiceResponse {
    private CodeInfo qrCode;

    public CodeInfo getQrCode() {
        return qrCode;
    }

    public void setQrCode(CodeInfo qrCode) {
        this.qrCode = qrCode;
    }
}
