/*
 * Response whose only field is a list of ReservationBean entries, null when never set.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.bookclass.ReservationBean;

import java.util.List;

/**
 *  在线 课表响应
 */
public class ManagementListResponse extends BaseResponse {
    public List<ReservationBean> reservationCourseList;
}
