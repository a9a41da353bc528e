package com.quanevan.tyty.inst.ui.homework.custom.dotask;

import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.eLocalAgcType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.tyty.common.model.bookview.task.AnswerTask;

/**
 * What the custom task explanation screen shows: a task (opened as the student's answer when one
 * was made, else as the task's content), or, in source mode, the source a task was made from.
 * A task opened out of its time may only be reviewed.
 */
public class ExplainParams {

    public AnswerTask task;
    public boolean isSourceMode;
    public SAgcContent source;
    public eLocalAgcType agcType;
    public String contentId;
    public String answerId;
    public boolean outOfTime;
    public boolean includingReview;
    public boolean forCustomAnswer;

    public ExplainParams(AnswerTask task, boolean forCustomAnswer) {
        this.task = task;
        this.forCustomAnswer = forCustomAnswer;
        this.agcType = task.getAgcType();
        this.contentId = task.getElement().task != null ? task.getElement().task.contentId : task.getElement().contentId;
        this.answerId = task.getElement().answer != null ? task.getElement().answer.contentId : null;
        this.outOfTime = task.getOpenMode() == eOpenMode.outTime;
    }

    public void setForCustomAnswer(boolean forCustomAnswer) {
        this.forCustomAnswer = forCustomAnswer;
    }

    /** The task asks for a review of its content after it is opened. */
    public void setNeedReview(boolean needReview) {
        this.includingReview = needReview;
    }

    /** The task is opened inside a lecture (the classroom's page-by-page browsing). */
    public boolean isPptMode() {
        return task != null && task.getOpenMode() == eOpenMode.lectureBook;
    }
}
