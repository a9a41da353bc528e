/*
 * Pairs a source text and audio with the user's text and audio for one evaluation; the public
 * fields are also reached through getters and setters.
 */
package com.quanevan.service.ai.model;

public class VoiceEvaluation {
    public String srcText;
    /**
     * The audio fields start as empty strings while the text fields start as null, so a new object
     * reports its audio as non-null but its text as null.
     */
    public String srcAudio = "";
    public String userText ;
    public String userAudio = "";

    public VoiceEvaluation() {
    }

    public String getSrcAudio() {
        return this.srcAudio;
    }

    public String getSrcText() {
        return this.srcText;
    }

    public String getUserAudio() {
        return this.userAudio;
    }

    public String getUserText() {
        return this.userText;
    }

    public void setSrcAudio(String srcAudio) {
        this.srcAudio = srcAudio;
    }

    public void setSrcText(String srcText) {
        this.srcText = srcText;
    }

    public void setUserAudio(String userAudio) {
        this.userAudio = userAudio;
    }

    public void setUserText(String userText) {
        this.userText = userText;
    }
}
