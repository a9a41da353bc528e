/*
 * Wraps a single StatUserCourseLessonStep in a public field, holding the same instance it was
 * given, with no checks.
 */
package com.quanevan.service.social.model.course;

public class StatUserCourseLessonStepArgu {

    public StatUserCourseLessonStep statUserCourseLessonStep;

    public StatUserCourseLessonStepArgu(StatUserCourseLessonStep statUserCourseLessonStep) {
        this.statUserCourseLessonStep = statUserCourseLessonStep;
    }

}
