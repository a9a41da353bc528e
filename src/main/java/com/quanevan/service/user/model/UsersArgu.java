/*
 * Request wrapper holding one UserVos with user id, name, eGroupRole and subject list; it has the
 * same shape as UserSubjectArgu but no time-limit fields.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.social.model.eGroupRole;

import java.util.List;

public class UsersArgu {
    public UserVos SubjectArgu;


    public UsersArgu(UserVos subjectArgu) {
        this.SubjectArgu = subjectArgu;
    }

    public static class UserVos {

        public String userId;

        public String userName;

        public eGroupRole role;
        //教师可登录账号的课程id列表
        public List<StudentSubjectResponse.UserVos> subjects;
    }

}
