/*
 * Describes one user in a project: name, nickname, photo, mobile, task total and done counts, last
 * learning and join dates, and departments.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.social.model.department.Department;

import java.io.Serializable;
import java.util.List;

public class SProjectUser implements Serializable {
    public String userName;
    public String photourl;
    public String userId;
    public String mobile;
    public int taskTotalCount;
    public int taskDoneCount;
    public String lastLearnDate;
    public List<Department> departments;
    public String joinWorkcellDate;
    public String nickName;
}
