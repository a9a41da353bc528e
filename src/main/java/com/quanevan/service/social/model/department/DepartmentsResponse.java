/*
 * BaseResponse that carries a department list, department-user links and two totals.
 * userListTotalCount arrives as a String, while deptTotalPersonCount is an int.
 */
package com.quanevan.service.social.model.department;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class DepartmentsResponse extends BaseResponse {
    public List<Department> departments;
    public List<DepartmentUser> users;
    public String userListTotalCount;
    public int deptTotalPersonCount;
}
