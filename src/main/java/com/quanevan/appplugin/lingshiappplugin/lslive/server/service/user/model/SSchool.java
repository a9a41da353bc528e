/*
 * Serializable school summary: domain, admin name, branding, course name and a typed course type,
 * server id, and both a long institution id and a short code.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import java.io.Serializable;

public class SSchool implements Serializable {
    public String domain;
    public String adminUserName;
    public String title;
    public String desc;
    public String photoUrl;
    public String instLogoUrl;
    public String course;
    public String courseName;
    public eSubjectType courseType; //课程英文
    public String serverId;
    public String instId;  //长ID
    public String instCode;//短ID
}
