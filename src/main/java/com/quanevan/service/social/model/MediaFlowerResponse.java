/*
 * Response giving the int flower count for one mediaId.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class MediaFlowerResponse extends BaseResponse {

    public String mediaId;
    public int flower;
}
