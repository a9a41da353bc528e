/*
 * One reservation record: student, teacher, course, lecture, operators and remarks for booking and
 * cancelling, status, and start and end date strings. Its only logic, toReserveCourseTime, turns
 * the record's date range into a ReserveCourseTime. ReservationHistoryBean collects these
 * converted times for its time list and count.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;

public class ReservationRecordBean implements Serializable {
    /**
     * Null unless set; the same holds for every object and String field here.
     */
    private SUser cancelReservationOperatorUser;
    private String cancelReservationRemark;

    /**
     * Primitive, so it reads false until setHelpBooking is called.
     */
    private boolean helpBooking;

    private String lectureId;
    private eLectureStatus lectureStatus;

    /**
     * Dates are plain strings, stored and returned as given; no format or range check is done
     * here.
     */
    private String reservationDate;
    private SUser reservationOperatorUser;
    private String reservationRecordId;
    private String reservationRemark;
    /**
     * Status enum, null until set; nothing here ties it to lectureStatus.
     */
    private eReservationStatus reservationStatus;

    private SCourseArgu course;
    private SUser student;
    /**
     * This teacher belongs to the record and is separate from any teacher held by ReservationBean.
     */
    private SUser teacher;

    private String endDate;
    private String startDate;

    /**
     * Creates a new ReserveCourseTime on each call, copying startDate to its startTime and endDate
     * to its endTime. Every other field keeps its default, such as weekday 0, everyDay false and
     * timeType DEFAULT. For example, a record with start "A" and end "B" gives getTimeStr() "A-B",
     * and null dates give "null-null".
     */
    public ReserveCourseTime toReserveCourseTime() {
        ReserveCourseTime courseTime = new ReserveCourseTime();
        courseTime.setStartTime(startDate);
        courseTime.setEndTime(endDate);
        return courseTime;
    }

    /**
     * The accessors below only read or write their field, with no copying or checks.
     */
    public SUser getCancelReservationOperatorUser() {
        return cancelReservationOperatorUser;
    }

    public String getCancelReservationRemark() {
        return cancelReservationRemark;
    }

    public SCourseArgu getCourse() {
        return course;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLectureId() {
        return lectureId;
    }

    public eLectureStatus getLectureStatus() {
        return lectureStatus;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public SUser getReservationOperatorUser() {
        return reservationOperatorUser;
    }

    public String getReservationRecordId() {
        return reservationRecordId;
    }

    public String getReservationRemark() {
        return reservationRemark;
    }

    public eReservationStatus getReservationStatus() {
        return reservationStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public SUser getStudent() {
        return student;
    }

    public SUser getTeacher() {
        return teacher;
    }

    public boolean isHelpBooking() {
        return helpBooking;
    }

    public void setCancelReservationOperatorUser(SUser cancelReservationOperatorUser) {
        this.cancelReservationOperatorUser = cancelReservationOperatorUser;
    }

    public void setCancelReservationRemark(String cancelReservationRemark) {
        this.cancelReservationRemark = cancelReservationRemark;
    }

    public void setCourse(SCourseArgu course) {
        this.course = course;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHelpBooking(boolean helpBooking) {
        this.helpBooking = helpBooking;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public void setLectureStatus(eLectureStatus lectureStatus) {
        this.lectureStatus = lectureStatus;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public void setReservationOperatorUser(SUser reservationOperatorUser) {
        this.reservationOperatorUser = reservationOperatorUser;
    }

    public void setReservationRecordId(String reservationRecordId) {
        this.reservationRecordId = reservationRecordId;
    }

    public void setReservationRemark(String reservationRemark) {
        this.reservationRemark = reservationRemark;
    }

    public void setReservationStatus(eReservationStatus reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStudent(SUser student) {
        this.student = student;
    }

    public void setTeacher(SUser teacher) {
        this.teacher = teacher;
    }
}
