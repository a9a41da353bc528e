/*
 * Paged response carrying AIScenario entries together with count, startPos, endPos and total
 * counters.
 */
package com.quanevan.service.ai.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ScenarioListResponse extends BaseResponse {
    public int count;
    public int endPos;
    public List<AIScenario> scenarios;
    public int startPos;
    public int total;

}
