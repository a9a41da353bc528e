/*
 * Describes one recording: its wav file name, text, session id, status code, duration in
 * milliseconds and evaluation file name. Each value is stored and returned unchanged through plain
 * getters and setters.
 */
package com.quanevan.appplugin.lingshiappplugin.recorder.mode;

public class RecordResultItem {
    private String wavFile;
    private String text;
    private String sessionId;
    /**
     * Stays 0 until setCode assigns another value.
     */
    private int code = 0;

    public int getCode() {
        return code;
    }

    /**
     * Returns the field declared below the getters; it is 0 until setDurationMs runs.
     */
    public int getDurationMs() {
        return durationMs;
    }

    public String getEvaluateFile() {
        return evaluateFile;
    }

    private int durationMs;
    private String evaluateFile;

    public String getSessionId() {
        return sessionId;
    }

    public String getText() {
        return text;
    }

    public String getWavFile() {
        return wavFile;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    public void setEvaluateFile(String evaluateFile) {
        this.evaluateFile = evaluateFile;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWavFile(String wavFile) {
        this.wavFile = wavFile;
    }
}
