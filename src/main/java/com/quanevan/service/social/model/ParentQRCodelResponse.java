/*
 * Response that adds a single SParentQrCodeDate payload to the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class ParentQRCodelResponse extends BaseResponse {
    public SParentQrCodeDate data;
}
