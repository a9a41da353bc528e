/*
 * Order-period entry that also records the course goods id and goods type it belongs to.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.order.model.eGoodsSourceType;

public class CourseTimeOrderPeriodsBean extends SCourseOrder.ClassOrderPeriodsBean {

    private String courseGoodsId;
    private eGoodsSourceType courseGoodsType;


    public String getCourseGoodsId() {
        return courseGoodsId;
    }

    public void setCourseGoodsId(String courseGoodsId) {
        this.courseGoodsId = courseGoodsId;
    }

    /**
     * Null and course both read back as course, so callers never receive null. Any other type,
     * such as courseCard, is returned unchanged.
     */
    public eGoodsSourceType getCourseGoodsType() {
        return courseGoodsType==null||courseGoodsType==eGoodsSourceType.course?
                eGoodsSourceType.course:courseGoodsType;
    }

    public void setCourseGoodsType(eGoodsSourceType courseGoodsType) {
        this.courseGoodsType = courseGoodsType;
    }
}
