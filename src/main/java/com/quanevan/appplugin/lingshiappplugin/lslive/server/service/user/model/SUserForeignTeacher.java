/*
 * Extends the user record with foreign-teacher booking data: class period, a partial course list,
 * source and bind scope, a shadow user id, a reservation id, recommendation text and reasons,
 * price and salary, and two flags. Inherited role checks and search work unchanged on these
 * objects, because all added members are plain state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.bookclass.eBindScope;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.bookclass.eForeignSource;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SCourseArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SRecommondReasons;

import java.math.BigDecimal;
import java.util.List;

public class SUserForeignTeacher extends SUser {
    public BigDecimal classPeriod;
    public List<SCourseArgu> partCourses;
    /**
     * This class offers only a getter for source, and the same holds for bindScope below, so
     * neither can be changed through its own methods.
     */
    private eForeignSource source;
    private eBindScope bindScope;

    /**
     * Kept apart from the inherited userId and exposed through its own accessor pair.
     */
    private String foreignTeacherShadowUserId;
    /**
     * Separate from the inherited reservationRecordId; each has its own accessors.
     */
    private String reservationId;
    private String recommendation;
    private List<SRecommondReasons> recommondReasons;

    /**
     * Price and salary are kept as strings, unlike the BigDecimal classPeriod, so any arithmetic
     * needs parsing first.
     */
    private String price;
    private String salary;

    /**
     * Public, and read through isHasAddForeignTeacher; this class has no setter for it.
     */
    public boolean hasAddForeignTeacher;
    /**
     * Starts false; its setter is named setFromSelectedSubview, without the "is" prefix.
     */
    private boolean isFromSelectedSubview = false;

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public boolean isHasAddForeignTeacher() {
        return hasAddForeignTeacher;
    }

    public eBindScope getBindScope() {
        return bindScope;
    }


    public BigDecimal getClassPeriod() {
        return classPeriod;
    }


    public eForeignSource getSource() {
        return source;
    }

    public String getForeignTeacherShadowUserId() {
        return foreignTeacherShadowUserId;
    }

    public void setForeignTeacherShadowUserId(String foreignTeacherShadowUserId) {
        this.foreignTeacherShadowUserId = foreignTeacherShadowUserId;
    }

    public List<SCourseArgu> getPartCourses() {
        return partCourses;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public List<SRecommondReasons> getRecommondReasons() {
        return recommondReasons;
    }

    public void setRecommondReasons(List<SRecommondReasons> recommondReasons) {
        this.recommondReasons = recommondReasons;
    }

    public boolean isFromSelectedSubview() {
        return isFromSelectedSubview;
    }

    public void setFromSelectedSubview(boolean fromSelectedSubview) {
        isFromSelectedSubview = fromSelectedSubview;
    }
}
