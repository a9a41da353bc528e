/*
 * Holds the signed-in user's profile on top of ConfigBase. Fields are filled from an AuthResponse
 * at login or from a MyProfileResponse on refresh, returned to defaults by resetProfile, and
 * copied out to SUser or Profile4Flutter. The role chooses which permission object
 * initUserPermissionConfig builds. The end dates (endDate, or trialEnd for trial users) go through
 * surplusDay, which counts whole days from the server date; the expiry reminders and the validity
 * message are built on that count. Several checks read shared state through Global (user.profile,
 * user.adInst, common.serviceDate, common.config) rather than only this instance.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user;

import android.content.Context;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.config.ConfigBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.mall.model.Dress;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CheckActiveCourseResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GetAchievementResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eForeignRegionalType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.AuthResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.MyProfileResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SInstitution;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SLocation;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eCampusType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eRegisterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eTokenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission.GroupAdminUserFunctionPermission;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission.GroupEducatorUserFunctionPermission;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission.GroupGuestUserFunctionPermission;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission.GroupHeadTeacherUserFunctionPermission;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission.GroupMemberUserFunctionPermission;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission.GroupTeacherUserFunctionPermission;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission.GroupTrialUserFunctionPermission;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission.GroupUGCUserFunctionPermission;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission.SalerUserFunctionPermission;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.permissionconfig.userpermission.iUserFunctionPermission;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.DateUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.SpannableStringHelper;
import com.quanevan.appplugin.lingshiappplugin.syncUserData.Profile4Flutter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Name returns a fixed string that does not follow this class's package, so moving or renaming the
 * class leaves that string unchanged.
 */
public class MyProfile extends ConfigBase {


    public boolean hasAttentOfficeAccount;
    public String promptMessage;

    public boolean hasTimeTable;

    public boolean hasActiveCourse;

    public String aiRecordCount;
    public String aiContentCount;

    public Dress dress;

    public String receiveName;
    public String receiveMobile;
    public String receiveAddress;
    public String province;
    public String city;
    public String district;
    public String txImUserId;
    public String sigDate;
    public String usersig;
    public String txRealTimeUserId;
    public String realTimeUsersig;
    public String wyAccid;
    public String level;
    public eTokenType tokenType;              //token的类型
    /**
     * Set to true by fromAuthResponse(AuthResponse) and fromMyProfileResponse, and back to false
     * by resetProfile; the three-argument fromAuthResponse leaves it as it is.
     */
    public boolean isUserAvailable = false;
    /**
     * Filled from the login response in fromAuthResponse, but on a profile refresh it is copied
     * from Global.common.config.token instead of from the response.
     */
    public String token = "";
    public String deviceGuid = "";
    private boolean firstCreatingCampus;

    public String campusId;
    public String campusShortTitle;
    public String campusTitle;
    public eCampusType campusType;

    public boolean needUpdatepwd = false;              //是否需要更新旧密码
    public boolean needChangepwd = false;               //是否需要修改密码

    public boolean isShowTransText = true;

    public String personalSmallProgramUrl;


    public boolean isExampleAccount;

    public eForeignRegionalType regionalType;
    public boolean hasForeignTeacher;

    public MyProfile(Context context) {
        super(context);
    }

    @Override
    public String Name() {
        return "com.quanevan.tyty.common.model.user.MyProfile";
    }

    /**
     * Runs resetProfile before the base clear, so the in-memory fields are back at their defaults
     * by the time ConfigBase clears.
     */
    @Override
    public void clear() {
        resetProfile();
        super.clear();
    }

    public eRegisterType registerType = null;
    public String nickname = "";
    public String photourl = "";
    public String userId = "";
    public String username = "";
    public String gender = "";
    public String birthday = "";
    public String grade = "";
    public String school = "";
    public String homeAddress = "";
    public String hxUsername = "";
    public boolean hasPassword;                //是否有密码


    public String instId = "";

