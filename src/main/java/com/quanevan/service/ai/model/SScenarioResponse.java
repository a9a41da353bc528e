/*
 * Response that adds one SScenario, in the public scenario field, to the BaseResponse fields.
 */
package com.quanevan.service.ai.model;

import com.quanevan.service.common.BaseResponse;

public class SScenarioResponse extends BaseResponse {
    public SScenario scenario;

}
