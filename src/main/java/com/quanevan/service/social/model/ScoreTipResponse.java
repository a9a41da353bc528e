/*
 * Response that adds a list of score tips to the common BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ScoreTipResponse extends BaseResponse {
    public List<SScoreTip> tips;
}
