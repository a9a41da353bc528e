/*
 * Extends the course-card enable request into a full edit: title, cover, remark, fixed-price flag
 * and user range. Changes are given as differences: course bindings as bind and unbind ID lists,
 * prices as insert, update and delete lists. Every field is private and has a setter but no
 * getter, and starts null or false until set.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.social.model.course.CourseCardPriceBean;
import com.quanevan.service.social.model.course.CourseTimeCard;
import com.quanevan.service.social.model.course.eUserRange;

import java.util.List;

public class UpdateInstCourseCardArgu extends UpdateCourseCardArgu {

    private List<String> bindCourseIds;
    private String coverUrl;
    /**
     * Deletions name existing prices by CourseTimeCard.CoursePricesId, while inserts and updates
     * carry whole CourseCardPriceBean entries.
     */
    private List<CourseTimeCard.CoursePricesId> deleteCoursePrices;
    private boolean fixPriced;
    private List<CourseCardPriceBean> insertCoursePrices;
    private String remark;
    private String title;
    private List<String> unbindCourseIds;
    private List<CourseCardPriceBean> updateCoursePrices;
    private eUserRange userRange;

    public void setBindCourseIds(List<String> bindCourseIds) {
        this.bindCourseIds = bindCourseIds;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDeleteCoursePrices(List<CourseTimeCard.CoursePricesId> deleteCoursePrices) {
        this.deleteCoursePrices = deleteCoursePrices;
    }

    public void setFixPriced(boolean fixPriced) {
        this.fixPriced = fixPriced;
    }

    public void setInsertCoursePrices(List<CourseCardPriceBean> insertCoursePrices) {
        this.insertCoursePrices = insertCoursePrices;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnbindCourseIds(List<String> unbindCourseIds) {
        this.unbindCourseIds = unbindCourseIds;
    }

    public void setUpdateCoursePrices(List<CourseCardPriceBean> updateCoursePrices) {
        this.updateCoursePrices = updateCoursePrices;
    }

    public void setUserRange(eUserRange userRange) {
        this.userRange = userRange;
    }
}
