/*
 * Response carrying a BigDecimal rollinAvailable amount and a hasExceed flag, each with a plain
 * getter and setter.
 */
package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.common.BaseResponse;

import java.math.BigDecimal;

/**
 * 可请假/可挽留信息
 */
public class LeavePeriodResponse extends BaseResponse{

    /**
     * A reference type, so it stays null until set, unlike hasExceed below.
     */
    private BigDecimal rollinAvailable;
    /**
     * A primitive that defaults to false when never set.
     */
    private boolean hasExceed;

    public BigDecimal getRollinAvailable() {
        return rollinAvailable;
    }

    public boolean isHasExceed() {
        return hasExceed;
    }

    public void setHasExceed(boolean hasExceed) {
        this.hasExceed = hasExceed;
    }

    public void setRollinAvailable(BigDecimal rollinAvailable) {
        this.rollinAvailable = rollinAvailable;
    }
}
