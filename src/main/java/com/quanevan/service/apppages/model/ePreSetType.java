package com.quanevan.service.apppages.model;

/**
 * v3 当前模块数据类型
 */
public enum ePreSetType {

    /**
     * Each main type is followed by its sub_ entries. course has four sub_common entries and no
     * sub_common_course. The watermelon entries pair by position, not by name:
     * watermelon_course_map is followed by sub_watermelon_goto_subject.
     */
    homework,                           //作业
    sub_common_homework,

    evaluationCenter,                   //评测中心
    sub_common_evaluationCenter,

    school_schedule,                    //机构课程表
    sub_common_school_schedule,

    schedule,                           //课程表
    sub_common_schedule,

    course,                             //课程
    sub_common_arrange_course,          //课程
    sub_common_lecture_remark,          //上课点评
    sub_common_course_progress,         //上课进度
    sub_common_member_period,           //课时

    classesManage,                      //班级管理
    sub_common_classesManage,

    studentCount,                       //学生数
    sub_common_studentCount,

    employeeCount,                      //员工数
    sub_common_employeeCount,

    cluesManage,                        //客户管理
    sub_common_cluesManage,

    watermelon_buy_course,              //西瓜课程购买按钮
    sub_watermelon_buy_course,

    watermelon_course_map,              //西瓜课程图谱
    sub_watermelon_goto_subject,
}
