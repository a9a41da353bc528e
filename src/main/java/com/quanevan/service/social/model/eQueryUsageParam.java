package com.quanevan.service.social.model;

import java.io.Serializable;

/**
 * The query of a study detail list: whose study records and between which dates (yyyy-MM-dd, both
 * included).
 */
public class eQueryUsageParam implements Serializable {
    public String userId;
    public String startDate;
    public String endDate;

    public eQueryUsageParam(String userId, String startDate, String endDate) {
        this.userId = userId;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
