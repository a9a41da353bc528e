/*
 * Response wrapping one SIntroducers object under data.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class IntroducerResponse extends BaseResponse {
    public SIntroducers data;
}
