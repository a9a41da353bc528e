/*
 * A CoursePrice variant for course cards that adds a description, a source id and a source type.
 * It answers the commodity-price getters from the inherited fields.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.order.model.ePeriodType;

import java.math.BigDecimal;

public class CourseCardPriceBean extends CoursePrice {

    private String descrption;
    private String sourceId;
    private eGoodsSourceType sourceType;

    /**
     * Fixes the price type to ordinary and sets only the quantity, so id, name and prices stay
     * null until set.
     */
    public CourseCardPriceBean(Double quantity) {
        setQuantity(quantity);
        setPriceType(ePeriodType.ordinary);
    }

    /**
     * Sets only the price type; quantity stays null, so getCommodityPeriodNum returns null until
     * setQuantity is called.
     */
    public CourseCardPriceBean(ePeriodType priceType) {
        setPriceType(priceType);
    }

    public String getDescrption() {
        return descrption;
    }

    public void setDescrption(String descrption) {
        this.descrption = descrption;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public eGoodsSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(eGoodsSourceType sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getCommodityPriceId() {
        return getId();
    }

    @Override
    public ePeriodType getCommodityPeriodType() {
        return getPriceType();
    }

    @Override
    public BigDecimal getCommodityTotalPrice() {
        return (getTotalPrice() == null || Double.isNaN(getTotalPrice())) ? new BigDecimal("0") : BigDecimal.valueOf(getTotalPrice());
    }

    /**
     * Returns null, rather than this bean's sourceType field or the course value that CoursePrice
     * returns.
     */
    @Override
    public eGoodsSourceType getCommoditySourceType() {
        return null;
    }

    @Override
    public String getCommodityPriceTitle() {
        return getPriceName();
    }

    @Override
    public Double getCommodityPeriodNum() {
        return getQuantity();
    }
}
