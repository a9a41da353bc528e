package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.ise.result.entity;

import java.util.ArrayList;

/**
 * One scored word of a sentence with its syllables.
 */
public class Word {
    public String content;
    public int index;
    public int dp_message;
    public float total_score;
    public ArrayList<Syll> sylls;
    /** Set once the phone scores of the syllables have been filled. */
    public boolean initPhoneScore;

    public int getSyllCount() {
        return sylls == null ? 0 : sylls.size();
    }

    public float getSyllScoreSum() {
        float sum = 0;
        if (sylls != null) {
            for (Syll syll : sylls) {
                if (syll != null) {
                    sum += syll.syll_score;
                }
            }
        }
        return sum;
    }

    public float getSyllScoreAvg() {
        int count = getSyllCount();
        return count == 0 ? 0 : getSyllScoreSum() / count;
    }
}
