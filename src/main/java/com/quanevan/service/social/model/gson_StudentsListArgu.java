package com.quanevan.service.social.model;

/**
 * The field name StudentsListArgu is the JSON key.
 */
public class gson_StudentsListArgu {
    public StudentsListArgu StudentsListArgu;

    public gson_StudentsListArgu(StudentsListArgu argu) {
        StudentsListArgu = argu;
    }
}
