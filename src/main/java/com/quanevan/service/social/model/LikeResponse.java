/*
 * Response with flower counts and status fields, all package-private Strings; the sample above
 * shows the expected JSON shape.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class LikeResponse extends BaseResponse {
    String mediaFlower;
    /*{
        "mediaFlower": 55,
            "userFlower": 28,
            "responseCode": "200",
            "responseMessage": "SUCCESS"
    }*/
    String userFlower;
    String responseCode;

    String responseMessage;
}
