/*
 * Serializable response listing UserVos records, each with user, server, role, group and
 * institution ids, course name, subject, domain, hasHour, hasSubject and a @Checkable check flag;
 * UserSubjectArgu and UsersArgu reuse UserVos for their subjects lists.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.Checkable;

import java.io.Serializable;
import java.util.List;

public class StudentSubjectResponse extends BaseResponse implements Serializable {
    public List<UserVos> userVos;

    public static class UserVos implements Serializable {
        public String userId;
        public String courseName;
        public String subject;
        public String serverId;
        public String roleId;
        public String groupId;
        public boolean hasHour;
        public boolean hasSubject;
        public String instId;
        public String domain;
        @Checkable
        public boolean check;
    }
}
