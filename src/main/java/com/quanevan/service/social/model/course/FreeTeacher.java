/*
 * Pairs a teacher's user record with a free-status value. Both fields start as null and are set
 * and read only through the accessors.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.user.model.SUser;

public class FreeTeacher {

    private eFreeStatus status;
    private SUser teacher;

    public eFreeStatus getStatus() {
        return status;
    }

    public SUser getTeacher() {
        return teacher;
    }

    public void setStatus(eFreeStatus status) {
        this.status = status;
    }

    public void setTeacher(SUser teacher) {
        this.teacher = teacher;
    }

}
