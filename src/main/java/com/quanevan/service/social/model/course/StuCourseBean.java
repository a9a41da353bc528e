/*
 * Holds course balance figures as text, split into a period side and a day side (consumed,
 * surplus, beyond and quit amounts plus purchase counts), with three flags. It answers display
 * questions by comparing those strings with "0". zeroData replaces null or empty figures with "0",
 * and the later checks depend on it, since each one calls equals on a field and throws
 * NullPointerException if that field is null. Comparisons are textual, so "0.0" or "00" counts as
 * non-zero; for example, emptySurplusPeriod returns false for "0.0".
 */
package com.quanevan.service.social.model.course;

import android.text.TextUtils;

public class StuCourseBean {

    private String consumePeriod; //已消耗课时
    private String dayBuyCount; //日消费次数
    private String periodBuyCount;//课时消费次数
    private String surplusPeriod;//剩余课时
    private String beyondPeriod;//超支课时
    private String surplusDay; //剩余日
    private String consumeDay;//消耗日
    private String beyondDay;//超支日
    private String quitPeriod;//已退课时
    private String quitDay;//已退日
    /**
     * Set only through setters; they feed allInvalid, emptyBathCount and the two validConsume
     * checks.
     */
    private boolean showPeriodWithEmptyData;
    private boolean showDayWithEmptyData;
    private boolean hasEndData;

    /**
     * True only when the six surplus, consume and beyond figures all read "0" and neither show
     * flag is set; the quit figures and purchase counts are not consulted. Example: every figure
     * "0" but showDayWithEmptyData true gives false.
     */
    public boolean allInvalid() {
        return surplusPeriod.equals("0") && consumePeriod.equals("0")
                && beyondPeriod.equals("0") && surplusDay.equals("0")
                && consumeDay.equals("0") && beyondDay.equals("0") && emptyBathCount();
    }

    /**
     * Normalises nine of the ten figures. dayBuyCount is left as it is, so it may stay null or
     * empty after this call.
     */
    public void zeroData() {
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

    /**
     * True if any day figure is not "0", or if hasEndData is set even when all day figures are
     * "0"; periodValid has no such flag.
     */
    public boolean dayValid() {
        return !this.surplusDay.equals("0") || !this.consumeDay.equals("0") || !this.beyondDay.equals("0") || this.hasEndData;
    }

    /**
     * True only when both show flags are false; the string figures play no part.
     */
    public boolean emptyBathCount() {
        return !this.showPeriodWithEmptyData && !this.showDayWithEmptyData;
    }

    public boolean emptyBeyondDay() {
        return this.beyondDay.equals("0");
    }

    public boolean emptyBeyondPeriod() {
        return this.beyondPeriod.equals("0");
    }

    public boolean emptyConsumePeriod() {
        return this.consumePeriod.equals("0");
    }

    public boolean emptyQuitDay() {
        return this.quitDay.equals("0");
    }

    public boolean emptyQuitPeriod() {
        return this.quitPeriod.equals("0");
    }

    public boolean emptySurplusDay() {
        return this.surplusDay.equals("0");
    }

    public boolean emptySurplusPeriod() {
        return this.surplusPeriod.equals("0");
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

    /**
     * True when both beyond figures read "0", the same as emptyBeyondPeriod() and emptyBeyondDay()
     * both holding.
     */
    public boolean hasNoBeyond() {
        return this.beyondPeriod.equals("0") && this.beyondDay.equals("0");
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

    /**
     * Period counterpart of dayValid that looks only at surplus, consume and beyond periods; quit
     * periods and hasEndData do not count.
     */
    public boolean periodValid() {
        return !this.surplusPeriod.equals("0") || !this.consumePeriod.equals("0") || !this.beyondPeriod.equals("0");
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

    /**
     * True when beyondDay is not "0" and at least one show flag, period or day, is set;
     * validConsumePeriod below applies the same flag test to beyondPeriod. Example: beyondDay "2"
     * with only showPeriodWithEmptyData true gives true.
     */
    public boolean validConsumeDay() {
        return !this.beyondDay.equals("0") && (this.showPeriodWithEmptyData || this.showDayWithEmptyData);
    }

    public boolean validConsumePeriod() {
        return !this.beyondPeriod.equals("0") && (this.showPeriodWithEmptyData || this.showDayWithEmptyData);
    }
}
