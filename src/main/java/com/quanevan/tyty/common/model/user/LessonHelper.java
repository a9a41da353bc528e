package com.quanevan.tyty.common.model.user;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.utils.LSLogUtils;

/**
 * Keeps the user's progress of the lessons studied: a lesson gone through is recorded with the
 * server's usage record of the lesson (which takes the lesson alone, whatever its content type).
 */
public class LessonHelper {

    public void markLesson(String lessonId, eContentType contentType) {
        ServiceApi.socialService.recordStudy(lessonId, (BaseResponse response, Exception e) -> {
            if (e != null) {
                LSLogUtils.d("LessonHelper", "study record of " + contentType + " " + lessonId + " failed: " + e.getMessage());
            }
        });
    }
}
