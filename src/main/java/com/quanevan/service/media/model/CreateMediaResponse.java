/*
 * Reply to creating media that adds only a public mediaId field.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

public class CreateMediaResponse extends BaseResponse {

    public String mediaId; //服务端生成了一个mediaId
}
