/*
 * Reads the inherited response code: inMyInst is true only for -3105, inOtherInst only for -3004,
 * and both are false otherwise.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

/**
 *
 * 是否在其它机构中
 */

public class ApplicantResponse extends BaseResponse {

    public boolean inMyInst() {
        return code != -3004 && code == -3105;
    }

    public boolean inOtherInst() {
        return code != -3105 && code == -3004;
    }
}
