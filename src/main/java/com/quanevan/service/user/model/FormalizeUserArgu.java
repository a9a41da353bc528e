package com.quanevan.service.user.model;

import java.util.List;

public class FormalizeUserArgu {

    public static class SubjectItem {

        /**
         * purchaseCourse is the only numeric field. The ids and the type are passed as Strings.
         */
        public SubjectItem(String instId, String subjectName, String subjectType, int purchaseCourse) {
            this.instId = instId;
            this.subjectName = subjectName;
            this.subjectType = subjectType;
            this.purchaseCourse = purchaseCourse;
        }

        public String instId; //instId 机构id

        public String subjectName; //	"2017暑假课计划-趣味概率（小五）" subjectName 课程名称

        public String subjectType; //	"1" subjectType 课程类型

        public int purchaseCourse;

    }

    /**
     * Kept as a String holding "0" or "1", not as an int.
     */
    public String gender; // 性别： 0=女，1=男

    public String nickName; //昵称

    public String userId; //	意向学员用户id

    public String phone; //手机号

    public String userName; //用户名

    public String ishomeschoolAccount;

    public String remark; //备注

    public String addValidateTime; //验证通过时间

    public String introducerId; //员工id

    public String enrollmentSourceId; //枚举id

    public String enrollmentSourceDesc; //enrollment_source_id不为空时是baseDictionaries字典值，反之是员工id

    /**
     * Items are SubjectItem objects, each carrying its own instId.
     */
    public List<SubjectItem> subjectList; // courses	[{subjectType,subjectName}] 创建的科目 subjectName：科目名称，subjectType：科目类型  SSubject[]

    public String  nickNameNote; //备注姓名

    public String  introducerName;

    public String  introducerType; //邀约/转介人类型

    public String intendedStudentId; //意向学员id

    public String classId; //班级id

}
