/*
 * Argument bundle that pairs a list of user ids with one old department id and a list of
 * department ids.
 */
package com.quanevan.service.social.model.department;

import java.util.List;

public class UserToDepartmentArgu {
    public List<String> userIds;
    public String oldDeptId;
    public List<String> deptIds;
}
