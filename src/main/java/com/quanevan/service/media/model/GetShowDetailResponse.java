package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

public class GetShowDetailResponse extends BaseResponse {

    /**
     * showDetails is null until set. code is inherited from BaseResponse.
     */
    public SShowDetails showDetails;

    // -5: the requested show no longer exists
    public boolean isShowNotExist() {
        return this.code == -5;
    }
}
