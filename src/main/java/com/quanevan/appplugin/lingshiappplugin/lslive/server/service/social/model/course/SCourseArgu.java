/*
 * Course model that acts as both a class-hour commodity and a course pair, exposing id, title,
 * type, open type and price list through those interfaces. Display helpers read the price list and
 * open type and build localized text through SkinResourcesUtils, so they depend on skin resources
 * being reachable. createWisdom turns a CourseResponse course into an offline series course.
 * getLoadLectureType derives a type on its first non-null result and caches it in a field, so
 * later changes to lectureType or openType no longer affect it. The lock and activation flags
 * combine in isAvailable.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.order.model.eGoodsSourceType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.order.model.ePeriodType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.io.Serializable;
import java.util.List;

public class SCourseArgu implements Serializable, IClassHourCommodity, ICoursePair {
    public String id;
    public String releaseId; // 直播学习时id
    public String title;
    public List<SLecture> lectureArr;
    public eLectureType lectureType;
    public String date;
    public String desc;
    public eCourseOpenType openType;
    public eGoodsSourceType courseGoodsType; //课程类型
    public List<SGroupInfo> groups;
    public List<Long> lecturesIds;
    public boolean isSwitchStudent;
    public int number;
    public String seriesId;
    private boolean canUse;
    private boolean enable;
    private boolean isLock;       //是否锁定了，加密课
    private boolean isActive;     //是否激活了
    private boolean fixPriced; //是否定价
    public String snapshotUrl;
    public List<Paper> books;
    public List<Paper> bookArgus;
    public boolean instSelfForeignCourse;
    public String creatorId;
    public String creator;
    public SUser creatorUser; //课程创建者
    public String duration;
    public boolean hasContent;//是否有课件
    public String startDate;
    public String endDate;
    public String appBackPhotoUrl;
    /**
     * Cache filled lazily by getLoadLectureType; it stays null until that method first runs with a
     * non-null lectureType.
     */
    private eLectureType loadLectureType;//刷新课程
    /**
     * Defaults to true until a deserializer or caller sets it; hasCourseEnd below does the same.
     */
    public boolean hasPurchase = true;//是否购买
    public boolean hasCourseEnd = true;//是否结课

    public eReleaseStatusEnum releaseStatusEnum;//课程时间状态
    public eArrangeTimeType arrangeTimeType;//排课类型
    public List<ArrangeTime> arrangeTimes;

    public boolean hasLiveBroadcast;//是否有直播

    public String availablePeriod;//剩余课次
    public String exceedPeriod;//超出课次
    public List<Period> residueNumberList;//剩余课时列表
    public List<Period> exceedNumberList;//超出课时列表
    public String exceedDay;//超出天数

    public boolean canBatchSelect;

    public String classPeriod;
    public String availableDay;
    public String courseEndDate;
    /**
     * Private with its own accessors, unlike most fields here.
     */
    private List<BindCourseBean> cardCourseList;//适用卡兑换商品列表
    public boolean hasGratis;//是否有免费课时
    public List<CoursePrice> coursePrices; // 价格列表
    /**
     * Entries carry only an id, matching the single field of CoursePricesId.
     */
    public List<CoursePricesId> deleteCoursePrices; // 删除的价格列表
    public List<CoursePrice> updateCoursePrices; // 修改的价格列表
    public List<CoursePrice> insertCoursePrices; // 新增的价格列表
    public List<SCourseOrder.ClassOrderPeriodsBean> classOrderPeriods;

    /**
     * Leaves hasPurchase and hasCourseEnd true and every other field at its default.
     */
    public SCourseArgu() {

    }

    public SCourseArgu(String title, eLectureType lectureType) {
        this.title = title;
        this.lectureType = lectureType;
    }

    /**
     * Copies the course's id, title, lesson number, creation date, snapshot and lock, active and
     * fixed-price flags. The description comes from a fixed resource string rather than from the
     * course.
     */
    public static SCourseArgu createWisdom(CourseResponse.Course course) {
        SCourseArgu courseArgu = new SCourseArgu();
        courseArgu.id = course.getCourseId();
        courseArgu.desc = SkinResourcesUtils.getString(AppResources.string.description_series_remark);
        courseArgu.title = course.getCourseTitle();
        courseArgu.number = course.getLessonNumber();
        courseArgu.lectureType = eLectureType.offline;

        // Offline plus seriesCourses is the exact pair that getLoadLectureType maps to
        // smartClassroom.
        courseArgu.openType = eCourseOpenType.seriesCourses;
        courseArgu.date = course.getDateCreated();
        courseArgu.snapshotUrl = course.getSnapshotUrl();

        courseArgu.isLock = course.isLock;
        courseArgu.isActive = course.isActive;
        courseArgu.fixPriced = course.fixPriced;
        return courseArgu;
    }

    @Override
    public String getCommodityId() {
        return this.id;
    }

    @Override
    public eGoodsSourceType getCommoditySourceType() {
        // Goes through getCourseGoodsType, so a null courseGoodsType is reported as
        // eGoodsSourceType.course, unlike SCourseOrder, which returns the raw field.
        return getCourseGoodsType();
    }

    @Override
    public String getCourseTitle() {
        return this.title;
    }

    @Override
    public String getCommodityTitle() {
        return this.title;
    }

    @Override
    public eLectureType getCourseType() {
        return this.lectureType;
    }

    public List<BindCourseBean> getCardCourseList() {
        return cardCourseList;
    }

    public void setCardCourseList(List<BindCourseBean> cardCourseList) {
        this.cardCourseList = cardCourseList;
    }

    @Override
    public eCourseOpenType getOpenType() {
        return openType;
    }

    @Override
    public List<? extends IClassHourCommodityPrice> getCommodityPrices() {
        // Returns the coursePrices field itself, which may be null.
        return coursePrices;
    }

    /**
     * 是否是外教课（包括固定价格和不固定价格）
     **/
    public boolean isForeignCourse() {
        // equals is called on the constant, so a null openType gives false instead of throwing.
        return eCourseOpenType.foreignTeacher.equals(openType);
    }

    /**
     * 是否是外教课固定价格
     **/
    public boolean isSystemForeignCourse() {
        // True only for foreign-teacher courses whose instSelfForeignCourse flag is false.
        return isForeignCourse() && !this.instSelfForeignCourse;
    }

    /**
     * 是否是 在线课
     **/
    public boolean isOnline() {
        // Exactly four types count as online: live, public_course, one_to_one_live and
        // one_to_many_live; null and any other type give false.
        return this.lectureType != null && (this.lectureType == eLectureType.live || this.lectureType == eLectureType.public_course || this.lectureType == eLectureType.one_to_one_live || this.lectureType == eLectureType.one_to_many_live);
    }

    public String getLectureTypeStr() {
        // A foreign-teacher open type overrides lectureType, so its name comes from foreign_course
        // whatever lectureType holds.
        if (eCourseOpenType.foreignTeacher.equals(openType)) {
            return eLectureType.foreign_course.getTypeName();
        }
        // A null lectureType yields an empty string.
        return this.lectureType == null ? "" : this.lectureType.getTypeName();
    }

    /**
     * 获取课程定价标准
     */
    public String getPricingStandardStr() {
        // Both a null list and an empty list return the description_wsz string.
        if (coursePrices == null || coursePrices.size() == 0) {
            return SkinResourcesUtils.getString(AppResources.string.description_wsz);
        }
        // With one price, the template is picked by its price type and filled with name, total
        // price and quantity; for example, a month price becomes the per-month template with those
        // three values.
        if (this.coursePrices.size() == 1) {
            CoursePrice coursePrice = this.coursePrices.get(0);
            // Switching on a null price type throws NullPointerException.
            switch (coursePrice.getPriceType()) {
                case ordinary:
                    return String.format(SkinResourcesUtils.getString(AppResources.string.description_brackets_yuan_per_ordinary), coursePrice.getPriceName(), coursePrice.getTotalPrice(), coursePrice.getQuantity());
                case month:
                    return String.format(SkinResourcesUtils.getString(AppResources.string.description_brackets_yuan_per_month), coursePrice.getPriceName(), coursePrice.getTotalPrice(), coursePrice.getQuantity());
                case day:
                    return String.format(SkinResourcesUtils.getString(AppResources.string.description_brackets_yuan_per_day), coursePrice.getPriceName(), coursePrice.getTotalPrice(), coursePrice.getQuantity());
                default:
                    // Any price type other than ordinary, month or day gives an empty string.
                    return "";
            }
        }
        // With two or more prices, only the count is shown; for example, three prices fill the
        // count template with 3.
        return String.format(SkinResourcesUtils.getString(AppResources.string.description_pricing_standard_count), this.coursePrices.size());
    }

    /**
     * 获取收费模式
     */
    public String getChargeModeStr() {
        // One flag per charge mode; each is set at most once, whatever the number of prices.
        boolean banke, anyue, antian;
        banke = anyue = antian = false;
        if (this.coursePrices != null && this.coursePrices.size() > 0) {
            // Repeated prices of one type still set a single flag, and other price types are
            // ignored.
            for (CoursePrice price : this.coursePrices) {
                if (price.getPriceType() == ePeriodType.ordinary) {
                    banke = true;
                } else if (price.getPriceType() == ePeriodType.month) {
                    anyue = true;
                } else if (price.getPriceType() == ePeriodType.day) {
                    antian = true;
                }
            }
        }

        // Labels are appended in a fixed order, ordinary then month then day, each followed by a
        // slash.
        StringBuilder builder = new StringBuilder();
        if (banke) {
            builder.append(SkinResourcesUtils.getString(AppResources.string.description_ankeshi)).append("/");
        }
        if (anyue) {
            builder.append(SkinResourcesUtils.getString(AppResources.string.description_anyue)).append("/");
        }
        if (antian) {
            builder.append(SkinResourcesUtils.getString(AppResources.string.description_antian)).append("/");
        }

        // Drops the trailing slash. For example, ordinary and day prices give the ankeshi label, a
        // slash and the antian label, with no slash at the end.
        if (builder.toString().contains("/")) {
            return builder.toString().substring(0, builder.toString().length() - 1);
        }
        // Reached when no flag was set (a null list, an empty list, or only other types), so the
        // builder is empty and holds just description_wsz.
        builder.append(SkinResourcesUtils.getString(AppResources.string.description_wsz));
        return builder.toString();
    }

    public eGoodsSourceType getCourseGoodsType() {
        // A null field falls back to eGoodsSourceType.course.
        return courseGoodsType == null ? eGoodsSourceType.course : courseGoodsType;
    }

    public void setCourseGoodsType(eGoodsSourceType courseGoodsType) {
        this.courseGoodsType = courseGoodsType;
    }

    /**
     * 判断是否包含课程定价
     */
    public boolean hasCoursePrices() {
        return this.coursePrices != null && this.coursePrices.size() > 0;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Declared after its accessors; it defaults to false like the other flags.
     */
    private boolean deleted;

    /**
     * 是否是未锁定、锁定时已激活的
     */
    public boolean isAvailable() {
        // An unlocked course is always available; a locked one only when active. For example,
        // isLock true with isActive false gives false.
        if (isLock) { // 已经锁定了
            return isActive; // 如果已经激活的话
        }
        return true;
    }

    public boolean isFixPriced() {
        return fixPriced;
    }

    public void setFixPriced(boolean fixPriced) {
        this.fixPriced = fixPriced;
    }

    public eLectureType getLoadLectureType() {
        // Computes only while the cache is null; if lectureType is null the cache stays null and
        // the check runs again on the next call.
        if (loadLectureType == null) {
            // Offline series courses, such as those built by createWisdom, load as smartClassroom;
            // every other pair keeps lectureType.
            if (lectureType == eLectureType.offline && openType == eCourseOpenType.seriesCourses) {
                loadLectureType = eLectureType.smartClassroom;
            } else {
                loadLectureType = lectureType;
            }
        }
        return loadLectureType;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public void setLock(boolean lock) {
        this.isLock = lock;
    }

    public void setActive(boolean active) {
        this.isActive = active;
    }

    /**
     * 判断是否只有一个分组
     */
    public boolean onlyOneGroup() {
        // A null groups list makes this, noGroup and hasMoreGroup all return false, so a null list
        // is not treated as an empty one.
        return this.groups != null && this.groups.size() == 1;
    }

    /**
     * 判断是否没有分组
     */
    public boolean noGroup() {
        return this.groups != null && this.groups.size() == 0;
    }

    /**
     * 判断是否有多个分组
     */
    public boolean hasMoreGroup() {
        return this.groups != null && this.groups.size() > 1;
    }

    /**
     * One remaining or exceeding period entry: a count kept as a string, its charge type and a
     * course id; used for residueNumberList and exceedNumberList.
     */
    public static class Period implements Serializable {

        /**
         * 课时数
         */
        public String periodNumber;

        public ePeriodType periodType;

        public String courseId;

        //是否按天收费
        public boolean isDay() {
            // A null periodType makes both isDay and isOrdinary false.
            return periodType == ePeriodType.day;
        }
        //是否按课时收费
        public boolean isOrdinary() {
            return periodType == ePeriodType.ordinary;
        }
    }


    /**
     * Carries only a price id, in a package-private field; used for deleteCoursePrices.
     */
    public static class CoursePricesId implements Serializable{

        String id;

        public CoursePricesId(String id) {
            this.id = id;
        }
    }
}
