/*
 * Answer statistics: a total count, with rightAnswerNumbers held as a string.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard;

public class SStatistics {
    public int total;
    public String rightAnswerNumbers;
}
