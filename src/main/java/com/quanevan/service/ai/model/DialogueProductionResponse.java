/*
 * Response identifying a produced dialogue by id, with its scenario level and content type kept in
 * private fields behind plain getters and setters.
 */
package com.quanevan.service.ai.model;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.BaseResponse;

public class DialogueProductionResponse extends BaseResponse {
    private String id;
    /**
     * Held as a string here, while DialogueDetialResponse holds its scenario level as an int.
     */
    private String scenarioLevel;
    private eContentType contentType;

    public eContentType getContentType() {
        return contentType;
    }
    public String getId() {
        return id;
    }
    public void setContentType(eContentType contentType) {
        this.contentType = contentType;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getScenarioLevel() {
        return scenarioLevel;
    }
    public void setScenarioLevel(String scenarioLevel) {
        this.scenarioLevel = scenarioLevel;
    }
}
