/*
 * Reservation settings for a teacher: calendar, cycle and rest times, class period, color, layout,
 * courses, resolution, recording flag and the teacher. It fills in the abstract methods of
 * ReservationBeanBase with a fresh empty time list and a count of zero. The history and list
 * subclasses override these two methods to return real data.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eClassColorType;
import com.quanevan.service.social.model.course.eClassLayoutType;
import com.quanevan.service.social.model.eResolution;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ReservationBean extends ReservationBeanBase implements Serializable {
    private String instId;//lecture_canbook_rule ID

    private List<ReserveCourseTime> calendarTimes;              //固定日期列表

    /**
     * Like calendarTimes and restTimes, this list is returned as stored, so it can be null and
     * edits made through the getter change this object.
     */
    private List<ReserveCourseTime> cycleTimes;

    private eClassColorType classColor;

    private BigDecimal classPeriod;                            //模板 课程时长

    private eClassLayoutType classLayout;

    /**
     * Returned as stored by getCourses; null until set.
     */
    private List<SCourseArgu> courses;

    private String dateModified;                                 //规则的修改时间

    private String introduction;                                //老师预约须知文字描述

    private eResolution resolution;

    private List<ReserveCourseTime> restTimes;

    /**
     * Boxed Boolean, so isNeedRecord can return null; unboxing that into a boolean throws
     * NullPointerException.
     */
    private Boolean needRecord;                            //是否需要录课

    private SUser teacher;                                      //一课一老师时，为null，固定老师预约时，不为null

    private String teacherId;

    private String reservationId;

    /**
     * Primitive, false until set.
     */
    private boolean needUpdateLiveSetting;                         //是否需要修改

    /**
     * Returns the stored period when one is set and a new zero BigDecimal when it is null, so
     * callers never get null; an unset period reads as 0.
     */
    public BigDecimal getClassPeriod() {
        if (classPeriod != null && !classPeriod.equals("")){
            return classPeriod;
        }
        return new BigDecimal("0");
    }

    public List<ReserveCourseTime> getCalendarTimes() {
        return calendarTimes;
    }

    public eClassColorType getClassColor() {
        return classColor;
    }

    public eClassLayoutType getClassLayout() {
        return classLayout;
    }

    public List<SCourseArgu> getCourses() {
        return courses;
    }

    public List<ReserveCourseTime> getCycleTimes() {
        return cycleTimes;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getReservationId() {
        return reservationId;
    }

    /**
     * Builds a new empty list on every call, so items added to the result are not kept.
     */
    @Override
    public List<ReserveCourseTime> getReserveCourseTimeList() {
        return new ArrayList<>();
    }

    /**
     * Always 0 here; the count does not look at calendar, cycle or rest times.
     */
    @Override
    public int getReservedCount() {
        return 0;
    }

    public eResolution getResolution() {
        return resolution;
    }

    public List<ReserveCourseTime> getRestTimes() {
        return restTimes;
    }

    /**
     * Returns the field set by setTeacher; ReservationHistoryBean reaches it through
     * super.getTeacher().
     */
    @Override
    public SUser getTeacher() {
        return teacher;
    }

    public Boolean isNeedRecord() {
        return needRecord;
    }

    public boolean isNeedUpdateLiveSetting() {
        return needUpdateLiveSetting;
    }

    public void setCalendarTimes(List<ReserveCourseTime> calendarTimes) {
        this.calendarTimes = calendarTimes;
    }

    public void setClassColor(eClassColorType classColor) {
        this.classColor = classColor;
    }

    public void setClassLayout(eClassLayoutType classLayout) {
        this.classLayout = classLayout;
    }

    public void setClassPeriod(BigDecimal classPeriod) {
        this.classPeriod = classPeriod;
    }

    public void setCourses(List<SCourseArgu> courses) {
        this.courses = courses;
    }

    public void setCycleTimes(List<ReserveCourseTime> cycleTimes) {
        this.cycleTimes = cycleTimes;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setNeedRecord(Boolean needRecord) {
        this.needRecord = needRecord;
    }

    public void setNeedUpdateLiveSetting(boolean needUpdateLiveSetting) {
        this.needUpdateLiveSetting = needUpdateLiveSetting;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public void setResolution(eResolution resolution) {
        this.resolution = resolution;
    }

    public void setRestTimes(List<ReserveCourseTime> restTimes) {
        this.restTimes = restTimes;
    }

    public void setTeacher(SUser teacher) {
        this.teacher = teacher;
    }
}
