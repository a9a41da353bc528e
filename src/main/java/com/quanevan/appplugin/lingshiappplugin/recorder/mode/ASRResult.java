package com.quanevan.appplugin.lingshiappplugin.recorder.mode;

/**
 * The speech recognition result pushed to Flutter (as JSON) when a recording with ASR ends.
 * code reads 0 until setCode is called; the strings stay null until set.
 */
public class ASRResult {
    private String resultUniqueId;
    private int code;
    private String text;
    private String evaluteAudioFile;

    public void setCode(int code) {
        this.code = code;
    }

    public void setResultUniqueId(String resultUniqueId) {
        this.resultUniqueId = resultUniqueId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEvaluteAudioFile(String evaluteAudioFile) {
        this.evaluteAudioFile = evaluteAudioFile;
    }
}
