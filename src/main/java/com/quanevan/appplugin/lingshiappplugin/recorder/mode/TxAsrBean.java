package com.quanevan.appplugin.lingshiappplugin.recorder.mode;

/**
 * The text one ASR session recognised, with the voice id the service gave it ("" when it failed).
 */
public class TxAsrBean {
    private String text;
    private String voiceId;

    public TxAsrBean(String text, String voiceId) {
        this.text = text;
        this.voiceId = voiceId;
    }

    public String getText() {
        return text;
    }

    public String getVoiceId() {
        return voiceId;
    }
}
