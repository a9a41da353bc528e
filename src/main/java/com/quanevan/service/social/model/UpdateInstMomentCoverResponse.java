package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class UpdateInstMomentCoverResponse extends BaseResponse {
    public String instMomentCoverUrl;
}
