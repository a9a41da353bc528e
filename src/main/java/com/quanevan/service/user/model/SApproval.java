package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.eGroupRole;

public class SApproval extends BaseResponse {

    public String auditId;//申请 ID
    public String instId;
    public String instTitle;
    public eApprovalStatus auditStatus;//状态 e001 申请中 e002 同意，e003 拒绝
    public String mobile;
    public SUser auditUser;//审核人
    public SUser inviteUser;
    public String auditUserId;
    public String inviteUserId;
    public String userName;
    public String nickName;
    public String gender;
    /**
     * userType uses the 2/3/4/6 codes and role uses the eGroupRole 0/1/2/3/10 codes. The
     * numberings differ, so never map one onto the other by value.
     */
    public String userType;//注册用户类型：2学生3老师4校长，6机构管理员
    public eGroupRole role; //  注册用户 类型:0 学生，1 老师，2 校长，3管理员 10.班长
    public String applicationTime;//申请时间
    public String auditTime; //审核时间
    // 用户注册专享字段
    public String timeType;//	授权期数时间单位	String	e209(年)/e200(月)/e000(天)
    public String timeDurType;//	授权期长时间单位	String	e208(季度)/e209(年)/e200(月)/e000(天)
    public String duration;//	授权期长	String
    public String endDate;//	使用结束时间	String
    public eSubjectType courseType;
    public eRegisterOrigin registerOrigin;//等于2为注册申请表（之前的SApproval字段均在注册申请表里），等于3为开通申请表
}
