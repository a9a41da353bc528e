/*
 * Returns the total price as text, rounded half-up to two decimals. For example, "12.345" gives
 * "12.35" and "7" gives "7.00". Empty, null or unparsable text gives "0.00".
 */
package com.quanevan.service.order.model;

import android.text.TextUtils;

import com.quanevan.service.common.BaseResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TotalPriceResponse extends BaseResponse {
    private String totalPrice;

    public String getTotalPrice() {
        if (TextUtils.isEmpty(totalPrice)) {
            return "0.00";
        }
        try {
            return new BigDecimal(totalPrice).setScale(2, RoundingMode.HALF_UP).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00";
        }
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
