/*
 * Pairs one series with its list of course arguments and an expanded flag, so the series can be
 * shown as one entry whose courses depend on that flag.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.social.model.offlineCourse.SeriesResponse;

import java.util.List;

/**
 * 课程显示的条目信息
 */

public class SeriesParent {

    private SeriesResponse.Series series;
    private List<SCourseArgu> courseList;
    private boolean isExpand;

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show through
     * getCourseList.
     */
    public SeriesParent(SeriesResponse.Series series, List<SCourseArgu> courseList, boolean isExpand) {
        this.series = series;
        this.courseList = courseList;
        this.isExpand = isExpand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public List<SCourseArgu> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<SCourseArgu> courseList) {
        this.courseList = courseList;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setSeries(SeriesResponse.Series series) {
        this.series = series;
    }

    public SeriesResponse.Series getSeries() {
        return series;
    }
}
