/*
 * Links one SUser to a Department with a duty code, audit fields and that user's groups.
 * isPrincipal compares duty with the constant ManageType.
 */
package com.quanevan.service.social.model.department;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.SUser;

import java.util.List;

public class DepartmentUser{
    public static final String ManageType = "1";
    public String id;
    public String duty;//1为主岗
    public String deleted;
    public String dateCreated;
    public String dateModified;
    public SUser user;
    public Department department;
    //班级信息
    public List<SGroupInfo> groups;
    //能否取消选中
    public boolean canCancelSelect = true;


    /**
     * equals is called on the constant, so a null duty gives false rather than throwing.
     */
    public boolean isPrincipal() {
        return ManageType.equals(this.duty);
    }
}
