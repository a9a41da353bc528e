/*
 * Describes a course for refund with remaining and exceeded periods, per-order period breakdowns
 * and groups, and exposes it as a class-hour commodity whose source type defaults to course
 * through getCourseGoodsType.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.social.model.course.IClassHourCommodity;
import com.quanevan.service.social.model.course.IClassHourCommodityPrice;
import com.quanevan.service.social.model.course.ClassHourCommodityIds;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureType;

import java.util.List;

public class SRefundCourse implements IClassHourCommodity {


    /**
     * Boxed so an absent value stays null; unboxing it without a check would throw.
     */
    public Integer avaiablePeriod;
    public String availableDay;
    public String exceedDay;
    public Integer exceedPeriod;

    private eGoodsSourceType courseGoodsType;

    public String title;

    public String id;

    public eCourseOpenType openType;

    public eLectureType lectureType;

    /**
     * One entry per order, with its available, gift, rollin, consuming and quit period counts.
     */
    public List<ClassOrderPeriodsBean> classOrderPeriods;

    public List<GroupsBean> groups;

    /**
     * Holds a group's id and title.
     */
    public static class GroupsBean {
        public String title;
        public String id;

    }

    public static class ClassOrderPeriodsBean {
        public Integer orderId;
        public String orderNo;
        public String giftPeriodType;
        public String rollinPeriodType;
        public String giftAvailable;
        public String rollinAvailable;
        public Integer avaiable;
        public Integer gift;
        public Integer rollin;
        public Integer consuming;
        public Integer quit;
        public String periodBalance;
    }


    /**
     * Returns course when no type was set, so callers of this getter never see null.
     */
    public eGoodsSourceType getCourseGoodsType() {
        if (courseGoodsType == null)
            return eGoodsSourceType.course;
        return courseGoodsType;
    }

    public void setCourseGoodsType(eGoodsSourceType courseGoodsType) {
        this.courseGoodsType = courseGoodsType;
    }

    @Override
    public String getCommodityId() {
        return id;
    }

    /**
     * Returns the stored field as is, which stays null until set, unlike getCourseGoodsType.
     */
    @Override
    public eGoodsSourceType getCommoditySourceType() {
        return courseGoodsType;
    }

    /**
     * The map id comes from ClassHourCommodityIds.getMapId applied to this object.
     */
    @Override
    public String getCommodityMapId() {
        return ClassHourCommodityIds.getMapId(this);
    }

    @Override
    public String getCommodityTitle() {
        return title;
    }

    /**
     * Always returns null; callers must handle a missing price list.
     */
    @Override
    public List<? extends IClassHourCommodityPrice> getCommodityPrices() {
        return null;
    }
}
