package com.quanevan.service.social.model.external;

/**
 * Every field is a String, including the counts, flags and sequence, so callers must parse before
 * doing numeric or boolean work.
 */
public class WatermelonCourse {

    public String isDropout; // 课程是否结束
    public String isPreTransferred;// 是否挑班
    public String isPreLectureLearned; // 用户是否学过该节课
    public String coursesCount; // 该课程包含总课程数
    public String unlockedCoursesCount; //该课程已解锁课程数
    public String curriculumLineId; //课程线id
    public String curriculumLineName; //课程线名称
    public String curriculumCatalogOid; //目录oid
    public String curriculumCatalogName; //目录名称
    public String curriculumCatalogSequence; //目录排序
    public String courseTemplateOid; //课程模板oid
}
