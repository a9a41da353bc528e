package com.quanevan.service.social.model;

/**
 * What a portrait web page passes when it shares a user's learning for one month: the user, the
 * year and the month.
 */
public class ShareLearningSituationModel {
    private String userId;
    private int year;
    private int month;

    public String getUserId() {
        return userId;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
