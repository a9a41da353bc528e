/*
 * One dubbing line with original and translated text, timeline bounds and duration as strings, an
 * int score and an optional audio address.
 */
package com.quanevan.service.media.model;

import android.text.TextUtils;

public class SDubItem {

    public String orgText;
    public String transText;
    public String timelineIn;
    public String timelineOut;
    public String duration;
    public int scores;
    public String audio;

    /**
     * True for any non-null, non-empty audio string.
     */
    public boolean isAudio() {
        return !TextUtils.isEmpty(audio);
    }

    /**
     * The string form lists only the texts, the timeline bounds and the duration; scores and audio
     * are left out.
     */
    @Override
    public String toString() {
        return "SDubItem{" +
                "orgText='" + orgText + '\'' +
                ", transText='" + transText + '\'' +
                ", timelineIn='" + timelineIn + '\'' +
                ", timelineOut='" + timelineOut + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
