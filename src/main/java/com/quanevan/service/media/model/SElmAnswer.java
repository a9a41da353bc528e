/*
 * Serializable record of one task answer: ids, score, content, recording and review links, status
 * and type enums, and flags for red-dot display. Four static factories build answers already
 * marked done for the status, UGC, custom and AI cases. equals and hashCode cover the same fifteen
 * fields and leave out dateDone and the three red-dot flags, so answers that differ only in those
 * compare equal and hash alike.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.model.eContentType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SElmAnswer implements Serializable {
    public String taskId;

    public String score;

    public String content;

    public String recordUrl;

    public String configs;


    public eTaskStatus taskStatus;                //任务状态

    public eAnswerType answerType;

    public String contentId;

    public eContentType contentType;

    public String lessonId;

    public String answerId;

    public String dateDone;

    public String textReviewId;                   // 点赞点评文本id

    public String audioReviewId;                  // 点赞点评音频id

    public boolean textRedDotShow;                // 文本马上展示红点

    public boolean audioRedDotShow;               // 音频马上展示红点标识

    public boolean postilRedDotShow;              // 每一题的红色标识

    public String postilCommentId;                // 书写点评的id

    public long contentTimestamp;

    public SElmAnswer() {
    }

    /**
     * Sets only type, status and task id; contentId stays null, so isMediaValid returns false for
     * the result.
     */
    public static SElmAnswer createSimpleDone(String taskId) {
        SElmAnswer answer = new SElmAnswer();
        answer.answerType = eAnswerType.status;
        answer.taskStatus = eTaskStatus.done;
        answer.taskId = taskId;
        return answer;
    }

    /**
     * The caller picks both content type and answer type; score, lessonId and the review ids stay
     * null.
     */
    public static SElmAnswer createUGCTaskDone(eContentType contentType, eAnswerType answerType, String taskId, String contentId) {
        SElmAnswer answer = new SElmAnswer();
        answer.answerType = answerType;
        answer.taskStatus = eTaskStatus.done;
        answer.taskId = taskId;
        answer.contentId = contentId;
        answer.contentType = contentType;
        return answer;
    }

    public static SElmAnswer createCustomTaskDone(String taskId, String contentId) {
        SElmAnswer answer = new SElmAnswer();
        answer.answerType = eAnswerType.custom;
        answer.taskStatus = eTaskStatus.done;
        answer.taskId = taskId;
        answer.contentId = contentId;
        answer.contentType = eContentType.CustomAnswer;
        return answer;
    }

    /**
     * The score string is stored exactly as passed, with no parsing or range check.
     */
    public static SElmAnswer createAITaskDone(String score, String taskId, String contentId) {
        SElmAnswer answer = new SElmAnswer();
        answer.answerType = eAnswerType.chatProduction;
        answer.taskStatus = eTaskStatus.done;
        answer.taskId = taskId;
        answer.contentId = contentId;
        answer.score = score;
        answer.contentType = eContentType.ChatProduction;
        return answer;
    }


    /**
     * Compares contentTimestamp by value, the enums by identity and every string through
     * equalsString, so two null strings count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SElmAnswer)) {
            return false;
        }
        SElmAnswer data = (SElmAnswer) obj;
        return this.contentTimestamp == data.contentTimestamp
                && equalsString(this.score, data.score)
                && equalsString(answerId, data.answerId)
                && equalsString(taskId, data.taskId)
                && this.taskStatus == data.taskStatus
                && this.answerType == data.answerType
                && equalsString(lessonId, data.lessonId)
                && equalsString(content, data.content)
                && equalsString(recordUrl, data.recordUrl)
                && equalsString(configs, data.configs)
                && equalsString(contentId, data.contentId)
                && this.contentType == data.contentType
                && equalsString(textReviewId, data.textReviewId)
                && equalsString(audioReviewId, data.audioReviewId)
                && equalsString(postilCommentId, data.postilCommentId)
        ;
    }

    /**
     * Symmetric for nulls: null against non-null is false either way, because String.equals
     * returns false for a null argument.
     */
    private boolean equalsString(String str1, String str2) {
        if (str1 == null && str2 == null) {
            return true;
        }
        if (str1 == null) {
            return false;
        }
        return str1.equals(str2);
    }

    /**
     * Feeds the same fields equals compares, in a fixed order; reordering them changes every hash
     * value.
     */
    @Override
    public int hashCode() {
        return hashCode(score, answerId, taskId, taskStatus, answerType, lessonId, content, recordUrl, configs, contentId, contentType, contentTimestamp, textReviewId, audioReviewId, postilCommentId);
    }

    private int hashCode(String score, String answerId, String taskId,
                         eTaskStatus taskStatus, eAnswerType answerType, String lessonId,
                         String content, String recordUrl, String configs,
                         String contentId, eContentType contentType, long contentTimestamp,
                         String textReviewId, String audioReviewId, String postilCommentId) {
        List<Object> objects = new ArrayList<>();
        objects.add(score);
        objects.add(answerId);
        objects.add(taskId);
        objects.add(taskStatus);
        objects.add(answerType);
        objects.add(lessonId);
        objects.add(content);
        objects.add(recordUrl);
        objects.add(configs);
        objects.add(contentId);
        objects.add(contentType);
        // contentTimestamp is boxed to a Long here, whose hash folds its high and low 32 bits
        // together.
        objects.add(contentTimestamp);
        objects.add(textReviewId);
        objects.add(audioReviewId);
        objects.add(postilCommentId);
        return hashCode(objects.toArray());
    }

    /**
     * Uses the same 31-based formula as java.util.Arrays.hashCode: a null array gives 0, and each
     * null element adds 0, so a single null element gives 31 * 1 + 0 = 31.
     */
    public int hashCode(Object[] a) {
        if (a == null)
            return 0;

        int result = 1;

        for (Object element : a)
            result = 31 * result + (element == null ? 0 : element.hashCode());

        return result;
    }

    /**
     * True only for a non-null id other than the literal "0": "12" gives true, while "0" and null
     * give false.
     */
    public boolean isMediaValid() {
        return contentId != null && !contentId.equals("0");
    }

}
