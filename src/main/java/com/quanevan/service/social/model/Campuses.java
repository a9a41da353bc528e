/*
 * Plain record for one campus; staff and student counts, type and status are all strings rather
 * than numbers.
 */
package com.quanevan.service.social.model;

public class Campuses {
    public String id;
    public String title;
    public String address;
    public String shortTitle;
    public String campusStaffCount;
    public String campusStudentCount;
    public String mobile;
    public String email;
    public String principal;// 校长
    public String campusType;
    public String campusStatus;
}
