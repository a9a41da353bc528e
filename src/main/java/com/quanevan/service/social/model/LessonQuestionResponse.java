/*
 * Response carrying an examUrl together with its instId and lessonId.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class LessonQuestionResponse extends BaseResponse {
    public String examUrl;
    public String instId;
    public String lessonId;
}
