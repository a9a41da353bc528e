/*
 * Holds one homework entry as a Serializable set of public fields, so it can be passed whole
 * between screens. The three constructors fill the same core fields: id, title, workcellType,
 * date, endDate, dateAtInit and the teacher's name. Each longer constructor adds the teacher ID,
 * and then the completed and undone counts. Any other field starts as null or false until it is
 * filled through the chainable with* methods, hideAssignInfo, or the void setters.
 */
package com.quanevan.tyty.inst.ui.group.homework;

import com.quanevan.service.social.model.eWorkcellType;

import java.io.Serializable;

public class DataItem implements Serializable {

    public String id;

    public String title;


    public String coverUrl;
    public String desc;

    public boolean fromProject;

    public String startDate;
    public String endDate;
    public String date;
    public String dateAtInit;

    /**
     * Counts are kept as strings, exactly as handed to the constructor, and stay null when one of
     * the two shorter constructors is used.
     */
    public String completedNum;
    public String undoneNum;

    public eWorkcellType workcellType;


    public String requestDate;

    public String teacherUserName;
    public String teacherUserID;

    public String teamId;

    public String mediaId;
    public String duration;

    public boolean hasSupportLateTask;
    public boolean hideAssignInfo;

    /**
     * Leaves teacherUserID, completedNum and undoneNum null.
     */
    public DataItem(String id, String title,
                    eWorkcellType workcellType, String date, String endDate, String dateAtInit, String teacherUserName) {
        this.id = id;
        this.title = title;
        this.workcellType = workcellType;
        this.date = date;
        this.endDate = endDate;
        this.teacherUserName = teacherUserName;
        this.dateAtInit = dateAtInit;
    }

    public DataItem(String id, String title,
                    eWorkcellType workcellType, String date, String endDate, String dateAtInit, String teacherUserName, String teacherUserID) {
        this.id = id;
        this.title = title;
        this.workcellType = workcellType;
        this.date = date;
        this.endDate = endDate;
        this.teacherUserName = teacherUserName;
        this.dateAtInit = dateAtInit;
        this.teacherUserID = teacherUserID;
    }

    public DataItem(String id, String title,
                    eWorkcellType workcellType, String date, String endDate, String dateAtInit, String teacherUserName, String teacherUserID, String completedNum, String undoneNum) {
        this.id = id;
        this.title = title;
        this.workcellType = workcellType;
        this.date = date;
        this.endDate = endDate;
        this.teacherUserName = teacherUserName;
        this.dateAtInit = dateAtInit;
        this.teacherUserID = teacherUserID;
        this.completedNum = completedNum;
        this.undoneNum = undoneNum;
    }


    public String getStartDate() {
        return startDate;
    }

    /**
     * Returns this, like the with* methods, so it can be chained right after a constructor, e.g.
     * new DataItem(...).withCoverUrl(url).hideAssignInfo(true).
     */
    public DataItem hideAssignInfo(boolean hideAssignInfo) {
        this.hideAssignInfo = hideAssignInfo;
        return this;
    }

    public void setHasSupportLateTask(boolean hasSupportLateTask) {
        this.hasSupportLateTask = hasSupportLateTask;
    }

    /**
     * No constructor sets startDate; this setter is its only way in, and getStartDate returns null
     * until it is called.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public DataItem withCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public DataItem withDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public DataItem withDuration(String duration) {
        this.duration = duration;
        return this;
    }

    public DataItem withFromProject(boolean fromProject) {
        this.fromProject = fromProject;
        return this;
    }

    public DataItem withMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }
}
