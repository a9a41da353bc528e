/*
 * Response that carries a play authorization string and its expiry date as text.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

public class PlayAuthResponse extends BaseResponse {
    public String expireDate;
    public String playAuth;
}
