/*
 * Summarizes a project workcell: type, title, duration, project type, description, snapshot,
 * creator, creation, start, end and publish dates, template and hidden flags, training status, and
 * counts of users and task settings; SProjectDetail builds on it.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.user.model.SUser;

import java.io.Serializable;

public class SProjectWorkcell implements Serializable {
    public String workcellId;
    public eWorkcellType workcellType;
    public String title;
    public String duration;
    public eQueryProjectType projectType;
    public String desc;
    public String snapshotPhoto;
    public String dateCreated;
    public String remark;
    public SUser createdUser;
    public String workcellStartDate;
    public String workcellEndDate;
    public boolean hasTemplate;
    public eTrainWorkcellStatus trainWorkcellStatus;
    public int workcellUserCount;
    public int taskSettingsCount;
    public String publishedDate;
    public boolean hidden;
}
