/*
 * Holds a user's profile as public fields: identifiers, messaging account values, contact and
 * delivery address, campus and role data, linked-account flags and, at the end, student-only
 * details. It repeats many SUser field names but does not extend SUser and has no methods, so
 * helpers such as isAdmin or getShowName are not available on it and role and adminRole must be
 * read directly.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.mall.model.Dress;
import com.quanevan.service.social.model.eGroupRole;

/**
 * 记录用户基本信息
 *
 */
public class SUserProfile {

    public String wyAccid;
    public String wxUsername;
    public String wxTdc;
    public String wxTdcGroup;

    public String userId;
    public String username;
    public eRegisterType registerType;//注册类型
    public String nickname;
    public String signature;//个人签名
    public String photourl;
    public String email;
    public String mobile;
    public String selfIntroduce;
    public String txImUserId;
    public String usersig;
    public String sigDate;
    public String txRealTimeUserId;
    public String realTimeUsersig;
    public String hxUsername;
    public String instId;
    public String homeAddress;
    public String homepage;

    public String province;
    public String city;
    public String district;

    public String receiveName;
    public String receiveMobile;
    public String receiveAddress;

    public String promptMessage;
    public boolean needUpdatepwd; // 是否更新密码
    public boolean needChangepwd;

    public boolean isvalidate; //是否永久账号

    public eGroupRole role;

    public String campusShortTitle;
    public String campusTitle;
    public String campusId;
    public eCampusType campusType;
    /**
     * Uses the same numbering as SUser, where adminRole 1, 2 and 3 split the admin checks; here it
     * is only stored.
     */
    public int adminRole; //1：总监，2：校长，3：老师

    public Dress dress; // 用户装扮
    public String tdcImgUrl;

    public String im;
    public String im2;

    public String mobile2;

    public boolean isExampleAccount;

    public String principalInstId;

    public boolean hasWeixin;
    public boolean hasQQ;
    public boolean hasPassword;
    public boolean hasTimeTable;
    public String wxTip;    //领取提示TDC
    public String personalSmallProgramUrl;// 个人小程序二维码

    /**
     * 学生个人信息专用
     */
    public String gender;
    public String birthday;
    public String level;//等级
    public String grade;//年级
    /**
     * realname is kept apart from nickname and username, and no method here chooses between them.
     */
    public String realname;//真实姓名
    public String school;//学校
    public String activeDate;//激活日期
    public String telephone;//监护人电话
    public String comefrom;//老师邀请码
}
