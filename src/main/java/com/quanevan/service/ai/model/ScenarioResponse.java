/*
 * Response that adds one AIScenario, in the scenario field, to the BaseResponse fields.
 */
package com.quanevan.service.ai.model;

import com.quanevan.service.common.BaseResponse;

public class ScenarioResponse extends BaseResponse {
    public AIScenario scenario;
}
