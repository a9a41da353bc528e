package com.quanevan.tyty.inst.activity;

import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;

import java.util.ArrayList;

/**
 * What the audio playing screen is started with: the content's title, cover, audio and pictures,
 * the photoshow parameter it rebuilds the content from, and its flags.
 */
public class PlayParams {
    public String title;
    public String coverUrl;
    public String audioUrl;
    public ArrayList<String> pictures;
    public String lessonId;
    public BVPhotoshowParameter photoParam;
    /** Whether finishing the listening marks the content's audio as played. */
    public boolean playAudioFlag;
    /** Whether the listening time is reported. */
    public boolean usageEnabled;
    public boolean extraFlag;
}
