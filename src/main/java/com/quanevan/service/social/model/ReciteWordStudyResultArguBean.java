/*
 * Wrapper around one study result: the study type, grasped, wrong and full word lists, a duration,
 * a group code and the plan id.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.user.model.eReciteWordStudyType;

import java.util.List;

public class ReciteWordStudyResultArguBean {

    public ReciteWordStudyResultArgu ReciteWordStudyResultArgu;

    public ReciteWordStudyResultArguBean(ReciteWordStudyResultArgu argu) {
        this.ReciteWordStudyResultArgu = argu;
    }


    /**
     * Static nested class, so a result can be built without a wrapper and then passed to the
     * constructor.
     */
    public static class ReciteWordStudyResultArgu {

        public eReciteWordStudyType wordStudyType;

        public List<String> graspWords;

        public List<String> wrongWords;

        public List<String> words;

        public int reciteWordDur;

        public String groupCode;

        public String studyPlanId;

    }
}
