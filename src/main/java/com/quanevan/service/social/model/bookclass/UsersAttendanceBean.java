/*
 * Pairs one lecture id with the list of per-user lecture records for it, as a serializable value.
 * The setter stores the caller's list itself, so later changes the caller makes to that list show
 * through the getter.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.social.model.course.SUserLecture;

import java.io.Serializable;
import java.util.List;

public class UsersAttendanceBean implements Serializable
{

    private String lectureId;
    private List<SUserLecture> lectureUsers;

    public String getLectureId()
    {
        return lectureId;
    }

    public List<SUserLecture> getLectureUsers()
    {
        return lectureUsers;
    }

    public void setLectureId(String lectureId)
    {
        this.lectureId = lectureId;
    }

    public void setLectureUsers(List<SUserLecture> lectureUsers)
    {
        this.lectureUsers = lectureUsers;
    }
}
