/*
 * Plain data holder for one student points entry: the amount, a comment, the date, the student and
 * the student's classes.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.user.model.SUser;

import java.util.List;

public class STeacherPoint {

    public String id;

    public int points;

    public String comment;

    public String date;

    public SUser student;

    public List<SGroupInfo> classes;
}
