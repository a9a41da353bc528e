/*
 * Mirrors the signed-in user's profile as a serializable object for the Flutter side. The
 * no-argument constructor leaves the declared defaults, mostly empty strings and false, and
 * fromMyProfile overwrites a subset of the fields with the values from a MyProfile. Fields that
 * method does not touch keep their defaults or whatever was set on them directly.
 */
package com.quanevan.appplugin.lingshiappplugin.syncUserData;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.mall.model.Dress;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GetAchievementResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eForeignRegionalType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SInstitution;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SLocation;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eCampusType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eRegisterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eTokenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission.iUserFunctionPermission;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyProfile;

import java.io.Serializable;

public class Profile4Flutter implements Serializable {

    /**
     * The empty-string defaults hold only until fromMyProfile runs; that method can replace them
     * with null if the profile has null there.
     */
    public String token = "";
    public String deviceGuid = "";
    public eRegisterType registerType = null;//注册时使用
    public String nickname = "";
    public String photourl = "";
    public String userId = "";
    public String username = "";
    public String gender = "";
    public String birthday = "";
    public String grade = "";//类别：幼儿园  小学 等仅在 取个人信息 接口时返回
    public String school = "";//学校 如-》清华附小 舞蹈 兴趣班仅在 取个人信息 接口时返回
    public String homeAddress = "";//家庭住址仅在 取个人信息 接口时返回
    public String hxUsername = "";//注册时前面返回值hxUsername
    public String email = "";
    public boolean hasQQ = false;
    public boolean hasWeixin = false;
    public boolean isvalidate = false;

    public String instId = "";
    /**
     * Defaults to groupMember; fromMyProfile replaces it with the profile's role, which may be
     * null.
     */
    public eGroupRole role = eGroupRole.groupMember;

    //是否需要绑定手机
    public String mobile = "";

    //用户Achievement成就
    public GetAchievementResponse userAchievement;

    //是否需要强制用户更新密码
    public boolean needUpdatepwd = false;

    //是否点过"修改密码"
    public boolean needChangepwd = false;

    //用户耗材数据
    public Dress dress;

    //个人小程序链接
    public String personalSmallProgramUrl;


    //腾讯音视频接口 用户sig tim
    public String usersig;
    /**
     * Copied from the profile by fromMyProfile, unlike usersig.
     */
    public String txImUserId;
    //物流收货信息
    public String receiveAddress;
    /**
     * Copied from the profile by fromMyProfile together with receiveAddress and receiveName.
     */
    public String receiveMobile;
    /**
     * Copied from the profile by fromMyProfile.
     */
    public String receiveName;

    /**
     * wxTip, wxTdc and wxTdcGroup are each copied one to one from the profile by fromMyProfile.
     */
    public String wxTip;
    public String wxTdc;
    public String wxTdcGroup;

    //终端激活时间
    public String activeDate;

    // 收货地址
    public String province;
    /**
     * city and district are copied from the profile together with province.
     */
    public String city;
    public String district;

    //移动教务管理员2，超级管理员127(根据此判断是否是校长)
    public int adminRole;

    //使用token类型
    public eTokenType tokenType;

    //真人sig tim
    public String realTimeUsersig;
    /**
     * Not assigned by fromMyProfile, so it stays null unless set directly.
     */
    public String txRealTimeUserId;
    //真人网易token
    public String wyAccid;

    //userFunctionPermission
    public iUserFunctionPermission userFunctionPermission;

    //是否是体验账号
    public boolean isExampleAccount;

    //是否是海外账户
    public eForeignRegionalType regionalType;

    //跟读评测字段
    public String level;
    /**
     * aiRecordCount and aiContentCount are not assigned by fromMyProfile and stay null unless set
     * directly.
     */
    public String aiRecordCount;
    public String aiContentCount;


    //公众号名字
    public String wxUsername;

    //校区补课时间
    //例如保存格式是 周X 18:00-19:00 程序中格式化为 周数几 行政周
    public String replaceDates;

    //订购时间
    public String endDate;
    //试用开始日期
    public String trialStart;
    //试用结束日期
    public String trialEnd;
    /**
     * Not assigned by fromMyProfile, so it stays null unless set directly.
     */
    public eCampusType campusType;


    //运营海报
    public String promptMessage;

    //校区id
    public String campusId;
    //校区名称
    public String campusTitle;
    //校区简称
    public String campusShortTitle;
    //对应教务系统principalInstId
    public String principalInstId;
    //是否校区是否具有开放课程(注=非校区或具有开放课程权限）
    public boolean hasActiveCourse;
    //是否校区是否有外教福利
    public boolean hasForeignTeacher;
    //是否领取了订阅账号
    public boolean hasAttentOfficeAccount;
    //是否有设置课表
    public boolean hasTimeTable;
    //是否首次创建校区
    private boolean firstCreatingCampus;

    //来源机构
    public SInstitution institution;

    //经纬度
    public SLocation location;

    //签名时间
    public String sigDate;

    //是否有设置密码
    public boolean hasPassword;

    /**
     * Leaves every field at its declared default until fromMyProfile is called.
     */
    public Profile4Flutter() {
    }

    /**
     * Needs a non-null profile, since its fields are read without a check; a null argument throws
     * NullPointerException on the first line.
     */
    public void fromMyProfile(MyProfile profile) {
        // Each assignment copies the profile's field as is, so null values there replace the
        // empty-string defaults declared above.
        this.token = profile.token;
        this.deviceGuid = profile.deviceGuid;
        this.registerType = profile.registerType;
        this.nickname = profile.nickname;
        this.photourl = profile.photourl;

        this.userId = profile.userId;
        this.username = profile.username;

        this.gender = profile.gender;

        this.birthday = profile.birthday;

        this.grade = profile.grade;
        this.school = profile.school;
        this.homeAddress = profile.homeAddress;

        this.hxUsername = profile.hxUsername;

        this.email = profile.email;

        this.hasQQ = profile.hasQQ;
        this.hasWeixin = profile.hasWeixin;
        this.isvalidate = profile.isvalidate;

        this.instId = profile.instId;

        this.role = profile.role;

        this.mobile = profile.mobile;

        // hasPassword is taken from the profile, while the flags such as hasActiveCourse and
        // needUpdatepwd keep their defaults.
        this.hasPassword = profile.hasPassword;

        this.endDate = profile.endDate;

        this.trialStart = profile.trialStart;

        this.trialEnd = profile.trialEnd;

        this.wxUsername = profile.wxUsername;

        this.wxTip = profile.wxTip;

        this.wxTdc = profile.wxTdc;

        this.wxTdcGroup = profile.wxTdcGroup;

        this.activeDate = profile.activeDate;

        this.receiveAddress = profile.receiveAddress;

        this.receiveMobile = profile.receiveMobile;

        this.receiveName = profile.receiveName;

        this.province = profile.province;

        this.city = profile.city;

        this.district = profile.district;

        // tokenType and txImUserId are the last fields copied; fields like usersig, adminRole and
        // campusId keep their prior values.
        this.tokenType = profile.tokenType;

        this.txImUserId = profile.txImUserId;

    }
}
