/*
 * Question as received: its id, eQuestionType, Option items and answer list.
 */
package com.quanevan.service.social.model.answercard;

import java.util.List;

public class SQuestion {
    public String questionId;
    public eQuestionType questionType;
    public List<Option> items;
    public List<String> answer;
}
