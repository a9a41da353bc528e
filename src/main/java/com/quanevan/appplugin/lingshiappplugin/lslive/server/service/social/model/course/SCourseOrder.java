/*
 * Course order model that acts as a class-hour commodity with no price list: getCommodityPrices
 * always returns null, while id and title pass straight through. Its goods type is read in two
 * ways: getCommoditySourceType returns the raw field, which may be null, whereas
 * getCourseGoodsType replaces null with eGoodsSourceType.course. Each ClassOrderPeriodsBean holds
 * one period record of an order as private fields with paired getters and setters. SCourseArgu
 * reuses this nested type for its own classOrderPeriods list.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.order.model.eGoodsSourceType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.order.model.eOrderSourceType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.order.model.ePeriodType;

import java.io.Serializable;
import java.util.List;

public class SCourseOrder implements IClassHourCommodity {
    public String id;
    public String title;
    /**
     * Number and duration are kept as strings; nothing here parses them.
     */
    public String number;
    public String duration;
    /**
     * Private, so it is read only through the two accessors below, which differ on null.
     */
    private eGoodsSourceType courseGoodsType; //课程类型
    /**
     * Period records of this order; the list is not filled or checked here.
     */
    public List<ClassOrderPeriodsBean> classOrderPeriods;

    @Override
    public List<? extends IClassHourCommodityPrice> getCommodityPrices() {
        // Always null, so callers of the commodity interface must handle a missing price list for
        // orders.
        return null;
    }

    @Override
    public String getCommodityId() {
        return this.id;
    }

    @Override
    public eGoodsSourceType getCommoditySourceType() {
        // Returns the field as is, so it may be null; use getCourseGoodsType when a non-null value
        // is needed.
        return this.courseGoodsType;
    }

    public eGoodsSourceType getCourseGoodsType() {
        // Null falls back to eGoodsSourceType.course, the same default SCourseArgu uses.
        return courseGoodsType == null ? eGoodsSourceType.course : courseGoodsType;
    }

    @Override
    public String getCommodityTitle() {
        return this.title;
    }

    public void setCourseGoodsType(eGoodsSourceType courseGoodsType) {
        this.courseGoodsType = courseGoodsType;
    }

    /**
     * Serializable period record of one order. Every count, amount and date is a string, so any
     * arithmetic must parse it first, and each field has a getter and a setter with no checks.
     */
    public static class ClassOrderPeriodsBean implements Serializable {

        /**
         * Own id of the period record, separate from orderId and orderNo.
         */
        private String id;
        private String orderId;
        private String userId;
        private String instId;
        private String courseId;
        /**
         * Start and end dates are stored as strings in whatever form the source supplies.
         */
        private String startDate;
        private String endDate;
        /**
         * The quit, rollin and rollinQuit values form one group, and the rollin values have their
         * own period type in rollinPeriodType.
         */
        private String quit;
        private String rollin;
        private String rollinQuit;
        private String available;
        /**
         * The gift values form a parallel group whose period type is held separately in
         * giftPeriodType.
         */
        private String gift;
        private String giftQuit;
        /**
         * Enum of the order source; null unless set.
         */
        private eOrderSourceType sourceType;
        /**
         * Kept as its own field beside available; each has separate accessors, and neither is
         * derived from the other.
         */
        private String avaiable;
        /**
         * Consuming counterpart of the plain counts; the rollin and gift groups below each have
         * their own available and consuming pair.
         */
        private String consuming;
        private String rollinAvailable;
        private String rollinConsuming;
        private String giftAvailable;
        private String giftConsuming;
        /**
         * The per-period price, total price and balance are strings and are never computed from
         * each other here.
         */
        private String periodPrice;
        /**
         * The gift and rollin period types are independent and may differ from each other.
         */
        private ePeriodType giftPeriodType;
        private ePeriodType rollinPeriodType;
        private String periodTotalPrice;
        private String periodBalance;
        private String orderNo;
        /**
         * Stored as a plain string; nothing here compares or increments it.
         */
        private String version;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getInstId() {
            return instId;
        }

        public void setInstId(String instId) {
            this.instId = instId;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getQuit() {
            return quit;
        }

        public void setQuit(String quit) {
            this.quit = quit;
        }

        public String getRollin() {
            return rollin;
        }

        public void setRollin(String rollin) {
            this.rollin = rollin;
        }

        public String getRollinQuit() {
            return rollinQuit;
        }

        public void setRollinQuit(String rollinQuit) {
            this.rollinQuit = rollinQuit;
        }

        public String getAvailable() {
            return available;
        }

        public void setAvailable(String available) {
            this.available = available;
        }

        public String getGift() {
            return gift;
        }

        public void setGift(String gift) {
            this.gift = gift;
        }

        public String getGiftQuit() {
            return giftQuit;
        }

        public void setGiftQuit(String giftQuit) {
            this.giftQuit = giftQuit;
        }

        public eOrderSourceType getSourceType() {
            return sourceType;
        }

        /**
         * Accepts null; unlike the outer getCourseGoodsType, no default is applied when reading it
         * back.
         */
        public void setSourceType(eOrderSourceType sourceType) {
            this.sourceType = sourceType;
        }

        public String getAvaiable() {
            return avaiable;
        }

        /**
         * Writes only avaiable; available keeps its own value.
         */
        public void setAvaiable(String avaiable) {
            this.avaiable = avaiable;
        }

        public String getConsuming() {
            return consuming;
        }

        public void setConsuming(String consuming) {
            this.consuming = consuming;
        }

        public String getRollinAvailable() {
            return rollinAvailable;
        }

        public void setRollinAvailable(String rollinAvailable) {
            this.rollinAvailable = rollinAvailable;
        }

        public String getRollinConsuming() {
            return rollinConsuming;
        }

        public void setRollinConsuming(String rollinConsuming) {
            this.rollinConsuming = rollinConsuming;
        }

        public String getGiftAvailable() {
            return giftAvailable;
        }

        public void setGiftAvailable(String giftAvailable) {
            this.giftAvailable = giftAvailable;
        }

        public String getGiftConsuming() {
            return giftConsuming;
        }

        public void setGiftConsuming(String giftConsuming) {
            this.giftConsuming = giftConsuming;
        }

        public String getPeriodPrice() {
            return periodPrice;
        }

        public void setPeriodPrice(String periodPrice) {
            this.periodPrice = periodPrice;
        }

        public ePeriodType getGiftPeriodType() {
            return giftPeriodType;
        }

        /**
         * Sets only the gift period type; the rollin type is changed through setRollinPeriodType.
         */
        public void setGiftPeriodType(ePeriodType giftPeriodType) {
            this.giftPeriodType = giftPeriodType;
        }

        public ePeriodType getRollinPeriodType() {
            return rollinPeriodType;
        }

        public void setRollinPeriodType(ePeriodType rollinPeriodType) {
            this.rollinPeriodType = rollinPeriodType;
        }

        public String getPeriodTotalPrice() {
            return periodTotalPrice;
        }

        public void setPeriodTotalPrice(String periodTotalPrice) {
            this.periodTotalPrice = periodTotalPrice;
        }

        public String getPeriodBalance() {
            return periodBalance;
        }

        public void setPeriodBalance(String periodBalance) {
            this.periodBalance = periodBalance;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getVersion() {
            return version;
        }

        /**
         * Overwrites the version without any check against the current value.
         */
        public void setVersion(String version) {
            this.version = version;
        }
    }
}
