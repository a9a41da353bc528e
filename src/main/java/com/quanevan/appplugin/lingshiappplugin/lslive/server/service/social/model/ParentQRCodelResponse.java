/*
 * A server response that adds one field on top of ServiceResponse: the parent QR code data.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class ParentQRCodelResponse extends ServiceResponse {
    public SParentQrCodeDate data;
}
