/*
 * Response with public mediaFlower and userFlower counts held as Strings.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class LikeShareResponse extends BaseResponse {
    public String mediaFlower;
    public String userFlower;
}
