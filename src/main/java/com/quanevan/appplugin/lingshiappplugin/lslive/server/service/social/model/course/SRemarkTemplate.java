/*
 * Serializable remark template with its bound courses and homework items. enable is stored as text
 * and read as a boolean through getEnable. CoursesBean exposes a course through the ICoursePair
 * methods, and VdoingsBean carries one homework item with its position and score.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import java.io.Serializable;
import java.util.List;

public class SRemarkTemplate implements Serializable {

    /**
     * templateId	模板ID
     * title	模板名称
     * type	模板类型
     * enable	是否有效
     * instId	模板所属机构
     * courses 绑定的课程列表
     * vdoings 绑定的作业列表
     */

    public String templateId;
    public String title;
    public String type;
    public String enable;
    public String instId;
    public List<String> courseIds;
    public List<String> rmVdoingIds;
    public List<CoursesBean> courses;
    public List<VdoingsBean> vdoings;

    public boolean getEnable() {
        // Case-sensitive: only the exact text "true" counts. A null enable gives false.
        return "true".equals(enable);
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    /**
     * select	是否被选中
     * courseId	课程ID
     * courseTitle 课程标题
     */
    public static class CoursesBean implements Serializable, ICoursePair {
        public String courseId;
        public String courseTitle;
        public boolean select;
        public eLectureType lectureType;
        /**
         * Private, and reached through getOpenType, which ICoursePair requires, and through
         * setOpenType.
         */
        private eCourseOpenType openType;

        public CoursesBean(String courseId, String courseTitle, eLectureType lectureType, boolean select, eCourseOpenType openType) {
            this.courseId = courseId;
            this.courseTitle = courseTitle;
            this.lectureType = lectureType;
            this.select = select;
            this.openType = openType;
        }

        @Override
        public eCourseOpenType getOpenType() {
            return openType;
        }

        public void setOpenType(eCourseOpenType openType) {
            this.openType = openType;
        }

        @Override
        public String getCourseTitle() {
            return courseTitle;
        }

        /**
         * Returns lectureType, so ICoursePair callers see the lecture type as the course type.
         */
        @Override
        public eLectureType getCourseType() {
            return lectureType;
        }
    }

    /**
     * vdoingId	作业ID
     * vdoingTitle	作业名称
     * recordVdoingId 录课作业ID
     * score 作业评级
     */
    public static class VdoingsBean implements Serializable {

        /**
         * index is not in the field list above; the one-argument constructor sets only index and
         * leaves the ids null and score 0.
         */
        public String vdoingId;
        public String vdoingTitle;
        public String recordVdoingId;
        public int index;
        public int score;

        public VdoingsBean() {
        }

        public VdoingsBean(int index) {
            this.index = index;
        }
    }

}
