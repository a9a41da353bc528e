/*
 * Extends SUser with a lecture status, starting as done, and the class hours the user consumed as
 * a BigDecimal.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.social.model.course.eLectureStatus;

import java.math.BigDecimal;

/**
 * 记录班级用户课时
 *
 */
public class SUserClassPeriod extends SUser {

    public eLectureStatus lectureStatus = eLectureStatus.done;    //0 未确认收入 1 确认收入

    public BigDecimal consuming;//消费课时
}
