/*
 * Private-field bean that groups a user id, a session id, a scenario id and index, a level, a
 * float average and an int status, reached only through getters and setters.
 */
package com.quanevan.service.ai.model;

public class VoiceArgu {

    private String aiUserId;
    private float average;
    private long scenarioId;
    /**
     * scenarioId and scenarioIndex are primitive long, so an unset value reads as 0, not null;
     * status likewise defaults to 0 and average to 0.0.
     */
    private long scenarioIndex;
    private String scenarioLevel;
    private String sessionId;
    private int status;

    public String getAiUserId() {
        return this.aiUserId;
    }

    public float getAverage() {
        return this.average;
    }

    public long getScenarioId() {
        return this.scenarioId;
    }

    public long getScenarioIndex() {
        return this.scenarioIndex;
    }

    public String getScenarioLevel() {
        return this.scenarioLevel;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setAiUserId(String aiUserId) {
        this.aiUserId = aiUserId;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public void setScenarioId(long scenarioId) {
        this.scenarioId = scenarioId;
    }

    public void setScenarioIndex(long scenarioIndex) {
        this.scenarioIndex = scenarioIndex;
    }

    public void setScenarioLevel(String scenarioLevel) {
        this.scenarioLevel = scenarioLevel;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
