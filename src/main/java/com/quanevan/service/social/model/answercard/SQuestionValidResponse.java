/*
 * Response whose only added field reports whether a question exists.
 */
package com.quanevan.service.social.model.answercard;

import com.quanevan.service.common.BaseResponse;

public class SQuestionValidResponse extends BaseResponse {

    public boolean hasQuestion;
}
