/*
 * Serializable holder for one contest: its id, institution id, name, link, and its start, end and
 * submission deadline times, exposed through getters and setters.
 */
package com.quanevan.service.social.model;

import java.io.Serializable;

/**
 * Times are stored as plain strings and are never parsed here, so whatever format arrives is kept
 * unchanged. The snake_case field names carry over into the getter and setter names.
 */
public class ContestItemBean implements Serializable{
    // 竞赛Id
    private int contestId;
    // 比赛链接
    private String contestUrl;
    // 结束时间
    private String end_time;
    // 机构id
    private int instId;
    // 竞赛名称
    private String name;
    // 学校提交结束时间
    private String school_submit_end_time;
    // 开始时间
    private String start_time;
    // 学生提交结束时间
    private String student_submit_end_time;

    /**
     * Returns 0 when no id was set, because an int field defaults to zero.
     */
    public int getContestId() {
        return contestId;
    }

    public String getContestUrl() {
        return contestUrl;
    }

    /**
     * Returns the raw end time string, or null if it was never set.
     */
    public String getEnd_time() {
        return end_time;
    }

    /**
     * Returns 0 when no institution id was set.
     */
    public int getInstId() {
        return instId;
    }

    public String getName() {
        return name;
    }

    public String getSchool_submit_end_time() {
        return school_submit_end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStudent_submit_end_time() {
        return student_submit_end_time;
    }

    public void setContestId(int contestId) {
        this.contestId = contestId;
    }

    public void setContestUrl(String contestUrl) {
        this.contestUrl = contestUrl;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setInstId(int instId) {
        this.instId = instId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchool_submit_end_time(String school_submit_end_time) {
        this.school_submit_end_time = school_submit_end_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStudent_submit_end_time(String student_submit_end_time) {
        this.student_submit_end_time = student_submit_end_time;
    }
}
