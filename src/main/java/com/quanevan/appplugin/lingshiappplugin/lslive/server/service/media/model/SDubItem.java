/*
 * Holds one dub item's orgText and transText, its audio, and string timing fields timelineIn,
 * timelineOut and duration, plus an int scores.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import android.text.TextUtils;

import ParamUtils.TextJoiner;

public class SDubItem {
    public String audio;
    public String duration;
    public String orgText;
    public int scores;
    public String timelineIn;
    public String timelineOut;
    public String transText;

    /**
     * True when audio is neither null nor empty, as TextUtils.isEmpty treats both as empty.
     */
    public boolean isAudio() {
        return !TextUtils.isEmpty(this.audio);
    }

    /**
     * Lists orgText, transText and the three timing fields; audio and scores are left out.
     */
    @Override
    public String toString() {
        return new StringBuilder("SDubItem{orgText='").append(this.orgText).append("', transText='").append(this.transText)
                .append("', timelineIn='").append(this.timelineIn).append("', timelineOut='").append(this.timelineOut)
                .append("', duration='").append(this.duration).append("'}").toString();
    }
}
