/*
 * Holds a lead, a prospective student not yet enrolled, as returned by the server, with follow-up,
 * account, address, course and deletion details. toIntendUser copies it into the SIntendUser shape
 * and turns the numeric id into a string. getIntentionSubjectStr builds a short label of the
 * intended course names for display.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SSubject;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eClueGenderType;

import java.io.Serializable;
import java.util.List;

/**
 * 还没有入学的潜在意向学生（线索）实体类
 */
public class SIntentionStudent implements Serializable {
    public String studentType;//客户类型：0：未入学，1：已入学
    public String avatar;//头像
    /**
     * Selection state for the UI only; toIntendUser does not copy it.
     */
    public boolean isSelected = false;//是否选中

    /**
     * An int here but a String on SIntendUser; toIntendUser converts it, so 42 becomes "42".
     */
    public int id;//线索ID
    public String studentName;//线索名称
    public String phone;//手机号码
    public String realPhone;//真实手机号码
    public eClueGenderType gender;//性别
    public String genderDesc;//性别描述
    public int age;//年龄
    public String ageDesc;//年龄描述
    public String birthday;//生日
    public eClueStudentStatus studentStatus;//状态（0：正常，1：待分配，-1：已删除）
    public String intentionLevel;//意向级别
    public String intentionLevelDesc;//意向级别描述

    public String traceType;//来源
    public String traceTypeDesc;//来源描述
    public String tracerId;//跟进人ID
    public String tracerAccount;//跟进人事件ID
    public String tracerName;//跟进人名称
    public String traceContentDesc;//跟进状况描述
    public String traceStage;//跟进阶段ID
    public String intendedId;//意向书ID
    public boolean isMine;//是否拥有管理员权限
    public boolean isPool;//是否来源公海账号

    public String formastudentId;//学生formaID 是转正学生id，0时代表还没转正

    public String appAccount;//APP账号
    public int appAccountStatus;//app账号状态，0待激活，1激活，2禁用（变为禁用后，名下所有账号的APP账号变为禁用）

    public String enrollmentSourceId;//线索入库来源ID
    public String enrollmentSourceDesc;//线索入库来源描述
    public String introducerId;//介绍人ID
    public String introducerName;//介绍人名称
    public String address;
    public String province;//省
    public String city;//市
    public String district;//区
    public String detailedAddress;//详细地址
    public String grade;//年级
    public String gradeDesc;//年级描述
    public String subjectId;
    public String school;//学校
    public String createTime;//时间
    public String cycleTime;//意向日期
    public String remark;//备注
    public List<SSubject> courses;//当前学生已有的意向课程
    public String traceTime;// 最近一次跟进时间
    public String traceContent;//跟进内容
    //删除者信息
    public String deleteUserId;
    public String deleteReason;
    public String deleteType;
    public String deleteUser;
    public String deleteUserAccount;
    public String deleteReasonDesc;

    public int isCycleBin;//是否是垃圾篓，0-不是，1-是

    /**
     * Builds a new SIntendUser field by field, and the courses list is shared by reference.
     * subjectId, intendedId, cycleTime, traceTime, traceContent and the deletion fields are not
     * copied, so the result carries none of them.
     */
    public SIntendUser toIntendUser() {
        SIntendUser intendStudent = new SIntendUser();
        intendStudent.id = String.valueOf(id);
        intendStudent.avatar = avatar;
        intendStudent.studentName = studentName;
        intendStudent.phone = phone;
        intendStudent.realPhone = realPhone;
        intendStudent.gender = gender;
        intendStudent.genderDesc = genderDesc;
        intendStudent.age = age;
        intendStudent.ageDesc = ageDesc;
        intendStudent.birthday = birthday;
        intendStudent.studentType = studentType;
        intendStudent.studentStatus = studentStatus;
        intendStudent.intentionLevel = intentionLevel;
        intendStudent.intentionLevelDesc = intentionLevelDesc;
        intendStudent.traceType = traceType;
        intendStudent.traceTypeDesc = traceTypeDesc;
        intendStudent.tracerAccount = tracerAccount;
        intendStudent.tracerId = tracerId;
        intendStudent.tracerName = tracerName;
        intendStudent.traceContentDesc = traceContentDesc;
        intendStudent.traceStage = traceStage;
        intendStudent.isMine = isMine;
        intendStudent.isPool = isPool;
        intendStudent.formastudentId = formastudentId;
        intendStudent.appAccount = appAccount;
        intendStudent.appAccountStatus = appAccountStatus;

        intendStudent.enrollmentSourceId = enrollmentSourceId;
        intendStudent.enrollmentSourceDesc = enrollmentSourceDesc;
        intendStudent.introducerId = introducerId;
        intendStudent.introducerName = introducerName;
        intendStudent.address = address;
        intendStudent.province = province;
        intendStudent.city = city;
        intendStudent.district = district;
        intendStudent.detailedAddress = detailedAddress;

        intendStudent.grade = grade;
        intendStudent.gradeDesc = gradeDesc;
        intendStudent.createTime = createTime;
        intendStudent.courses = courses;
        intendStudent.isCycleBin = isCycleBin;

        intendStudent.school = school;
        intendStudent.remark = remark;
        return intendStudent;
    }

    //意向课程 返回由 / 线分割的字符串
    public String getIntentionSubjectStr() {
        // Joins non-empty course names with "/" and caps the total length of the names at 8
        // characters; the slashes do not count toward that cap.
        StringBuilder stringBuilder = new StringBuilder();
        if (courses != null && !courses.isEmpty()) {
            int allCount = 0;
            for (int i = 0; i < courses.size(); i++) {
                String intentionSubjectName = courses.get(i).courseName;
                if (!TextUtils.isEmpty(intentionSubjectName)) {
                    allCount += intentionSubjectName.length();
                    // Once the running total passes 8, the current name is cut to the characters
                    // still left under the cap and "..." ends the text. With Math and Piano, Math
                    // brings the total to 4 and is appended with a slash. Piano brings it to 9, so
                    // the cut keeps 5 - 9 + 8 = 4 characters, giving "Math/Pian...".
                    if (allCount > 8) {
                        // The cut length is never negative, because the total before this name was
                        // at most 8.
                        String subjectName = intentionSubjectName.substring(0, intentionSubjectName.length() - allCount + 8);
                        stringBuilder.append(subjectName).append("...");
                        break;
                    } else {
                        stringBuilder.append(intentionSubjectName);
                        // A slash follows every appended name except the one at the last list
                        // position.
                        if ((i + 1) != courses.size()) {
                            stringBuilder.append("/");
                        }
                    }
                }
            }
        }
        // No courses, a null list or only empty names give "-" instead of an empty string.
        if (TextUtils.isEmpty(stringBuilder)) {
            return "-";
        } else {
            return stringBuilder.toString();
        }
    }
}
