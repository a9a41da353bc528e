/*
 * Contract for one price option of a commodity: id, title, period type and count, total as a
 * BigDecimal, and source type. CoursePrice implements it and returns a zero total when the value
 * is missing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.order.model.eGoodsSourceType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.order.model.ePeriodType;

import java.math.BigDecimal;

public interface IClassHourCommodityPrice {
    String getCommodityPriceId();

    String getCommodityPriceTitle();

    ePeriodType getCommodityPeriodType();

    Double getCommodityPeriodNum();

    BigDecimal getCommodityTotalPrice();

    eGoodsSourceType getCommoditySourceType();
}
