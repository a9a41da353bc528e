package com.quanevan.service.social.model;

/**
 * The field name ExamArgu is the key Gson writes. Renaming it changes the payload.
 */
public class gson_ExamArgu {

    ExamArgu ExamArgu;

    public gson_ExamArgu(ExamArgu ExamArgu) {
        this.ExamArgu = ExamArgu;
    }
}
