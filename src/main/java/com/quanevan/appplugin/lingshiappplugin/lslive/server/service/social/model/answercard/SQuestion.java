/*
 * A question as the server returns it: its type, choice items, id and list of correct answers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard;

import java.util.List;

public class SQuestion {
    public eQuestionType      questionType;
    public List<Option> items;
    public String      questionId;
    public List<String>        answer;
}
