package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.ise.result.entity;

import java.util.ArrayList;

/**
 * One syllable of a word with its phones.
 */
public class Syll {
    public float syll_score;
    public ArrayList<Phone> phones;

    /**
     * This syllable's score moved by the gap between the word's score and its syllables' average,
     * so the syllables average to the word's score. Without syllable scores it is the word's
     * score.
     */
    public float getOffsetScore(float wordScore, float syllScoreAvg, float syllScoreSum, int syllCount) {
        if (syllCount <= 0 || syllScoreSum <= 0) {
            return wordScore;
        }
        return syll_score + (wordScore - syllScoreAvg);
    }
}
