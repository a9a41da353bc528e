/*
 * Holds one exam result record as public fields, with a single check for whether any review is
 * attached.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eChannel;

import java.io.Serializable;

public class SExamResults implements Serializable {
    public String date;
    public String examCode;
    public String examResultCode;
    public String examUrl;
    public String lessonId;
    public String lessonTitle;
    public String id;
    /**
     * Counts and score are ints, so they read 0 when not filled.
     */
    public int questionCounts;
    public int rightAnswerCounts;
    public int score;
    public String userId;
    public String textReviewId;
    public String audioReviewId;
    public String taskId;
    public String startTime;
    public String endTime;
    public String bookId;
    public eChannel channel;
    public String snapshotUrl;

    public String title;

    public eContentType contentType;

    /**
     * True when the text or the audio review id is non-empty by ResponseChecker2.isNotEmpty; both
     * must be empty for false.
     */
    public boolean hasReview() {
        return ResponseChecker2.isNotEmpty(this.textReviewId) || ResponseChecker2.isNotEmpty(this.audioReviewId);
    }
}
