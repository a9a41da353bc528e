/*
 * Serializable record of one exam result: score and answer counts, the lesson and book it belongs
 * to, timing, channel, content type, and the ids of any text or audio review. hasReview is the
 * only logic, and it leaves id checking to ServiceUtils.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eChannel;

import java.io.Serializable;

public class SExamResults implements Serializable {
    public String id;
    public String title;

    public String examUrl;
    public int score;
    public int rightAnswerCounts;
    public int questionCounts;

    public String lessonId;
    public String lessonTitle;

    public String startTime;
    public String endTime;   //考试结束时间
    public String examCode;  //考试的唯一标示
    public String bookId;

    public String date;
    public String taskId; //作业 ID
    public eChannel channel;
    public eContentType contentType;
    public String snapshotUrl;
    public String examResultCode; // 考试结果id
    public String audioReviewId;
    public String textReviewId;

    /**
     * 判断是否有文本或语音点评
     */
    public boolean hasReview() {
        // True when either review id passes ServiceUtils.isValidId. The text id is tried first,
        // and the audio id is checked only if the text id fails.
        return ServiceUtils.isValidId(textReviewId) || ServiceUtils.isValidId(audioReviewId);
    }
}
