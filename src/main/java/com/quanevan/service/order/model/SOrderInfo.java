/*
 * Describes one item in an order argument: the course, package or gift it refers to, its period
 * and gift period, its prices and discount, and the source order it came from. The identity and
 * period fields are private behind getters and setters, while the pricing and source fields are
 * public. switchOff and sourceType decide whether SOrderArgu.copyAndFilter keeps the item.
 */
package com.quanevan.service.order.model;

import java.io.Serializable;

public class SOrderInfo implements Serializable {
    /**
     * 课程 课包 赠品
     */
    private String courseId;
    /**
     * 单次课专用价格
     */
    public String coursePriceId;
    private eGoodsSourceType goodsSourceType;
    private String period; /* 期限 */
    private ePeriodType periodType; /* 期限单位 */
    private ePeriodType noPriceType; /* 期限单位 */

    private double payPrice; /* 购买价格 */
    private double giftPeriod; /* 赠送期限 */
    public eDiscountType discountType;
    public double discountNum;
    public String startDate; // 期限开始时间
    public ePeriodType giftPeriodType;
    public String groupId;
    private String groupTitle;
    public eOrderSourceType sourceType; // 订单来源信息
    public double totalPrice;
    public double goodPrice;
    public double profitPrice;
    public double giftAvailable; // 赠品可用额度
    public double rollinAvailable; // 转进可用额度
    public double periodBalance; // 剩余期限
    public String sourceOrderNo; // 来源订单号
    public eBuyType orderInfoType; // OrderInfo的类型

    public boolean switchOff; // 是否禁用该商品



    /**
     * Joins the course id and the goods type with a hyphen. Because getCourseGoodsType falls back
     * to course, an item with no type gets the same key as a course item with the same id. A null
     * courseId puts the text "null" before the hyphen.
     */
    public String getCommodityMapId() {
        return getCourseId() + "-" + getCourseGoodsType();
    }

    public eGoodsSourceType getCourseGoodsType() {
        // A null goods type is read as course, but the field itself stays null.
        return goodsSourceType == null ? eGoodsSourceType.course : goodsSourceType;
    }

    public String getCourseId() {
        return courseId;
    }



    public double getGiftPeriod() {
        return giftPeriod;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public ePeriodType getNoPriceType() {
        return noPriceType;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public String getPeriod() {
        return period;
    }

    public ePeriodType getPeriodType() {
        return periodType;
    }

    public void setCourseGoodsType(eGoodsSourceType courseGoodsType) {
        this.goodsSourceType = courseGoodsType;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }



    public void setGiftPeriod(double giftPeriod) {
        this.giftPeriod = giftPeriod;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setNoPriceType(ePeriodType noPriceType) {
        this.noPriceType = noPriceType;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPeriodType(ePeriodType periodType) {
        this.periodType = periodType;
    }
}
