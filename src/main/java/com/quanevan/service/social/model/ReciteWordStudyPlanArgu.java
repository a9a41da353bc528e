/*
 * Argument for a recite-word study plan. Each constructor fills a different subset of the fields
 * and leaves the rest null or zero.
 */
package com.quanevan.service.social.model;

public class ReciteWordStudyPlanArgu {

    public String studyPlanId;

    public int wordNum;//没有studyPlanId时必传

    public int wordBookId; //没有studyPlanId时必传

    /**
     * studyPlanId stays null, so the book id and word count must identify the plan.
     */
    public ReciteWordStudyPlanArgu(int bookId, int num) {
        wordBookId = bookId;
        wordNum = num;
    }

    public ReciteWordStudyPlanArgu(String id) {
        studyPlanId = id;
    }

    public ReciteWordStudyPlanArgu(String id, int num) {
        studyPlanId = id;
        wordNum = num;
    }
}
