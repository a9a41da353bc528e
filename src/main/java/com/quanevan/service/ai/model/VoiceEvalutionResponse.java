/*
 * Response carrying scenario and content ids plus an evaluation result.
 */
package com.quanevan.service.ai.model;

import com.quanevan.service.common.BaseResponse;

public class VoiceEvalutionResponse extends BaseResponse {
    public String scenarioContentId;
    public String scenarioId;
    public VoiceEvaluation voiceEvaluation;

    /**
     * Inside this class this nested type hides the package's VoiceEvaluation. It adds a double
     * score and has no getters or default values.
     */
    public static class VoiceEvaluation {
        public double score;
        public String srcAudio;
        public String srcText;
        public String userAudio;
        public String userText;
    }

}
