/*
 * Holds one learner answer to a task, with its status, content reference, score and review ids.
 * Static factories build done answers for common task kinds, each setting taskStatus to done and a
 * matching answerType. equals and hashCode cover the same fifteen fields, so equal answers hash
 * alike. dateDone and the three red-dot flags are left out of both, so answers that differ only
 * there compare equal.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

@SuppressWarnings("all")
public class SElmAnswer implements Serializable {
    public String score;
    public String answerId;
    public String taskId;
    public eTaskStatus taskStatus;
    public eAnswerType answerType;
    public String lessonId;
    public String content;
    public String recordUrl;
    public String configs;
    public String contentId;
    public eContentType contentType;
    public long contentTimestamp;
    public String dateDone;

    public String textReviewId;
    public String audioReviewId;
    public String postilCommentId;

    public boolean textRedDotShow;
    public boolean audioRedDotShow;
    public boolean postilRedDotShow;

    /**
     * Status-only completion: contentId and contentType stay null, so the answer carries no
     * content reference.
     */
    public static SElmAnswer createSimpleDone(String taskId) {
        SElmAnswer elmAnswer = new SElmAnswer();
        elmAnswer.answerType = eAnswerType.status;
        elmAnswer.taskStatus = eTaskStatus.done;
        elmAnswer.taskId = taskId;
        return elmAnswer;
    }

    /**
     * Unlike the AI and custom factories, the caller supplies both the content type and the answer
     * type.
     */
    public static SElmAnswer createUGCTaskDone(eContentType contentType, eAnswerType answerType, String taskId, String contentId) {
        SElmAnswer elmAnswer = new SElmAnswer();
        elmAnswer.answerType = answerType;
        elmAnswer.taskStatus = eTaskStatus.done;
        elmAnswer.taskId = taskId;
        elmAnswer.contentId = contentId;
        elmAnswer.contentType = contentType;
        return elmAnswer;
    }

    /**
     * AI对话任务完成时的答案，带分数
     */
    public static SElmAnswer createAITaskDone(String score, String taskId, String contentId){
        SElmAnswer answer = new SElmAnswer();
        answer.answerType = eAnswerType.chatProduction;
        answer.taskStatus = eTaskStatus.done;
        answer.taskId = taskId;
        answer.contentId = contentId;
        answer.score = score;
        answer.contentType = eContentType.ChatProduction;
        return answer;
    }

    public static SElmAnswer createCustomTaskDone(String taskId, String contentId){
        SElmAnswer answer = new SElmAnswer();
        answer.answerType = eAnswerType.custom;
        answer.taskStatus = eTaskStatus.done;
        answer.taskId = taskId;
        answer.contentId = contentId;
        answer.contentType = eContentType.CustomAnswer;
        return answer;
    }

    /**
     * Null-safe string comparison: two nulls match, and a null against a non-null does not.
     */
    private boolean equalsString(String a, String b) {
        if (a == null && b == null) {
            return true;
        } else if (a == null) {
            return false;
        }
        return a.equals(b);
    }

    @Override
    public boolean equals(Object other) {
        // self check
        if (this == other)
            return true;
        // type check and cast
        if (!(other instanceof SElmAnswer))
            return false;
        SElmAnswer answer = (SElmAnswer) other;

        // Enums compare by identity, and strings go through Objects.equals so that two nulls
        // match.
        return answer.contentTimestamp == contentTimestamp
                && Objects.equals(score, answer.score)
                && Objects.equals(answerId, answer.answerId)
                && Objects.equals(taskId, answer.taskId)
                && taskStatus == answer.taskStatus
                && answerType == answer.answerType
                && Objects.equals(lessonId, answer.lessonId)
                && Objects.equals(content, answer.content)
                && Objects.equals(recordUrl, answer.recordUrl)
                && Objects.equals(configs, answer.configs)
                && Objects.equals(contentId, answer.contentId)
                && contentType == answer.contentType
                && Objects.equals(textReviewId, answer.textReviewId)
                && Objects.equals(audioReviewId, answer.audioReviewId)
                && Objects.equals(postilCommentId, answer.postilCommentId);
    }

    /**
     * Folds values the way java.util.Arrays.hashCode does: start at 1, then multiply by 31 and add
     * each hash, with nulls adding 0. For [null, "a"]: 31*1+0 = 31, then 31*31+97 = 1058.
     */
    public int hashCode(Object[] objects) {
        if (objects == null)
            return 0;
        int result = 1;
        for (Object obj : objects) {
            result = 31 * result + ((obj == null) ? 0 : obj.hashCode());

        }
        return result;
    }

    private int hashCode(String score, String answerId, String taskId, eTaskStatus taskStatus,
                         eAnswerType answerType, String lessonId, String content, String recordUrl,
                         String configs, String contentId, eContentType contentType, long contentTimestamp,
                         String textReviewId, String audioReviewId, String postilCommentId) {
        // The order of these adds fixes the hash value. The long timestamp is boxed so that its
        // Long hash, which mixes the high and low halves, is used.
        ArrayList<Object> values = new ArrayList<>();
        values.add(score);
        values.add(answerId);
        values.add(taskId);
        values.add(taskStatus);
        values.add(answerType);
        values.add(lessonId);
        values.add(content);
        values.add(recordUrl);
        values.add(configs);
        values.add(contentId);
        values.add(contentType);
        values.add(Long.valueOf(contentTimestamp));
        values.add(textReviewId);
        values.add(audioReviewId);
        values.add(postilCommentId);
        return hashCode(values.toArray());
    }

    @Override
    public int hashCode() {
        return hashCode(score,
                answerId,
                taskId,
                taskStatus,
                answerType,
                lessonId,
                content,
                recordUrl,
                configs,
                contentId,
                contentType,
                contentTimestamp,
                textReviewId,
                audioReviewId,
                postilCommentId);
    }

    /**
     * A content id of "0" counts as no media, as does null.
     */
    public boolean isMediaValid(){
        return contentId != null && !contentId.equals("0");
    }
}
