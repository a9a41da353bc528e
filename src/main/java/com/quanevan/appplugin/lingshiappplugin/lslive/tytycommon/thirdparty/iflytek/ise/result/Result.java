package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.ise.result;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.thirdparty.iflytek.ise.result.entity.Sentence;

import java.util.ArrayList;

/**
 * One speech evaluation result: its language, overall score, whether the speech was rejected, the
 * engine's exception code and the sentences scored.
 */
public class Result {
    /** "en" or "cn". */
    public String language;
    public float total_score;
    public boolean is_rejected;
    public String except_info;
    public ArrayList<Sentence> sentences;

    public boolean isEnglish() {
        return "en".equals(language);
    }

    /**
     * The scored sentences, without empty entries; an empty list when there are none.
     */
    public ArrayList<Sentence> getEffectiveSentenceData() {
        ArrayList<Sentence> list = new ArrayList<>();
        if (sentences != null) {
            for (Sentence sentence : sentences) {
                if (sentence != null) {
                    list.add(sentence);
                }
            }
        }
        return list;
    }
}
