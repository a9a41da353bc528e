/*
 * Request body for publishing a question to a room, holding its type, choices and correct answers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard;

import java.util.List;

public class SQuestionArgu {
    public String      roomId;
    public eQuestionType      questionType;
    public List<Option> items;
    public List<String>        answer;
}
