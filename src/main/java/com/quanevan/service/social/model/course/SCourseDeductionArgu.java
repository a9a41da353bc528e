/*
 * Holds three BigDecimal figures for a course deduction: available periods, the unit price for
 * consumed periods and the current exceeded periods. Each has a plain getter and setter.
 */
package com.quanevan.service.social.model.course;

import java.io.Serializable;
import java.math.BigDecimal;

public class SCourseDeductionArgu implements Serializable {

    /**
     * All three stay null until set, so callers must check for null before doing arithmetic.
     */
    private BigDecimal availablePeriod; //可上课时数
    private BigDecimal consumePeriodPrice;//当前已用时消耗结算单价
    private BigDecimal exceedPeriod;//当前超时数

    public BigDecimal getAvailablePeriod() {
        return availablePeriod;
    }

    public void setAvailablePeriod(BigDecimal availablePeriod) {
        this.availablePeriod = availablePeriod;
    }

    public BigDecimal getConsumePeriodPrice() {
        return consumePeriodPrice;
    }

    public void setConsumePeriodPrice(BigDecimal consumePeriodPrice) {
        this.consumePeriodPrice = consumePeriodPrice;
    }

    public BigDecimal getExceedPeriod() {
        return exceedPeriod;
    }

    public void setExceedPeriod(BigDecimal exceedPeriod) {
        this.exceedPeriod = exceedPeriod;
    }
}
