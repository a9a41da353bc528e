/*
 * Holds a user's package-course hour totals as text and formats them on read: each numeric getter
 * parses the stored string with BigDecimal, rounds it to two places half-up and returns the result
 * as text, so "3.456" reads as "3.46" and "5" reads as "5.00".
 */
package com.quanevan.service.social.model.course;

import android.text.TextUtils;

import com.quanevan.service.common.BaseResponse;

import java.math.BigDecimal;

/**
 * 套餐课总课时
 */
public class CourseTimesResponse extends BaseResponse {
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 总课时
     */
    private String total;
    /**
     * 可用课时
     */
    private String available;
    /**
     * 绑定课时
     */
    private String consuming;


    public String getAvailable() {
        // Null or empty text skips parsing and returns "0" with no decimals, while any other text
        // that is not a number makes the BigDecimal constructor throw NumberFormatException.
        return !TextUtils.isEmpty(available)
                ? new BigDecimal(available).setScale(2, BigDecimal.ROUND_HALF_UP).toString() : "0";
    }

    public String getConsuming() {
        return !TextUtils.isEmpty(consuming)
                ? new BigDecimal(consuming).setScale(2, BigDecimal.ROUND_HALF_UP).toString() : "0";
    }

    public String getTotal() {
        return !TextUtils.isEmpty(total)
                ? new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).toString() : "0";
    }

    public String getUserId() {
        return userId;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public void setConsuming(String consuming) {
        this.consuming = consuming;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
