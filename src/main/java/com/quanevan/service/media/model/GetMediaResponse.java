/*
 * Reply wrapping a single SMedia in a public field, which is null unless set.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

public class GetMediaResponse extends BaseResponse {

    public SMedia media;
}
