package com.quanevan.service.user.model;

public class SSchoolCount {
    public String classCount;
    public String employCount;
    public String studentCount;
}
