/*
 * Bean that names a scenario and one of its content lines, plus the package-level VoiceEvaluation
 * attached to them.
 */
package com.quanevan.service.ai.model;

public class VoiceEvaluationArgu {
    public String scenarioContentId;
    public String scenarioId;
    /**
     * Null until setVoiceEvaluation is called; this is the top-level VoiceEvaluation type, not the
     * one nested in VoiceEvalutionResponse.
     */
    public VoiceEvaluation voiceEvaluation;

    public VoiceEvaluationArgu() {
    }

    public String getScenarioContentId() {
        return this.scenarioContentId;
    }

    public String getScenarioId() {
        return this.scenarioId;
    }

    public VoiceEvaluation getVoiceEvaluation() {
        return this.voiceEvaluation;
    }

    public void setScenarioContentId(String scenarioContentId) {
        this.scenarioContentId = scenarioContentId;
    }

    public void setScenarioId(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public void setVoiceEvaluation(VoiceEvaluation voiceEvaluation) {
        this.voiceEvaluation = voiceEvaluation;
    }
}
