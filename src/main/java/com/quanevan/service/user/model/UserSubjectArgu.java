/*
 * Request wrapper around one UserSubjectVos. It holds a user id, name, eGroupRole and subject
 * list, plus a time limit given either as an end date or as a duration of some eTimeDurType. Each
 * of the two setters clears the other form's fields, so a setter call never leaves both forms set.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.social.model.eGroupRole;

import java.util.List;

public class UserSubjectArgu {
    public UserSubjectVos SubjectArgu;


    public UserSubjectArgu(UserSubjectVos subjectArgu) {
        this.SubjectArgu = subjectArgu;
    }

    public static class UserSubjectVos {

        public String userId;

        public String userName;

        public eGroupRole role;
        //教师可登录账号的课程id列表
        public List<StudentSubjectResponse.UserVos> subjects;

        //时间限制类型 0：active_day（有效天数） | 1：start（开始日期） | 2：end（结束日期）
        public eTimeType timeType;

        public String endDate;

        //计时类型 1：小时 | 2：月 | 3：季度 | 4：年
        public eTimeDurType timeDurType;

        //计时时长
        public int duration;

        //是否家校账户(授权用户为机构会员而非分校订阅会员时为true)
        public boolean ishomeschoolAccount;

        //设置结束日期
        public void setEndDate(String endDate) {
            this.endDate = endDate;
            // Choosing an end date clears timeDurType and duration, so no duration from an earlier
            // setActiveDay remains.
            this.timeType = eTimeType.end;
            this.timeDurType = null;
            this.duration = 0;
        }

        //设置有效天数
        public void setActiveDay(eTimeDurType timeDurType, int duration) {
            this.timeType = eTimeType.active_day;
            this.timeDurType = timeDurType;
            this.duration = duration;
            // Mirror of setEndDate: endDate is nulled, so an earlier end date does not remain
            // beside the duration.
            this.endDate = null;
        }
    }


}
