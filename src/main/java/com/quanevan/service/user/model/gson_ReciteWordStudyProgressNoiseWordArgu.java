package com.quanevan.service.user.model;

/**
 * Asks for noiseCount wrong answers to offer beside each of the words, taken from the recite
 * plan's word book.
 */
public class gson_ReciteWordStudyProgressNoiseWordArgu {
    public String studyPlanId;
    public String noiseCount;
    public String[] words;

    public gson_ReciteWordStudyProgressNoiseWordArgu(String studyPlanId, String noiseCount, String[] words) {
        this.studyPlanId = studyPlanId;
        this.noiseCount = noiseCount;
        this.words = words;
    }
}
