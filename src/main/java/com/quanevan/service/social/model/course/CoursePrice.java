/*
 * Holds one course price entry and exposes it through the IClassHourCommodityPrice getters, which
 * map its id, type, name, quantity and total price onto commodity terms. The source type getter
 * reports course. The total is stored as given and is never computed from price and quantity here.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.order.model.ePeriodType;

import java.io.Serializable;
import java.math.BigDecimal;

public class CoursePrice implements Serializable ,IClassHourCommodityPrice{


    private String id;
    private String instId;
    private String courseId;
    private ePeriodType priceType;
    private String priceName;
    private Double price;
    private Double quantity;
    /**
     * totalPriceStr and totalPrice are separate fields, and setting one does not update the other.
     */
    private String totalPriceStr;
    private Double totalPrice;
    private boolean deleted;
    private String sortWeight;
    private boolean warning;

    public CoursePrice() {
    }

    /**
     * Sets only the five pricing values. id, instId, courseId, totalPriceStr and sortWeight stay
     * null, while deleted and warning stay false.
     */
    public CoursePrice(ePeriodType priceType, String priceName, Double price, Double quantity, Double totalPrice) {
        this.priceType = priceType;
        this.priceName = priceName;
        this.price = price;
        this.quantity = quantity;
        this.totalPrice = totalPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setPriceType(ePeriodType priceType) {
        this.priceType = priceType;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setTotalPriceStr(String totalPriceStr) {
        this.totalPriceStr = totalPriceStr;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setSortWeight(String sortWeight) {
        this.sortWeight = sortWeight;
    }

    public String getId() {
        return id;
    }

    public String getInstId() {
        return instId;
    }

    public String getCourseId() {
        return courseId;
    }

    public ePeriodType getPriceType() {
        return priceType;
    }

    public String getPriceName() {
        return priceName;
    }

    public Double getPrice() {
        return price;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getTotalPriceStr() {
        return totalPriceStr;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String getSortWeight() {
        return sortWeight;
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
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
        // Null or NaN totals become zero, so callers always get a BigDecimal. BigDecimal.valueOf
        // goes through Double.toString, so a total of 19.9 becomes exactly 19.9 rather than the
        // long binary expansion that new BigDecimal(double) would give.
        return (getTotalPrice() == null || Double.isNaN(getTotalPrice())) ? new BigDecimal("0") : BigDecimal.valueOf(getTotalPrice());
    }

    @Override
    public eGoodsSourceType getCommoditySourceType() {
        // Fixed to course for every CoursePrice instance; CourseCardPriceBean overrides this and
        // returns null.
        return eGoodsSourceType.course;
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
