// Stand-in for the Tencent Cloud ASR SDK's slice/segment result.
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private final String voiceId;

    public AudioRecognizeResult(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getVoiceId() {
        return voiceId;
    }
}
