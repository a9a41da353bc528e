/*
 * Extends ReservationBean with a list of teacher ids as Long values and a reserve course type
 * named removeType, both returned as stored.
 */
package com.quanevan.service.social.model.bookclass;

import java.util.List;

public class ReservationTeachersBean extends ReservationBean {
    private List<Long> teacherIds;
    private eReserveCourseType removeType;

    public eReserveCourseType getRemoveType() {
        return removeType;
    }

    public List<Long> getTeacherIds() {
        return teacherIds;
    }

    public void setRemoveType(eReserveCourseType removeType) {
        this.removeType = removeType;
    }

    public void setTeacherIds(List<Long> teacherIds) {
        this.teacherIds = teacherIds;
    }
}
