/*
 * Result for one question: its type, the submission count, the right answers with their count, and
 * a page of SUserAnswer entries.
 */
package com.quanevan.service.social.model.answercard;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class AnswerResultResponse extends BaseResponse {

    public int questionId;
    public eQuestionType questionType;
    public int totalSubmit;

    public int total;
    public int count;
    public int startPos;

    public int rightAnswerNumbers;
    public List<String> rightAnswer;

    public List<SUserAnswer> userListAnswer;

}
