package com.quanevan.service.user.model;

/**
 * role is a String code here, not an eGroupRole. Convert it before comparing with enum roles.
 */
public class SChangeUserRole {


    /**
     * 用户的当前级别
     */
    public String role; //  注册用户 类型:0 学生，1 老师，2 校长，3管理员 10.班长


}
