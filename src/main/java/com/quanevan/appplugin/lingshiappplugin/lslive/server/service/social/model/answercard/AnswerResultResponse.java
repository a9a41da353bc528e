/*
 * Server reply carrying one question's answer page: the page window (startPos, count), totals and
 * submissions, the question type and correct answers, plus each user's answer.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class AnswerResultResponse extends ServiceResponse {

    public int         startPos;
    public int         count;
    public int         total;
    public int         totalSubmit;

    public eQuestionType     questionType;
    public int         questionId;
    public List<String> rightAnswer;
    public List<SUserAnswer> userListAnswer;
    public int         rightAnswerNumbers;
}
