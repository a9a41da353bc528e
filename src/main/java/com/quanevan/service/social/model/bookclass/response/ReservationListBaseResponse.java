/*
 * Abstract response whose subclasses each supply a list of some ReservationBeanBase subtype.
 */
package com.quanevan.service.social.model.bookclass.response;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.bookclass.ReservationBeanBase;

import java.util.List;

/**
 * The bound on K lets callers treat any subclass's list as ReservationBeanBase items.
 */
public abstract class ReservationListBaseResponse<K extends ReservationBeanBase> extends BaseResponse {
    public abstract List<K> getReservationCourseList();
}
