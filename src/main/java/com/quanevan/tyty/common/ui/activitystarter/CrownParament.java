/*
 * Carries the data for a crown display: the crown type and score set at construction, plus public
 * fields that callers fill in. For aiDialogue, the score string is turned into scoreLevel during
 * construction.
 */
package com.quanevan.tyty.common.ui.activitystarter;

import android.text.TextUtils;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;

public class CrownParament {

    public CrownParament(CrownType crownType,String score) {
        this.crownType = crownType;
        this.score = score;
        applyCrownRules();
    }

    private void applyCrownRules(){
        if(crownType == CrownType.aiDialogue){
            updateScoreLevel();
        }
    }


    /**
     * Maps the score to a level: empty gives 1, 90 and above gives 2, 80 to 89 gives 1, and below
     * 80 gives 0. For example, "85" gives 1. A non-numeric score makes Integer.valueOf throw
     * NumberFormatException.
     */
    private void updateScoreLevel(){
        if(TextUtils.isEmpty(score)){
            scoreLevel = 1;
        }else{
            int dyScore = Integer.valueOf(score);
            if (dyScore >= 90) {
                scoreLevel = 2;
            } else if (dyScore >= 80) {
                scoreLevel = 1;
            } else {
                scoreLevel = 0;
            }
        }

    }

    public enum CrownType {
        aiDialogue,
    }



    public CrownType crownType;
    public String score;
    public boolean singleLesson;
    public eContentType contentType;
    public eSCoreType scoreType;
    public String contentId;


    /**
     * Stays 0 unless the crown type applies the rules.
     */
    public int scoreLevel;
}
