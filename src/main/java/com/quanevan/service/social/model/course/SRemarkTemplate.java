/*
 * Describes a teacher's remark template: its title, type, owning instId, enabled flag, the courses
 * it applies to and its scored items (vdoings). Items arrive in vdoings, while removals are sent
 * as rmVdoingIds, and each course entry also acts as an ICoursePair.
 */
package com.quanevan.service.social.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * 教师课程备注模板实体类
 */

public class SRemarkTemplate implements Serializable {

    /**
     * One course linked to the template. The select field marks whether it is chosen, and the
     * ICoursePair getters return its title, lecture type and open type.
     */
    public static class CoursesBean implements Serializable, ICoursePair {
        public String courseId;
        public String courseTitle;
        public eLectureType lectureType;
        public boolean select;

        private eCourseOpenType openType;

        public CoursesBean(String courseId, String courseTitle, eLectureType lectureType, boolean select, eCourseOpenType openType) {
            this.courseId = courseId;
            this.courseTitle = courseTitle;
            this.lectureType = lectureType;
            this.select = select;
            this.openType = openType;
        }

        @Override
        public String getCourseTitle() {
            return courseTitle;
        }

        @Override
        public eLectureType getCourseType() {
            return lectureType;
        }

        @Override
        public eCourseOpenType getOpenType() {
            return openType;
        }

        public void setOpenType(eCourseOpenType openType) {
            this.openType = openType;
        }
    }

    public static class VdoingsBean implements Serializable {
        public String recordVdoingId;
        public String vdoingTitle;
        public int score;
        public String vdoingId;

        //用于排序使用的字段
        public int index;

        public VdoingsBean() {
        }

        /**
         * Creates an item with only its sort index set; the other fields stay null or zero.
         */
        public VdoingsBean(int index) {
            this.index = index;
        }
    }


    public List<String> courseIds;
    public String templateId;
    public String type;
    public String title;
    public String instId;
    public String enable;

    //上传的话，用此参数
    public List<String> rmVdoingIds;

    //下载的话，用的此参数，显示属性
    public List<VdoingsBean> vdoings;

    public List<CoursesBean> courses;

    /** The remark text written while the template is in use. */
    public String content;


    /**
     * The flag is stored as a string, and only the exact text "true" gives true, so null, "True"
     * and "1" all read as disabled.
     */
    public boolean getEnable() {
        return "true".equals(enable);
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }


}
