/*
 * Answer statistics; rightAnswerNumbers is a String here but an int in AnswerResultResponse.
 */
package com.quanevan.service.social.model.answercard;

public class SStatistics {

    public int total;
    public String rightAnswerNumbers;
}
