/*
 * Response giving an exam count and a total for a lesson id range and a contentId.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class LessonExamCountResponse extends BaseResponse {
    public int endLessonId;
    public String contentId;
    public int startLessonId;
    public int examCount;
    public int total;
}
