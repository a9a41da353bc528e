/*
 * Student list query. The constructor requires the paging positions, while the search text and the
 * filter enums stay null until set.
 */
package com.quanevan.service.social.model;

public class StudentsListArgu {

    public String search;
    public eAccountType queryAccountType;  //userType

    public eQueryIntentionUserType userType;  //intentionUserType
    public eQueryActiveType activeType;  //activeType
    public eDistributionClass distributionClass;

    public int startPos;
    public int endPos;

    public StudentsListArgu(int startPos, int endPos) {
        this.startPos = startPos;
        this.endPos = endPos;
    }
}
