package com.quanevan.service.social.model;

/**
 * The field name StudentsPeriodListArgu is the JSON key.
 */
public class gson_StudentsPeriodListArgu {
    public StudentsPeriodListArgu StudentsPeriodListArgu;

    public gson_StudentsPeriodListArgu(StudentsPeriodListArgu argu) {
        StudentsPeriodListArgu = argu;
    }
}
