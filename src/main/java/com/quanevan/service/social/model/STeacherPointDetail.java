/*
 * Holds one day's points budget and usage, together with the per-student points entries.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.user.model.SUser;

import java.util.List;

public class STeacherPointDetail {

    //每日可以分配的积分
    public int maxPoints;

    //每日已经分配的积分
    public int assignedPoints;

    public String date;

    public List<STeacherPoint> userPoints;

    public SUser user;

}
