/*
 * Response that wraps a single SQuestion.
 */
package com.quanevan.service.social.model.answercard;

import com.quanevan.service.common.BaseResponse;

public class SQuestionResponse extends BaseResponse {

    public SQuestion question;
}
