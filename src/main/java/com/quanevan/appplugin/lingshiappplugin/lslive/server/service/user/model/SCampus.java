/*
 * Campus entry with branding, server and institution identifiers and its list of subjects;
 * getSubject picks one subject from that list by institution id.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import java.util.List;

// 分校区
public class SCampus {
    public String course;
    public String domain;
    public String instLogoUrl;
    public String title;
    public String desc;
    public String photoUrl;
    public String adminUserName;
    public String courseName;
    public String courseType;
    public String serverId;
    public String instId;  //校区ID
    public String instCode;
    public boolean isMainSchool;  //是否为总校
    public List<SSubject> courses; //课程

    public SCampus() {
    }

    public SCampus(List<SSubject> courses) {
        this.courses = courses;
    }

    /**
     * Linear scan that returns the first subject whose instId equals the argument, or null when
     * courses is null or nothing matches; the argument must be non-null because equals is called
     * on it.
     */
    public SSubject getSubject(String instId) {
        SSubject result = null;
        if (courses != null) {
            for (SSubject subject : courses) {
                if (instId.equals(subject.instId)) {
                    result = subject;
                    break;
                }
            }
        }

        return result;
    }
}
