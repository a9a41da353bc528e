/*
 * Holds a student's course balance as text: remaining, consumed, exceeding and refunded amounts,
 * each in periods and in days, plus purchase counts and display flags. zeroData turns each null or
 * empty count except dayBuyCount into "0"; the predicates then compare fields with the literal "0"
 * through String.equals, so they expect zeroData or non-null values first and throw
 * NullPointerException on a null field. The comparison is textual, so "0.0" or "00" counts as
 * non-zero.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import android.text.TextUtils;

public class StuCourseBean {
    private String surplusDay;
    private String surplusPeriod;
    private String consumePeriod;

    private String dayBuyCount;
    private String periodBuyCount;

    private String beyondPeriod;//超出课时
    private String beyondDay;//超出课日

    private String quitPeriod;//被退课时
    private String quitDay;//被退课日

    private boolean showPeriodWithEmptyData;//显示上课期数
    private boolean showDayWithEmptyData;//显示上课天数
    private String consumeDay;//消耗的上课天
    private boolean hasEndData;//是否有未结的课

    public boolean allInvalid() {
        // True only when the six period and day balances (surplus, consume, beyond) are all "0"
        // and neither show flag is set; refunded amounts and purchase counts play no part.
        return surplusPeriod.equals("0") && consumePeriod.equals("0") && beyondPeriod.equals("0") && surplusDay.equals("0") && consumeDay.equals("0") && beyondDay.equals("0") && emptyBathCount();
    }

    public boolean dayValid() {
        // Days count as valid if any day balance is non-zero or hasEndData is set; periodValid has
        // no such check, so all-zero days with hasEndData true give true here.
        return !surplusDay.equals("0") || !consumeDay.equals("0") || !beyondDay.equals("0") || hasEndData;
    }

    public boolean emptyBathCount() {
        // True when neither empty-data display flag is set, which allInvalid requires.
        return !showPeriodWithEmptyData && !showDayWithEmptyData;
    }

    public boolean emptyBeyondDay() {
        return beyondDay.equals("0");
    }

    public boolean emptyBeyondPeriod() {
        return beyondPeriod.equals("0");
    }

    public boolean emptyConsumePeriod() {
        return consumePeriod.equals("0");
    }

    public boolean emptyQuitDay() {
        return quitDay.equals("0");
    }

    public boolean emptyQuitPeriod() {
        return quitPeriod.equals("0");
    }

    public boolean emptySurplusDay() {
        return surplusDay.equals("0");
    }

    public boolean emptySurplusPeriod() {
        return surplusPeriod.equals("0");
    }

    public String getBeyondDay() {
        return beyondDay;
    }

    public String getBeyondPeriod() {
        return beyondPeriod;
    }

    public String getConsumeDay() {
        return consumeDay;
    }

    public String getConsumePeriod() {
        return consumePeriod;
    }

    public String getDayBuyCount() {
        return dayBuyCount;
    }

    public String getPeriodBuyCount() {
        return periodBuyCount;
    }

    public String getQuitDay() {
        return quitDay;
    }

    public String getQuitPeriod() {
        return quitPeriod;
    }

    public String getSurplusDay() {
        return surplusDay;
    }

    public String getSurplusPeriod() {
        return surplusPeriod;
    }

    public boolean hasNoBeyond() {
        // True only when both exceeding amounts are exactly the text "0".
        return beyondPeriod.equals("0") && beyondDay.equals("0");
    }

    public boolean isHasEndData() {
        return hasEndData;
    }

    public boolean isShowDayWithEmptyData() {
        return showDayWithEmptyData;
    }

    public boolean isShowPeriodWithEmptyData() {
        return showPeriodWithEmptyData;
    }

    public boolean periodValid() {
        // Period counterpart of dayValid without the hasEndData check: surplusPeriod "0",
        // consumePeriod "0", beyondPeriod "1.5" gives true.
        return !surplusPeriod.equals("0") || !consumePeriod.equals("0") || !beyondPeriod.equals("0");
    }

    public void setBeyondDay(String beyondDay) {
        this.beyondDay = beyondDay;
    }

    public void setBeyondPeriod(String beyondPeriod) {
        this.beyondPeriod = beyondPeriod;
    }

    public void setConsumeDay(String consumeDay) {
        this.consumeDay = consumeDay;
    }

    public void setConsumePeriod(String consumePeriod) {
        this.consumePeriod = consumePeriod;
    }

    public void setDayBuyCount(String dayBuyCount) {
        this.dayBuyCount = dayBuyCount;
    }

    public void setHasEndData(boolean hasEndData) {
        this.hasEndData = hasEndData;
    }

    public void setPeriodBuyCount(String periodBuyCount) {
        this.periodBuyCount = periodBuyCount;
    }

    public void setQuitDay(String quitDay) {
        this.quitDay = quitDay;
    }

    public void setQuitPeriod(String quitPeriod) {
        this.quitPeriod = quitPeriod;
    }

    public void setShowDayWithEmptyData(boolean showDayWithEmptyData) {
        this.showDayWithEmptyData = showDayWithEmptyData;
    }

    public void setShowPeriodWithEmptyData(boolean showPeriodWithEmptyData) {
        this.showPeriodWithEmptyData = showPeriodWithEmptyData;
    }

    public void setSurplusDay(String surplusDay) {
        this.surplusDay = surplusDay;
    }

    public void setSurplusPeriod(String surplusPeriod) {
        this.surplusPeriod = surplusPeriod;
    }

    public boolean validConsumeDay() {
        // Requires an exceeding day amount and at least one display flag; with beyondDay "2" and
        // both flags false the result is false.
        return !beyondDay.equals("0") && (showPeriodWithEmptyData || showDayWithEmptyData);
    }

    public boolean validConsumePeriod() {
        // Reads beyondPeriod rather than consumePeriod, with the same flag condition as
        // validConsumeDay.
        return !beyondPeriod.equals("0") && (showPeriodWithEmptyData || showDayWithEmptyData);
    }

    public void zeroData() {
        // Must run before the predicates above; isEmpty covers both null and "", while a value
        // such as " " is kept and later treated as non-zero.
        if (TextUtils.isEmpty(this.surplusPeriod)) {
            this.surplusPeriod = "0";
        }

        if (TextUtils.isEmpty(this.consumePeriod)) {
            this.consumePeriod = "0";
        }

        if (TextUtils.isEmpty(this.surplusDay)) {
            this.surplusDay = "0";
        }

        if (TextUtils.isEmpty(this.consumeDay)) {
            this.consumeDay = "0";
        }

        if (TextUtils.isEmpty(this.beyondPeriod)) {
            this.beyondPeriod = "0";
        }

        if (TextUtils.isEmpty(this.beyondDay)) {
            this.beyondDay = "0";
        }

        // dayBuyCount gets no such default, so it may still be null after this call.
        if (TextUtils.isEmpty(this.periodBuyCount)) {
            this.periodBuyCount = "0";
        }

        if (TextUtils.isEmpty(this.quitPeriod)) {
            this.quitPeriod = "0";
        }

        if (TextUtils.isEmpty(this.quitDay)) {
            this.quitDay = "0";
        }
    }
}
