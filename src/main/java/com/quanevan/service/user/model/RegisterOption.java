/*
 * Registration form data held in public fields. It covers identity, contact, password and repeated
 * password, verification codes, role, trial and duration settings, school details, register type
 * and department ids.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.social.model.eGroupRole;

import java.util.List;

public class RegisterOption {
    public String nicknameNote;
    public String username;
    public String mobile;
    public String campusId;
    public String nickname;
    public String endDate;
    /**
     * This is an int, so an unset gender reads as 0.
     */
    public int gender;
	public String email;
    public String remark;
    public String password;
    public String regCode;
    public String birthday;
    public String repassword;
    public String smsCode;//短信验证码
    public eGroupRole role;//角色 0 学生，1 老师，2 校长，3管理员，  10：班长
    /**
     * isTrial and duration are primitives, so when unset they read as false and 0.
     */
    public boolean isTrial;
    public int duration;
    public eTimeDurType timeDurType;
    public eTimeType timeType;

    public String school;//学校
    public String grade;//年级
    public String startDate;//老师开始工作的时间
    public boolean ishomeschoolAccount;//是否是自学帐号
    public String homeAddress;//家庭住址
    public eRegisterType registerType;
    public List<String> deptIds;



}
