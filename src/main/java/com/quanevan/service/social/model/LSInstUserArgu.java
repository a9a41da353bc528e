/*
 * Request arguments for updating an institution user; the two constructors differ only in whether
 * deptIds is set.
 */
package com.quanevan.service.social.model;

import java.util.List;

//机构用户更新请求类
public class LSInstUserArgu {
    public String instId;
    public String mobile;
    public String userId;
    public String role;
    public List<String> deptIds;

    /**
     * Leaves deptIds null; the five-argument constructor is needed to send department ids.
     */
    public LSInstUserArgu(String instId, String mobile, String userId, String role) {
        this.instId = instId;
        this.mobile = mobile;
        this.userId = userId;
        this.role = role;
    }

    public LSInstUserArgu(String instId, String mobile, String userId, String role, List<String> deptIds) {
        this.instId = instId;
        this.mobile = mobile;
        this.userId = userId;
        this.role = role;
        this.deptIds = deptIds;
    }
}
