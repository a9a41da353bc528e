/*
 * Serializable period record holding a numeric count, a course id and title, and a type enum
 * tested by two helpers.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.order.model.ePeriodType;

import java.io.Serializable;

public class PeriodInfo implements Serializable {
    public double periodNumber;
    public String courseId;
    public String courseTitle;
    public ePeriodType periodType;

    /**
     * Both helpers compare with ==, so a null periodType makes each return false.
     */
    public boolean isDay() {
        return periodType == ePeriodType.day;
    }

    public boolean isOrdinary() {
        return periodType == ePeriodType.ordinary;
    }
}