    public String email = "";
    public boolean hasQQ = false;
    public boolean hasWeixin = false;
    public boolean isvalidate = false;
    /**
     * Both response handlers keep the current role when the server sends a null role, so this
     * default survives until a non-null role arrives.
     */
    public eGroupRole role = eGroupRole.groupMember;
    public int adminRole;
    public String principalInstId;
    public SInstitution institution;

    public String mobile = "";//手机号

    public String wxUsername;
    public String wxTip;
    public String wxTdc;
    public String wxTdcGroup;
    public String activeDate;


    public boolean needUpdatepwd() {
        return needUpdatepwd;
    }

    public boolean needChangepwd() {
        return needChangepwd;
    }

    /**
     * Falls back to username only when nickname is null or empty; for example, nickname "" and
     * username "abc" gives "abc". The result can still be an empty string, because resetProfile
     * sets both to "".
     */
    public String getShowName() {
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        } else {
            return username;
        }
    }

    /**
     * Private, and used by both response handlers to store the login name.
     */
    private void setUsername(String username) {
        this.username = username;
    }


    public GetAchievementResponse userAchievement;


    public SLocation location;


    public String endDate;
    public String trialStart;
    public String trialEnd;
    public String replaceDates;

    /**
     * With a birthday and a city present, an invalid mobile alone still counts as complete unless
     * QQ or WeChat is linked; a missing birthday or city makes the result true whatever the mobile
     * is.
     */
    public boolean isInformationInComplete() {
        /*
        1、生日不完善,
        2、（手机号无效 且 使用QQ/微信登录 ）
        3、地址不完善。
         */
        return !hasBirthday() || ((!isMobileValid() && (hasQQ || hasWeixin)) || !hasLocation());
    }

    /**
     * Checks the mobile of the profile held in Global.user.profile, not this instance's own mobile
     * field.
     */
    public boolean isMobileValid() {
        return KidsUtils.isMobileNO(Global.user.profile.mobile);
    }

    /**
     * Treats the literal "0" the same as null or empty, so a server placeholder of "0" counts as
     * having no account name.
     */
    public boolean hasHxUserName() {
        return !TextUtils.isEmpty(hxUsername) && !hxUsername.equals("0");
    }

    /**
     * 是否没有到期限制（无到期日，或到期日不早于2099-12-31）<br>
     */
    public boolean isUnDated() {
        if (endDate == null) {
            return true;
        }
        if (!DateUtils.date.isEarlier(endDate, "2099-12-31")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Trial users count down to trialEnd and everyone else to endDate; a null date gives 1000, so
     * the reminders below stay off.
     */
    public int surplusDay() {
        return surplusDay(role == eGroupRole.groupTrial ? trialEnd : endDate);
    }

    /**
     * Also true once the date has passed, because expired dates give 0 or less; the 1000 sentinel
     * keeps it false.
     */
    public boolean needRemindUserExpire() {
        return surplusDay() <= 7;
    }

    /**
     * Same count as the reminder check, with a tighter threshold of 5 days.
     */
    public boolean needShowValidOnMain() {
        return surplusDay() <= 5;
    }


    /**
     * The null check on trialEndDate runs first, so instExpireLeftDay is never called without an
     * institution trial end date.
     */
    public boolean needReminderInstExpire() {
        return Global.user.adInst.trialEndDate != null && instExpireLeftDay() <= 7;
    }

    /**
     * Always returns false.
     */
    public boolean needPopRenewDialog() {
        return false;
    }

    /**
     * 用户是否超过7天过期
     */
    public boolean userExpireMoreThan7days() {
        // Looks only at endDate, even for trial users; a null endDate gives false.
        return (endDate != null && DateUtils.date.betweenDays(endDate, DateUtils.date.getToday()) > 7);
    }


    /**
     * Adds one to what DateUtils.date.fromToday returns; surplusDay also adds one to its raw day
     * difference.
     */
    public int instExpireLeftDay() {
        return DateUtils.date.fromToday(Global.user.adInst.trialEndDate) + 1;
    }

    /**
     * The plain-text form: it never highlights, so the result is always a String.
     */
    public String getValidityMessage() {
        return getValidityMessage(false).toString();
    }

    /**
     * Starts with a shared validity template filled with the end date. It then adds expired text
     * when surplusDay is 0 or less, or returns a red-highlighted span when 1 to 7 days remain and
     * hightLight is set; otherwise it returns plain text. As a side effect, non-trial calls
     * overwrite the replaceDates field.
     */
    public CharSequence getValidityMessage(boolean hightLight) {
        int leftdate = surplusDay();
        boolean hasPayurl = Global.user.adInst.hasPaymentUrl();
        StringBuilder builder = new StringBuilder();
        String showDate;
        // Trial users always show trialEnd with its dashes turned into dots, without the no-expiry
        // check that applies to other roles.
        if (role == eGroupRole.groupTrial) {
            showDate = trialEnd.replace("-", ".");
            builder.append(String.format(SkinResourcesUtils.getString(AppResources.string.description_appsyyxqz_enq_s), showDate));
        } else {
            if (!isUnDated()) {// 有明确的到期日
                replaceDates = endDate.replace("-", ".");
            } else {
                // An endDate of null, or one not earlier than the 2099 cut-off, shows the
                // no-expiry wording instead of a date.
                replaceDates = SkinResourcesUtils.getString(AppResources.string.description_wxq);
            }
            showDate = replaceDates;
            builder.append(String.format(SkinResourcesUtils.getString(AppResources.string.description_appsyyxqz_enq_s), replaceDates));
        }
        // Because surplusDay adds one, an end date equal to today gives 1 (not expired) and
        // yesterday gives 0 (expired).
        if (leftdate <= 0) {
            builder.append(SkinResourcesUtils.getString(AppResources.string.description_2c_ygq));
            // With a payment URL and isTytyPayment, members get the renew text; without them,
            // members get the other contact text. Non-members get the same text in both branches.
            if (hasPayurl && Global.user.adInst.isTytyPayment) {
                if (Global.user.amIMember()) {
                    builder.append(SkinResourcesUtils.getString(AppResources.string.description_qczxf));
                } else {
                    builder.append(SkinResourcesUtils.getString(AppResources.string.description_qlxxx));
                }
            } else {
                if (Global.user.amIMember()) {
                    builder.append(SkinResourcesUtils.getString(AppResources.string.description_qlxls));
                } else {
                    builder.append(SkinResourcesUtils.getString(AppResources.string.description_qlxxx));
                }
            }
        } else if (leftdate <= 7) {// 7天内过期 显示红色
            if (hightLight) {
                // Passes the red colour and showDate, so the date inside the message is the part
                // that gets decorated; the caller receives a styled CharSequence rather than a
                // String.
                return SpannableStringHelper.decorateAllSubStrings(builder.toString(), SkinResourcesUtils.getColor(AppResources.color.ls_new_color_red), null, showDate);
            }
        }

        return builder.toString();
    }


    /**
     * 计算是否过期
     *
     * @param endDate
     * @return 剩余天数
     */
    private int surplusDay(String endDate) {
        // 1000 is a sentinel far above the 7- and 5-day thresholds, so a missing date reads as
        // "not expiring soon".
        if (endDate == null) {
            return 1000;
        }
        // Formatting the server time and parsing it back drops the time of day, leaving midnight
        // in the default time zone, so both values are whole-day instants.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateTMLTimeformatter = simpleDateFormat.format(new Date(Global.common.serviceDate.getServiceDateToMillis()));
        Date dateTMLTime = null;
        try {
            dateTMLTime = simpleDateFormat.parse(dateTMLTimeformatter);
            long currentTime = dateTMLTime.getTime();
            Date endDateTime = simpleDateFormat.parse(endDate);
            long endTime = endDateTime.getTime();
            // For example, an end date three days after the server date gives 3*86400000/86400000
            // = 3, and the +1 below returns 4; the same day returns 1.
            long result = (endTime - currentTime) / 86400000L;// 天数相差
            return (int) result + 1;
        } catch (ParseException e) {
            e.printStackTrace();
            return 1000;
        }
    }

    /**
     * Only location.city is checked; the separate province, city and district fields of this class
     * are not consulted.
     */
    public boolean hasLocation() {
        return location != null && location.city != null && !location.city.isEmpty();
    }

    public boolean hasBirthday() {
        return birthday != null && !birthday.isEmpty();
    }

    /**
     * Restores only a subset of the fields. endDate, grade, school, homeAddress, adminRole,
     * principalInstId, activeDate, hasPassword, the wx fields, hasActiveCourse, the AI counts and
     * userFunctionPermission are not touched here, so they keep their values until a response
     * overwrites them. tokenType goes back to normal rather than null, and role to groupMember.
     */
    public void resetProfile() {
        isUserAvailable = false;
        token = "";
        deviceGuid = "";
        registerType = null;
        nickname = "";
        photourl = "";
        userId = "";
        username = "";
        gender = "";
        birthday = "";
        hxUsername = "";
        wyAccid = "";
        location = null;
        institution = null;
        tokenType = eTokenType.normal;
        hasQQ = false;
        hasWeixin = false;
        isvalidate = false;
        instId = "";
        role = eGroupRole.groupMember;
        mobile = "";
        email = "";
        userAchievement = null;

        trialStart = null;
        trialEnd = null;
        receiveName = null;
        receiveMobile = null;
        receiveAddress = null;
        province = null;
        city = null;
        district = null;
        txImUserId = null;
        sigDate = null;
        usersig = null;
        txRealTimeUserId = null;
        realTimeUsersig = null;
        needUpdatepwd = false;
        needChangepwd = false;
        promptMessage = null;
        hasTimeTable = false;
        dress = null;
        level = "";
        campusId = null;
        campusShortTitle = null;
        campusTitle = null;
        campusType = null;

        isExampleAccount = false;

        hasForeignTeacher = false;
        regionalType = null;

        this.hasAttentOfficeAccount = false;
    }

    /**
     * Replaces the permission object only when the role matches a listed case. A null or unlisted
     * role keeps any existing object and falls back to the member permissions only when none was
     * set. Within this class it is called only from fromAuthResponse(AuthResponse), so a role
     * change that arrives through fromMyProfileResponse does not rebuild it here.
     */
    public void initUserPermissionConfig() {
        if (role != null) {
            switch (role) {
                case groupEducator://教务老师权限
                    userFunctionPermission = new GroupEducatorUserFunctionPermission();
                    break;
                case groupTrial:
                    userFunctionPermission = new GroupTrialUserFunctionPermission();
                    break;
                case groupMember:
                    userFunctionPermission = new GroupMemberUserFunctionPermission();
                    break;
                case groupAdmin:
                    userFunctionPermission = new GroupAdminUserFunctionPermission();
                    break;
                case groupTeacher:
                    userFunctionPermission = new GroupTeacherUserFunctionPermission();
                    break;
                case saler:
                    userFunctionPermission = new SalerUserFunctionPermission();
                    break;
                case groupUGC:
                    userFunctionPermission = new GroupUGCUserFunctionPermission();
                    break;
                case groupHeadTeacher:
                    userFunctionPermission = new GroupHeadTeacherUserFunctionPermission();
                    break;
                case groupGuest:
                    userFunctionPermission = new GroupGuestUserFunctionPermission();
                    break;

            }

        }
        if (userFunctionPermission == null) {
            this.userFunctionPermission = new GroupMemberUserFunctionPermission();
        }
    }

    /**
     * Stays null until initUserPermissionConfig runs, then always holds some permission object.
     */
    public iUserFunctionPermission userFunctionPermission;


    /**
     * Requires a non-null response.user, which is read directly. Location, mobile, QQ/WeChat flags
     * and trial dates are not set here. The permission object is built last, so it uses the role
     * assigned above.
     */
    public void fromAuthResponse(AuthResponse response) {
        isUserAvailable = true;
        this.token = response.token;
        this.deviceGuid = response.deviceGuid;
        this.registerType = response.registerType;
        nickname = response.user.nickname;
        photourl = response.user.photourl;
        userId = response.user.userId;
        setUsername(response.user.username);
        gender = response.user.gender;
        instId = response.user.instId;
        birthday = response.user.birthday;
        grade = response.user.grade;
        school = response.user.school;
        homeAddress = response.user.homeAddress;
        hxUsername = response.user.hxUsername;
        wyAccid = response.user.wyAccid;

        // tokenType is copied as-is, null included, unlike role, which is only replaced when
        // non-null.
        tokenType = response.tokenType;

        if (response.user.role != null) {
            role = response.user.role;
        }
        adminRole = response.user.adminRole;
        activeDate = response.user.activeDate;
        receiveName = response.user.receiveName;
        receiveMobile = response.user.receiveMobile;
        receiveAddress = response.user.receiveAddress;
        province = response.user.province;
        city = response.user.city;
        district = response.user.district;

        endDate = response.user.endDate;
        dress = response.user.dress;
        level = response.user.level;

        email = response.user.email;

        this.isExampleAccount = response.user.isExampleAccount;

        hasForeignTeacher = response.user.isHasForeignTeacher();
        regionalType = response.user.getRegionalType();

        initUserPermissionConfig();

    }

    /**
     * Updates just these three fields; it does not mark the user available and leaves the rest of
     * the profile untouched.
     */
    public void fromAuthResponse(String deviceGuid, eRegisterType registerType, eTokenType tokenType) {
        this.deviceGuid = deviceGuid;
        this.registerType = registerType;
        this.tokenType = tokenType;

    }

    /**
     * Requires a non-null userProfile. endDate and the trial dates come from the top level of the
     * response, not from userProfile. tokenType, deviceGuid and the permission object are not
     * changed here.
     */
    public void fromMyProfileResponse(MyProfileResponse response) {
        isUserAvailable = true;
        photourl = response.userProfile.photourl;
        setUsername(response.userProfile.username);
        nickname = response.userProfile.nickname;
        birthday = response.userProfile.birthday;
        grade = response.userProfile.grade;
        school = response.userProfile.school;
        homeAddress = response.userProfile.homeAddress;
        userId = response.userProfile.userId;
        gender = response.userProfile.gender;
        location = response.location;
        hasQQ = response.userProfile.hasQQ;
        hasWeixin = response.userProfile.hasWeixin;
        isvalidate = response.userProfile.isvalidate;
        mobile = response.userProfile.mobile;
        instId = response.userProfile.instId;
        if (response.userProfile.role != null) {
            role = response.userProfile.role;
        }
        registerType = response.userProfile.registerType;
        hasPassword = response.userProfile.hasPassword;

        endDate = response.endDate;

        trialStart = response.trialStart;
        trialEnd = response.trialEnd;

        wxUsername = response.userProfile.wxUsername;
        wxTip = response.userProfile.wxTip;

        wxTdc = response.userProfile.wxTdc;
        wxTdcGroup = response.userProfile.wxTdcGroup;

        wyAccid = response.userProfile.wyAccid;


        activeDate = response.userProfile.activeDate;

        receiveName = response.userProfile.receiveName;
        receiveMobile = response.userProfile.receiveMobile;
        receiveAddress = response.userProfile.receiveAddress;
        province = response.userProfile.province;
        city = response.userProfile.city;
        district = response.userProfile.district;
        hxUsername = response.userProfile.hxUsername;

        txImUserId = response.userProfile.txImUserId;
        sigDate = response.userProfile.sigDate;
        usersig = response.userProfile.usersig;

        txRealTimeUserId = response.userProfile.txRealTimeUserId;
        realTimeUsersig = response.userProfile.realTimeUsersig;

        needUpdatepwd = response.userProfile.needUpdatepwd;
        needChangepwd = response.userProfile.needChangepwd;

        promptMessage = response.userProfile.promptMessage;

        hasTimeTable = response.userProfile.hasTimeTable;

        dress = response.userProfile.dress;

        level = response.userProfile.level;

        campusId = response.userProfile.campusId;
        campusShortTitle = response.userProfile.campusShortTitle;
        campusTitle = response.userProfile.campusTitle;
        campusType = response.userProfile.campusType;

        personalSmallProgramUrl = response.userProfile.personalSmallProgramUrl;

        email = response.userProfile.email;

        adminRole = response.userProfile.adminRole;

        principalInstId = response.userProfile.principalInstId;

        this.isExampleAccount = response.userProfile.isExampleAccount;

        // The token is taken from the shared config so the profile stays in step with the token
        // already stored there.
        token = Global.common.config.token;

    }

    /**
     * Stores the counts as given, nulls included; resetProfile leaves them in place.
     */
    public void updateAiData(String aiRecordCount, String aiContentCount) {
        this.aiRecordCount = aiRecordCount;
        this.aiContentCount = aiContentCount;
    }

    /**
     * Copies a subset into a new SUser. endDate, location, QQ/WeChat flags, campus fields and the
     * wx fields are not copied. dress is assigned by reference, so both objects share the same
     * Dress instance.
     */
    public SUser toSUser() {
        SUser user = new SUser();
        user.nickname = nickname;
        user.photourl = photourl;
        user.userId = userId;
        user.username = username;
        user.gender = gender;
        user.birthday = birthday;
        user.hxUsername = hxUsername;
        user.role = role;
        user.mobile = mobile;
        user.instId = instId;
        user.trialStart = trialStart;
        user.trialEnd = trialEnd;
        user.isvalidate = isvalidate;
        user.receiveName = receiveName;
        user.receiveMobile = receiveMobile;
        user.receiveAddress = receiveAddress;
        user.province = province;
        user.city = city;
        user.district = district;
        user.txImUserId = txImUserId;
        user.sigDate = sigDate;
        user.usersig = usersig;

        user.wyAccid = wyAccid;

        user.txRealTimeUserId = txRealTimeUserId;
        user.realTimeUsersig = realTimeUsersig;

        user.needUpdatepwd = needUpdatepwd;
        user.needChangepwd = needChangepwd;

        user.promptMessage = promptMessage;

        user.dress = dress;

        user.level = level;

        user.email = email;

        // The foreign-teacher values go through SUser's setters rather than direct field
        // assignment.
        user.setHasForeignTeacher(hasForeignTeacher);
        user.setRegionalType(regionalType);

        return user;
    }

    /**
     * Uses the same trial/non-trial choice as surplusDay. A null date gives null; otherwise every
     * dash becomes a dot when isShowDotted is true, so a yyyy-MM-dd value comes back as
     * yyyy.MM.dd.
     */
    public String getEndDate(boolean isShowDotted) {
        String showEndDate = role == eGroupRole.groupTrial ? trialEnd : endDate;
        if (showEndDate == null) {
            return null;
        }
        return isShowDotted ? showEndDate.replace("-", ".") : showEndDate;
    }

    /**
     * Refreshes only the IM signature trio; the real-time id and signature and every other field
     * stay as they were.
     */
    public void updateTxFromMyProfileResponse(MyProfileResponse response) {
        usersig = response.userProfile.usersig;
        txImUserId = response.userProfile.txImUserId;
        sigDate = response.userProfile.sigDate;
    }

    /**
     * hasActiveCourse is set only here, so resetProfile leaves its last value in place.
     */
    public void updateActiveCourseInfo(CheckActiveCourseResponse response) {
        hasActiveCourse = response.hasActiveCourse;
    }

    public void setHasAttentOfficeAccount(boolean hasAttentOfficeAccount) {
        this.hasAttentOfficeAccount = hasAttentOfficeAccount;
    }

    /**
     * The copying itself is done by Profile4Flutter.fromMyProfile, which receives this instance.
     */
    public Profile4Flutter toFlutterProfile() {
        Profile4Flutter profile4Flutter = new Profile4Flutter();
        profile4Flutter.fromMyProfile(this);
        return profile4Flutter;
    }
}
