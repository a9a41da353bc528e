/*
 * Reply to creating content, giving the new id together with its content type and media status as
 * public fields.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.BaseResponse;

public class CreateContentResponse extends BaseResponse {

    public String id; //服务端生成了一个课件id
    public eContentType contentType;
    public eMediaStatus status;
}
