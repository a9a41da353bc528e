/*
 * Response body wrapping a single CodeInfo record in qrCode, null until set.
 */
package com.quanevan.service.scanCode.model;

import com.quanevan.service.common.BaseResponse;

public class QRCodeInfo extends BaseResponse {
    private CodeInfo qrCode;
    public CodeInfo getQrCode() {
        return this.qrCode;
    }

    public void setQrCode(CodeInfo qrCode) {
        this.qrCode = qrCode;
    }
}
