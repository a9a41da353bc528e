/*
 * Argument bundle that names one department by id and name and lists the user ids to act on.
 */
package com.quanevan.service.social.model.department;

import java.util.List;

public class DepartmentArgu {
    public String departmentId;
    public String departmentName;
    public List<String> userIds;
}
