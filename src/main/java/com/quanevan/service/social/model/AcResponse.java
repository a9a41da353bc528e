/*
 * Response body for one task and its answer, both SAgcContent, plus answer type, task status and
 * separate audio and text review ids.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.media.model.eTaskStatus;

public class AcResponse extends BaseResponse {
    public eAnswerType answerType;
    public eTaskStatus taskStatus;
    public String audioReviewId;
    public String textReviewId;
    public SAgcContent task;
    public SAgcContent answer;
}
