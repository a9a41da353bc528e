package com.quanevan.tyty.common.model.user;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.SUsageArgu;
import com.quanevan.service.utils.LSLogUtils;

/**
 * Sends the user's video watching time to the server's usage report, in whole seconds: by lesson
 * (with the lesson's content type), or by content id for Agc content.
 */
public class UsageReporter {

    public void reportLessonUsage(String lessonId, int seconds, eContentType contentType) {
        send(lessonId, seconds, contentType);
    }

    public void reportContentUsage(String contentId, int seconds) {
        send(contentId, seconds, eContentType.Agc);
    }

    /** A content was played (a reading recorded and handed in): its usage report with no watching time. */
    public void reportPlayed(String contentId, eContentType contentType, upload.FinishCallback callback) {
        send(contentId, 0, contentType);
        if (callback != null) callback.onFinish(true);
    }

    private void send(String contentId, int seconds, eContentType contentType) {
        SUsageArgu argu = new SUsageArgu();
        argu.contentId = contentId;
        argu.contentType = contentType;
        argu.videoDur = seconds;
        ServiceApi.socialService.reportListenUsage(argu, (BaseResponse response, Exception e) -> {
            if (e != null) {
                LSLogUtils.d("UsageReporter", "usage report failed: " + e.getMessage());
            }
        });
    }
}
