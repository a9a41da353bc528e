package com.quanevan.service.user.model;

/**
 * Asks for noiseCount wrong answers to offer beside each of the words, taken from the word book.
 */
public class gson_ReciteWordStudyIdProgressNoiseWordArgu {
    public String wordBookId;
    public int noiseCount;
    public String[] words;

    public gson_ReciteWordStudyIdProgressNoiseWordArgu(String wordBookId, int noiseCount, String[] words) {
        this.wordBookId = wordBookId;
        this.noiseCount = noiseCount;
        this.words = words;
    }
}
