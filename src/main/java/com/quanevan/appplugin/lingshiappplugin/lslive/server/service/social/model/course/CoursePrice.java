/*
 * A priced option of a course: period type, name, unit price, quantity and total, plus deleted and
 * warning flags. It implements IClassHourCommodityPrice by forwarding the commodity getters to its
 * own fields, so code that handles commodity prices can treat course prices alike. Its source type
 * is always course. The total is exposed as a BigDecimal that falls back to zero when it is
 * missing or NaN.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.order.model.eGoodsSourceType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.order.model.ePeriodType;

import java.io.Serializable;
import java.math.BigDecimal;

public class CoursePrice implements Serializable, IClassHourCommodityPrice {
    private String id;
    private String instId;
    private String courseId;
    private ePeriodType priceType;
    private String priceName;
    private String sortWeight;
    private Double price;
    private Double quantity;
    /**
     * Boxed Double, so it may be null; getCommodityTotalPrice handles that case and NaN.
     */
    private Double totalPrice;
    private String totalPriceStr;
    private boolean deleted;
    private boolean warning;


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


    public String getSortWeight() {
        return sortWeight;
    }


    public Double getPrice() {
        return price;
    }


    public Double getQuantity() {
        return quantity;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public String getTotalPriceStr() {
        return totalPriceStr;
    }

    public boolean isWarning() {
        return warning;
    }


    public boolean isDeleted() {
        return deleted;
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

    public void setSortWeight(String sortWeight) {
        this.sortWeight = sortWeight;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalPriceStr(String totalPriceStr) {
        this.totalPriceStr = totalPriceStr;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Sets only the pricing fields; the ids, sortWeight, totalPriceStr and the flags keep their
     * defaults of null or false.
     */
    public CoursePrice(ePeriodType priceType, String priceName, Double price, Double quantity, Double totalPrice) {
        this.priceType = priceType;
        this.priceName = priceName;
        this.price = price;
        this.quantity = quantity;
        this.totalPrice = totalPrice;
    }

    /**
     * Empty constructor; all fields start null or false and are filled through the setters.
     */
    public CoursePrice() {
    }

    @Override
    public String getCommodityPriceId() {
        return getId();
    }

    @Override
    public String getCommodityPriceTitle() {
        return getPriceName();
    }

    @Override
    public ePeriodType getCommodityPeriodType() {
        return getPriceType();
    }

    @Override
    public Double getCommodityPeriodNum() {
        // The period count is the quantity as a boxed Double and may be null.
        return getQuantity();
    }

    @Override
    public BigDecimal getCommodityTotalPrice() {
        BigDecimal price = null;
        // Null or NaN totals map to zero, because BigDecimal cannot represent NaN and valueOf
        // would throw NumberFormatException.
        if ((getTotalPrice() == null) || Double.isNaN(getTotalPrice())) {
            price = new BigDecimal("0");
        } else {
            // valueOf goes through Double.toString, so 12.5 becomes exactly 12.5 rather than the
            // binary expansion that new BigDecimal(double) would give.
            price = BigDecimal.valueOf(getTotalPrice());
        }

        return price;
    }

    @Override
    public eGoodsSourceType getCommoditySourceType() {
        // Fixed source type; every CoursePrice reports course, whatever its fields hold.
        return eGoodsSourceType.course;
    }
}
