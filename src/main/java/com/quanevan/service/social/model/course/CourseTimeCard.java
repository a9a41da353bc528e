/*
 * Holds one class-hour card with its identity, pricing, bound courses, enabled flag and source
 * data. Through IClassHourCommodity it presents itself as a generic commodity, so code that
 * handles several commodity kinds can read its id, title, map id and prices without knowing it is
 * a card. It is Serializable, and it nests CoursePricesId as a small serializable id wrapper.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.order.model.eGoodsSourceType;

import java.io.Serializable;
import java.util.List;

/**
 * 课时卡
 */
public class CourseTimeCard implements Serializable,IClassHourCommodity {

    private String courseCardId;
    private String title;
    private eUserRange userRange;
    private List<BindCourseBean> bindCourses;
    private Boolean fixPriced;
    /**
     * A new card starts enabled unless setEnable changes it; being a Boolean, it can also be set
     * to null.
     */
    private Boolean enable = true;
    private String remark;
    private eSourceType sourceType;
    private List<CourseCardPriceBean> prices;


    /**
     * The commodity id is the card id, so the two always match.
     */
    @Override
    public String getCommodityId() {
        return getCourseCardId();
    }

    @Override
    public eGoodsSourceType getCommoditySourceType() {
        // Every instance reports courseCard here, whatever its own sourceType field holds.
        return eGoodsSourceType.courseCard;
    }

    @Override
    public String getCommodityMapId() {
        // Computed by ClassHourCommodityIds.getMapId on each call rather than stored in a field.
        return ClassHourCommodityIds.getMapId(this);
    }

    @Override
    public String getCommodityTitle() {
        return getTitle();
    }

    /**
     * Returns the same list as getPrices, typed as the interface's price type; a null prices list
     * comes back as null.
     */
    @Override
    public List<? extends IClassHourCommodityPrice> getCommodityPrices() {
        return getPrices();
    }

    public String getCourseCardId() {
        return courseCardId;
    }

    public void setCourseCardId(String courseCardId) {
        this.courseCardId = courseCardId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public eUserRange getUserRange() {
        return userRange;
    }

    public void setUserRange(eUserRange userRange) {
        this.userRange = userRange;
    }

    public List<BindCourseBean> getBindCourses() {
        return bindCourses;
    }

    public void setBindCourses(List<BindCourseBean> bindCourses) {
        this.bindCourses = bindCourses;
    }

    public Boolean getFixPriced() {
        return fixPriced;
    }

    public void setFixPriced(Boolean fixPriced) {
        this.fixPriced = fixPriced;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public eSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(eSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public List<CourseCardPriceBean> getPrices() {
        return prices;
    }

    public void setPrices(List<CourseCardPriceBean> prices) {
        this.prices = prices;
    }

    @Override
    public String toString() {
        return "CourseTimeCard{" +
                "courseCardId='" + courseCardId + '\'' +
                ", title='" + title + '\'' +
                ", userRange=" + userRange +
                ", bindCourses=" + bindCourses +
                ", fixPriced=" + fixPriced +
                ", enable=" + enable +
                ", remark='" + remark + '\'' +
                ", sourceType=" + sourceType +
                ", prices=" + prices +
                '}';
    }

    /**
     * Wraps a single id string. The field is package-private with no accessor, so only classes in
     * this package can read it.
     */
    public static class CoursePricesId implements Serializable {
        String id;

        public CoursePricesId(String id) {
            this.id = id;
        }

    }


}
