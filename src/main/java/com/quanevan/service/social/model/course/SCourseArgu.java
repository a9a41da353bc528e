/*
 * Holds the state of one course: identity, lecture type, groups, schedule, prices and access
 * flags. Most of it sits in public fields, with a few private flags behind accessors.
 * getChargeModeStr and getPricingStandardStr read coursePrices and build display text through
 * ResourceUtils2.getString. The commodity and course-pair methods expose id, title, goods type and
 * prices to class-hour handling. getLoadLectureType derives a lecture type from lectureType and
 * openType and caches it, so both fields must be set before its first call. createWisdom builds an
 * instance from a CourseResponse.Course as an offline series course.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.R;
import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.List;

import xp.ResourceUtils2;

public class SCourseArgu implements Serializable, IClassHourCommodity, ICoursePair {
    /**
     * Leaves every field at its default, except hasPurchase and hasCourseEnd, whose initializers
     * make them true.
     */
    public SCourseArgu() {
    }

    /**
     * Sets only title and lectureType; everything else keeps its default, including a null
     * coursePrices.
     */
    public SCourseArgu(String title, eLectureType lectureType) {
        this.title = title;
        this.lectureType = lectureType;
    }

    public String id;
    public String creatorId;
    public SUser creatorUser;
    public String title;
    public eLectureType lectureType;

    public int number;
    public List<SLecture> lectureArr;
    /*是否可以挑选*/
    public boolean canBatchSelect;
    public String creator;
    public String desc;
    public List<SGroupInfo> groups;
    public String seriesId;
    public String releaseId;
    public String snapshotUrl;
    public String appBackPhotoUrl;
    public String date;
    public String classPeriod;//课节课时
    public String duration;//课程时长

    public eArrangeTimeType arrangeTimeType; //上课时间类型
    public List<ArrangeTime> arrangeTimes; //上课时间数组

    public String exceedPeriod; //当前课程所享受上课时间
    public String exceedDay; //当前课程所享受上课天数

    public String availablePeriod; //当前课程所享有上课时间

    public List<Period> residueNumberList;
    public List<Period> exceedNumberList;
    public eCourseOpenType openType;
    /**
     * Read by getChargeModeStr, getPricingStandardStr and hasCoursePrices, which all treat null
     * and empty alike, and returned as the commodity prices.
     */
    public List<CoursePrice> coursePrices;
    public String endDate;
    public String startDate;
    public String availableDay; //当前课程所享有上课天数
    public String courseEndDate; //订单到期时间
    public boolean isSwitchStudent; //转班学生
    public List<SCourseOrder.ClassOrderPeriodsBean> classOrderPeriods; //转班课时交易记录
    public List<Long> lecturesIds;
    /*是否包含免费课程*/
    public boolean hasGratis;

    /*是否包含线上课*/
    public boolean hasLiveBroadcast;

    public List<CoursePrice> insertCoursePrices;
    public List<CoursePrice> updateCoursePrices;
    /**
     * Deletions carry only ids, each wrapped in a CoursePricesId, while insertions and updates
     * carry full CoursePrice objects.
     */
    public List<CoursePricesId> deleteCoursePrices;

    /*goodsType*/
    public eGoodsSourceType courseGoodsType;

    /**
     * Read only by isAvailable, together with isActive; createWisdom copies both from the
     * response.
     */
    private boolean isLock;
    private boolean isActive;

    /*是否有权限购买*/
    public boolean hasPurchase = true;

    /*是否有权限结课*/
    public boolean hasCourseEnd = true;

    private boolean canUse;
    private boolean fixPriced;

    private List<BindCourseBean> cardCourseList;

    private boolean enable;

    private boolean deleted;

    /**
     * Compares periodType by identity, so a null periodType makes both isOrdinary and isDay return
     * false.
     */
    public static class Period implements Serializable {
        public String periodNumber;
        public ePeriodType periodType;
        public String courseId;

        public boolean isOrdinary() {
            return periodType == ePeriodType.ordinary;
        }

        public boolean isDay() {
            return periodType == ePeriodType.day;
        }
    }

    /**
     * Falls back to course when the field is null, so the getter never returns null even though
     * the public field may be null.
     */
    public eGoodsSourceType getCourseGoodsType() {
        return courseGoodsType != null ? courseGoodsType : eGoodsSourceType.course;
    }

    public void setCourseGoodsType(eGoodsSourceType courseGoodsType) {
        this.courseGoodsType = courseGoodsType;
    }

    public boolean isFixPriced() {
        return fixPriced;
    }

    public void setFixPriced(boolean fixPriced) {
        this.fixPriced = fixPriced;
    }

    /**
     * Wraps a single price id in a package-private field for the deleteCoursePrices list.
     */
    public static class CoursePricesId implements Serializable {
        String id;

        public CoursePricesId(String id) {
            this.id = id;
        }
    }

    /**
     * Sets one flag per period type found, then emits the matching texts in the fixed order
     * ordinary, month, day, whatever the list order. Repeated types count once. Example: prices of
     * type day and ordinary give the description_ankeshi text, a slash, then the
     * description_antian text. A null or empty list, or one with no matching type, returns the
     * description_wsz text.
     */
    public String getChargeModeStr() {
        boolean ordinary = false, month = false, day = false;
        if (coursePrices != null && coursePrices.size() > 0) {
            for (CoursePrice coursePrice : coursePrices) {
                if (coursePrice.getPriceType() == ePeriodType.ordinary) {
                    ordinary = true;
                } else if (coursePrice.getPriceType() == ePeriodType.month) {
                    month = true;
                } else if (coursePrice.getPriceType() == ePeriodType.day) {
                    day = true;
                }
            }
        }
        StringBuilder str = new StringBuilder();
        if (ordinary) {
            str.append(ResourceUtils2.getString(R.string.description_ankeshi)).append("/");
        }
        if (month) {
            str.append(ResourceUtils2.getString(R.string.description_anyue)).append("/");
        }
        if (day) {
            str.append(ResourceUtils2.getString(R.string.description_antian)).append("/");
        }

        // Drops the last appended slash: "A/B/" has length 4, so substring(0, 3) yields "A/B".
        if (str.toString().contains("/")) {
            return str.toString().substring(0, str.toString().length() - 1);
        } else {
            return str.append(ResourceUtils2.getString(R.string.description_wsz)).toString();
        }
    }

    /**
     * Picks one of three results. With no prices it gives the description_wsz text. With one price
     * it formats the name, total price and quantity using the pattern for that price's type. With
     * more than one it formats the count, so three prices pass 3. A single price whose type is
     * none of the three cases leaves the empty initial value.
     */
    public String getPricingStandardStr() {
        String pricingStandardStr = "";
        if (coursePrices == null || coursePrices.size() == 0) {
            pricingStandardStr = ResourceUtils2.getString(R.string.description_wsz);
        } else if (coursePrices.size() == 1) {
            CoursePrice coursePrice = coursePrices.get(0);
            switch (coursePrice.getPriceType()) {
                case ordinary:
                    pricingStandardStr = String.format(ResourceUtils2.getString(R.string.description_brackets_yuan_per_ordinary), coursePrice.getPriceName(), coursePrice.getTotalPrice(), coursePrice.getQuantity());
                    break;
                case month:
                    pricingStandardStr = String.format(ResourceUtils2.getString(R.string.description_brackets_yuan_per_month), coursePrice.getPriceName(), coursePrice.getTotalPrice(), coursePrice.getQuantity());
                    break;
                case day:
                    pricingStandardStr = String.format(ResourceUtils2.getString(R.string.description_brackets_yuan_per_day), coursePrice.getPriceName(), coursePrice.getTotalPrice(), coursePrice.getQuantity());
                    break;
            }
        } else {
            pricingStandardStr = String.format(ResourceUtils2.getString(R.string.description_pricing_standard_count), coursePrices.size());
        }
        return pricingStandardStr;
    }

    public boolean hasCoursePrices() {
        return coursePrices != null && coursePrices.size() > 0;
    }

    /**
     * Cache for getLoadLectureType; stays null until its first call.
     */
    private eLectureType loadLectureType;

    /**
     * 加载课程类型的方法
     *
     * @return eLectureType 加载课程的类型
     */
    public eLectureType getLoadLectureType() {
        // Computed once, on the first call. Later changes to lectureType or openType do not change
        // the cached result.
        if (loadLectureType == null) {
            // 普通班级兼容的逻辑
            if (lectureType == eLectureType.offline && openType == eCourseOpenType.seriesCourses) {
                // An offline course opened as seriesCourses loads as smartClassroom; every other
                // combination loads as its own lectureType.
                loadLectureType = eLectureType.smartClassroom;// 智慧课堂的课程
            } else {
                loadLectureType = lectureType;
            }
        }
        return loadLectureType;
    }

    /**
     * 课程是否可用的方法
     *
     * @return boolean true 代表课程可用
     */
    public boolean isAvailable() {
        // An unlocked course is always available; a locked course is available only while isActive
        // is true.
        if (isLock) {
            return isActive;
        } else {
            return true;
        }
    }

    @Override
    public String getCommodityId() {
        return id;
    }

    @Override
    public String getCommodityMapId() {
        // Delegates the map id to ClassHourCommodityIds.getMapId, passing this whole course.
        return ClassHourCommodityIds.getMapId(this);
    }

    @Override
    public String getCommodityTitle() {
        return title;
    }

    @Override
    public eGoodsSourceType getCommoditySourceType() {
        // Goes through getCourseGoodsType, so a null goods type is reported as course.
        return getCourseGoodsType();
    }

    @Override
    public List<? extends IClassHourCommodityPrice> getCommodityPrices() {
        // Returns the coursePrices list itself, which may be null.
        return coursePrices;
    }

    @Override
    public String getCourseTitle() {
        return title;
    }

    @Override
    public eLectureType getCourseType() {
        return lectureType;
    }

    @Override
    public eCourseOpenType getOpenType() {
        return openType;
    }

    /**
     * 判断此课程是否为线上课程
     *
     * @return 是否为线上课程，true为线上课程，false为线下课程
     */
    public boolean isOnline() {
        // Only the four listed live or public types count as online. A null type, offline and
        // smartClassroom all give false.
        return lectureType != null && (lectureType == eLectureType.live || lectureType == eLectureType.public_course
                || lectureType == eLectureType.one_to_one_live || lectureType == eLectureType.one_to_many_live);
    }

    //--------------是否只存在一个班级-----------------
    public boolean onlyOneGroup() {
        // A null groups list gives false here, in noGroup and in hasMoreGroup, so null matches
        // none of the three checks.
        if (groups != null) {
            return groups.size() == 1;
        } else {
            return false;
        }
    }

    //--------------没有班级-----------------
    public boolean noGroup() {
        // Only an empty list counts as having no group; a null list does not.
        if (groups != null) {
            return groups.size() == 0;
        } else {
            return false;
        }
    }

    public boolean hasMoreGroup() {
        if (groups != null) {
            return groups.size() > 1;
        } else {
            return false;
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Copies id, title, lesson count, creation date, snapshot and the isLock, isActive and
     * fixPriced fields from classCard, which must not be null. desc comes from the
     * description_series_remark text rather than the response. Because lectureType is offline and
     * openType is seriesCourses, getLoadLectureType on the result returns smartClassroom.
     */
    public static SCourseArgu createWisdom(CourseResponse.Course classCard) {
        SCourseArgu argu = new SCourseArgu();
        argu.id = classCard.getCourseId();
        argu.desc = ResourceUtils2.getString(R.string.description_series_remark);
        argu.title = classCard.getCourseTitle();
        argu.number = classCard.getLessonNumber();
        // 默认是线下课
        argu.lectureType = eLectureType.offline;
        argu.openType = eCourseOpenType.seriesCourses;
        argu.date = classCard.getDateCreated();
        argu.snapshotUrl = classCard.getSnapshotUrl();
        argu.isLock = classCard.isLock;
        argu.isActive = classCard.isActive;
        argu.fixPriced = classCard.fixPriced;
        return argu;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    /**
     * Returns the stored list reference, which stays null until setCardCourseList is called.
     */
    public List<BindCourseBean> getCardCourseList() {
        return cardCourseList;
    }

    public void setCardCourseList(List<BindCourseBean> cardCourseList) {
        this.cardCourseList = cardCourseList;
    }
}
