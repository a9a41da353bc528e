/*
 * Plain record of one campus's text fields; even the staff and student counts are held as strings,
 * not numbers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public class Campuses {
    public String id;
    public String title;
    public String principal;
    public String campusType;
    public String shortTitle;
    public String campusStatus;
    public String mobile;
    public String address;
    public String email;
    public String campusStaffCount;
    public String campusStudentCount;
}
