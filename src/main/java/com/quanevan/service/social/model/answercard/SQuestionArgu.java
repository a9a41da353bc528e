/*
 * Question to create, keyed by roomId rather than questionId, with type, items and answers.
 */
package com.quanevan.service.social.model.answercard;

import java.util.List;

public class SQuestionArgu {
    public String roomId;
    public eQuestionType questionType;
    public List<Option> items;
    public List<String> answer;
}
