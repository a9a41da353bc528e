/*
 * Holds one course order as a plain data model and exposes it through the IClassHourCommodity
 * interface, so code written against that interface can read its id, title, source type and map
 * id. The public fields and the nested ClassOrderPeriodsBean list carry the values. No method
 * computes anything beyond a null fallback for the goods type and a delegation for the map id.
 * Each ClassOrderPeriodsBean is a serializable row of per-order period figures, nearly all kept as
 * strings, with a getter and setter pair for every field.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.order.model.eOrderSourceType;
import com.quanevan.service.order.model.ePeriodType;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are public and read directly; only courseGoodsType is private and goes through accessors.
 */
public class SCourseOrder implements IClassHourCommodity {

    public String id;
    public String number;
    public String title;
    public String duration;

    /**
     * One bean per order period entry; it stays null when nothing was set, and no method in this
     * class reads it.
     */
    public List<ClassOrderPeriodsBean> classOrderPeriods;

    /**
     * May hold null; getCourseGoodsType hides that behind a default, while getCommoditySourceType
     * returns it as it is.
     */
    private eGoodsSourceType courseGoodsType;

    /**
     * Returns the public id field, so the commodity id and the order id are the same value.
     */
    @Override
    public String getCommodityId() {
        return id;
    }

    @Override
    public String getCommodityTitle() {
        return title;
    }

    /**
     * Hands back the raw field, so callers using the interface can receive null where
     * getCourseGoodsType would give course.
     */
    @Override
    public eGoodsSourceType getCommoditySourceType() {
        return courseGoodsType;
    }

    @Override
    public List<? extends IClassHourCommodityPrice> getCommodityPrices() {
        return null;
    }

    /**
     * Delegates to ClassHourCommodityIds.getMapId with this object, so the id is built there from
     * whatever this object exposes.
     */
    @Override
    public String getCommodityMapId() {
        return ClassHourCommodityIds.getMapId(this);
    }

    /**
     * Falls back to eGoodsSourceType.course when the field was never set or was set to null; the
     * fallback is not stored, so the field itself stays null.
     */
    public eGoodsSourceType getCourseGoodsType() {
        if(courseGoodsType == null) return eGoodsSourceType.course;
        return courseGoodsType;
    }

    /**
     * Null is accepted and brings back the course fallback in getCourseGoodsType.
     */
    public void setCourseGoodsType(eGoodsSourceType courseGoodsType) {
        this.courseGoodsType = courseGoodsType;
    }

    /**
     * Serializable row of one order's period figures; every quantity and price is a String, so
     * arithmetic needs parsing by the caller, and any field left unset reads as null.
     */
    public static class ClassOrderPeriodsBean implements Serializable {

        /**
         * avaiable and available are separate fields with separate accessors; setting one never
         * changes the other.
         */
        private String avaiable;
        private String available;
        private String consuming;

        /**
         * Start and end dates are kept as raw strings and are never parsed in this class.
         */
        private String endDate;
        /**
         * The gift group repeats the base trio of available, consuming and quit strings and adds
         * an ePeriodType; the rollin group has the same shape.
         */
        private String gift;
        private String giftAvailable;
        private String giftConsuming;

        private ePeriodType giftPeriodType;
        private String giftQuit;
        private String id;
        private String instId;

        private String orderId;
        private String orderNo;
        /**
         * periodBalance, periodPrice and periodTotalPrice are independent strings; none is derived
         * from another here, so keeping them consistent is up to whoever fills them.
         */
        private String periodBalance;
        private String periodPrice;

        private String periodTotalPrice;
        private String quit;
        private String rollin;
        private String rollinAvailable;

        private String rollinConsuming;
        private ePeriodType rollinPeriodType;
        private String rollinQuit;
        /**
         * Only sourceType, giftPeriodType and rollinPeriodType are enums; every other field in the
         * bean is a String.
         */
        private eOrderSourceType sourceType;

        private String startDate;
        private String userId;
        /**
         * version is carried as an opaque string and is not compared anywhere in this class.
         */
        private String version;
        private String courseId;

        /**
         * The getters below are plain field reads with no conversion, defaults or null checks.
         */
        public String getAvaiable() {
            return avaiable;
        }

        public String getAvailable() {
            return available;
        }

        public String getConsuming() {
            return consuming;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getGift() {
            return gift;
        }

        public String getGiftAvailable() {
            return giftAvailable;
        }

        public String getGiftConsuming() {
            return giftConsuming;
        }

        public ePeriodType getGiftPeriodType() {
            return giftPeriodType;
        }

        public String getGiftQuit() {
            return giftQuit;
        }

        public String getId() {
            return id;
        }

        public String getInstId() {
            return instId;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPeriodBalance() {
            return periodBalance;
        }

        public String getPeriodPrice() {
            return periodPrice;
        }

        public String getPeriodTotalPrice() {
            return periodTotalPrice;
        }

        public String getQuit() {
            return quit;
        }

        public String getRollin() {
            return rollin;
        }

        public String getRollinAvailable() {
            return rollinAvailable;
        }

        public String getRollinConsuming() {
            return rollinConsuming;
        }

        public ePeriodType getRollinPeriodType() {
            return rollinPeriodType;
        }

        public String getRollinQuit() {
            return rollinQuit;
        }

        public eOrderSourceType getSourceType() {
            return sourceType;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getUserId() {
            return userId;
        }

        public String getVersion() {
            return version;
        }

        public String getCourseId() {
            return courseId;
        }

        /**
         * The setters store their argument unchanged, accepting null and empty strings without
         * validation.
         */
        public void setAvaiable(String avaiable) {
            this.avaiable = avaiable;
        }

        public void setAvailable(String available) {
            this.available = available;
        }

        public void setConsuming(String consuming) {
            this.consuming = consuming;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setGift(String gift) {
            this.gift = gift;
        }

        public void setGiftAvailable(String giftAvailable) {
            this.giftAvailable = giftAvailable;
        }

        public void setGiftConsuming(String giftConsuming) {
            this.giftConsuming = giftConsuming;
        }

        public void setGiftPeriodType(ePeriodType giftPeriodType) {
            this.giftPeriodType = giftPeriodType;
        }

        public void setGiftQuit(String giftQuit) {
            this.giftQuit = giftQuit;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInstId(String instId) {
            this.instId = instId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPeriodBalance(String periodBalance) {
            this.periodBalance = periodBalance;
        }

        public void setPeriodPrice(String periodPrice) {
            this.periodPrice = periodPrice;
        }

        public void setPeriodTotalPrice(String periodTotalPrice) {
            this.periodTotalPrice = periodTotalPrice;
        }

        public void setQuit(String quit) {
            this.quit = quit;
        }

        public void setRollin(String rollin) {
            this.rollin = rollin;
        }

        public void setRollinAvailable(String rollinAvailable) {
            this.rollinAvailable = rollinAvailable;
        }

        public void setRollinConsuming(String rollinConsuming) {
            this.rollinConsuming = rollinConsuming;
        }

        public void setRollinPeriodType(ePeriodType rollinPeriodType) {
            this.rollinPeriodType = rollinPeriodType;
        }

        public void setRollinQuit(String rollinQuit) {
            this.rollinQuit = rollinQuit;
        }

        public void setSourceType(eOrderSourceType sourceType) {
            this.sourceType = sourceType;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }
    }
}
