/*
 * Groups a list of score entries under one share id and date.
 */
package com.quanevan.service.social.model;

import java.util.List;

public class SEvaluationScoreArgu {

    public String shareId;
    public String date;
    public List<SEvaluationScore> evaluationScores;
}
