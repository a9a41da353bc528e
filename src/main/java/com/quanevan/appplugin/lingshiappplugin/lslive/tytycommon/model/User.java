/*
 * Holds the signed-in user's profile, institution, school, usage counters, group list and
 * paid-content authorisation, and derives permission checks from that state. Profile and
 * institution are refreshed by asynchronous service calls that retry on failure. A successful call
 * persists the model, caches the raw JSON under the H5 keys and pushes login data into global
 * config; a final failure removes that cached JSON. Role checks mostly read profile.role,
 * profile.username and profile.adminRole, while chat checks test bits of adInst.chatType.
 * Paid-content responses are indexed into three lookup maps that are rebuilt whenever a differing
 * response arrives.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.idst.nui.StringConcat;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eIndustryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model.eMainItemActionType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.AuthorizedPaidContentResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.param.SGetClassParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.AuthResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.GetInstitutionResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.MyProfileResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SCampusAndSubjectResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eRegisterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.eTokenType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.LocalRecordManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.LocalUsage;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyInstitution;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MyProfile;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.MySchool;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.ShareConfigInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.UserInitProxy;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.user.UserUsage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most fields are public and are changed in place by the methods here; for example mGroups is
 * cleared and refilled, never reassigned, so a reference to it held elsewhere stays current.
 */
public class User {

    /**
     * Keys under which Global.setting keeps the raw JSON of the last successful profile and
     * institution responses; each key is removed once a refresh has used up its retries.
     */
    public static final String H5PROFILE = "h5_profile";
    public static final String H5INSTITUTION = "h5_institution";
    public MyProfile profile;
    public MyInstitution adInst;
    public ShareConfigInfo shareConfigInfo;
    public UserUsage usage = new UserUsage();
    /**
     * Stays null after the single-argument constructor until loadLocalUsage is called, because it
     * is keyed by profile.userId.
     */
    public LocalUsage localUsage = null;
    public String classId = null;
    public LocalRecordManager localRecordManager;
    public UserInitProxy initProxy = new UserInitProxy();
    public MySchool school;
    /**
     * Last paid-content response accepted by checkAuthorizedPaidContentEqual; the three maps below
     * are derived from it and are always cleared and rebuilt together.
     */
    private AuthorizedPaidContentResponse authorizedPaidContentResponse;
    /**
     * Action type mapped to every authorised content that lists it, in response order, so one
     * content can appear under several keys.
     */
    private Map<eMainItemActionType, List<AuthorizedPaidContentResponse.AuthorizedPaidContent>> paidContentMainItemActionMap = new HashMap<>();
    /**
     * Book type mapped to the first content offering it; later contents with the same book type
     * are ignored.
     */
    private Map<String, AuthorizedPaidContentResponse.AuthorizedPaidContent> paidTypeAuthorizeMap = new HashMap<>();
    private Map<String, AuthorizedPaidContentResponse.PaidBookType> paidTypeMap = new HashMap<>();
    /**
     * Replaced wholesale by updateMyGroupInfos and scanned by isExistClass.
     */
    public List<SGroupInfo> mGroups = new ArrayList<>();

    /**
     * Builds empty models from the context only; no institution clear and no local usage, unlike
     * the login constructor.
     */
    public User(Context context) {
        profile = new MyProfile(context);
        adInst = new MyInstitution(context);
        school = new MySchool(context);
    }

    /**
     * Login-time construction: fills the profile from the auth response and the school from the
     * campus/subject response.
     */
    public User(Context context, AuthResponse authResponse, SCampusAndSubjectResponse sCampusAndSubjectResponse) {
        profile = new MyProfile(context);
        adInst = new MyInstitution(context);
        profile.fromAuthResponse(authResponse);

        this.school = new MySchool(context);
        this.school.fromSCampusAndSubjectResponse(sCampusAndSubjectResponse);

        // Profile is saved and the institution cleared here so a previous account's institution
        // data is not carried into the new login.
        profile.save();
        adInst.clear();

        // Created last because it needs the userId that fromAuthResponse just set.
        localUsage = new LocalUsage(profile.userId);
    }

    /**
     * Requests the profile and, on success, persists it, refreshes lesson cache and logs into
     * global config before notifying the listener. Only failures that carry an exception are
     * retried; a response that arrives but reports failure ends at once. Example: the public
     * overload passes 3, so four exceptions in a row give calls with 3, 2, 1, 0 and only the last
     * removes H5PROFILE and calls the listener.
     */
    private void updateMyProfile(final onServiceListener<MyProfileResponse> listener, final int retryCount) {
        Log.v("GetMyProfile", "call updateMyProfile");
        DCPService.userService.GetMyProfile(eIndustryType.All, new onServiceListener<MyProfileResponse>() {
            @Override
            public void onFinish(MyProfileResponse myProfileResponse, Exception e) {
                if (e == null && myProfileResponse.isSucess()) {
                    // Raw JSON is cached before the model is filled so the H5 cache and the saved
                    // profile come from the same response.
                    Global.setting.saveByKey(H5PROFILE, myProfileResponse.json);

                    profile.fromMyProfileResponse(myProfileResponse);
                    profile.save();

                    if (Global.lessonManager != null) {
                        Global.lessonManager.userGetProfileLoadCache(myProfileResponse.userProfile.userId);
                    }

                    // Login to global config is skipped when the response yields no userId.
                    if (!TextUtils.isEmpty(profile.userId)) {
                        String groupID = profile.instId;
                        // Description reads like "instTitle-nickname-username", using whatever
                        // adInst holds at this moment, which may be from an earlier institution
                        // refresh.
                        String loginDesc = StringConcat.concat(adInst.title, "-", profile.nickname, "-", profile.username);

                        String appToken = profile.token;
                        //如果一般用户token为空，按免登录流程，将login时用的token作为app通用登录的token传入
                        if (TextUtils.isEmpty(appToken)) {
                            appToken = Global.common.config.token;
                        }
                        Global.common.config.login(profile.userId, profile.mobile, profile.username, appToken, groupID, loginDesc);
                    }

                    // The listener runs before accountManager.updateUser, so code in the listener
                    // sees the saved profile but not yet the account manager's update.
                    if (listener != null) {
                        listener.onFinish(myProfileResponse, e);
                    }

                    if (Global.accountManager != null) {
                        Global.accountManager.updateUser(profile, "", profile.photourl);
                    }
                } else {
                    if (myProfileResponse != null) {
                        Log.v("GetMyProfile", String.format("fail code %d, message:%s", myProfileResponse.code, myProfileResponse.message));
                    } else {
                        Log.v("GetMyProfile", "fail exception " + e.getMessage());
                    }

                    // Retrying re-enters this method with one fewer retry; the listener is called
                    // only by the final attempt, never by intermediate ones.
                    if (retryCount > 0 && e != null) {
                        updateMyProfile(listener, retryCount - 1);
                    } else {
                        Global.setting.removeByKey(H5PROFILE);

                        if (listener != null) {
                            listener.onFinish(myProfileResponse, e);
                        }
                    }
                }
                // Written after every attempt, success, retry or final failure, as a service-clock
                // timestamp in milliseconds.
                Global.common.globalConfig.saveByKey("my_profile_last_request_time", Global.common.serviceDate.getServiceDateToMillis());
            }
        });
    }

    /**
     * Allows up to three retries, so at most four requests.
     */
    public void updateMyProfile(onServiceListener<MyProfileResponse> listener) {
        updateMyProfile(listener, 3);
    }

    /**
     * Synchronous variant for a profile response already in hand; nothing is retried and no
     * listener exists. The token, register type and token type are applied before the profile
     * response, then the whole profile is saved once.
     */
    public void updateMyProfile(MyProfileResponse myProfileResponse, String token, eRegisterType registerType, eTokenType tokenType) {
        if (myProfileResponse != null && myProfileResponse.isSucess()) {
            Global.setting.saveByKey(H5PROFILE, myProfileResponse.json);

            profile.fromAuthResponse(token, registerType, tokenType);
            profile.fromMyProfileResponse(myProfileResponse);
            profile.save();

            if (Global.lessonManager != null) {
                Global.lessonManager.userGetProfileLoadCache(myProfileResponse.userProfile.userId);
            }

            if (!TextUtils.isEmpty(profile.userId)) {
                String groupID = profile.instId;
                String loginDesc = StringConcat.concat(adInst.title, "-", profile.nickname, "-", profile.username);
                // Passes profile.token as is, without the fallback to the config token used by the
                // asynchronous path.
                Global.common.config.login(profile.userId, profile.mobile, profile.username, profile.token, groupID, loginDesc);
            }

            if (Global.accountManager != null) {
                Global.accountManager.updateUser(profile, "", profile.photourl);
            }
        }
        // Timestamp is saved even when the response is null or unsuccessful.
        Global.common.globalConfig.saveByKey("my_profile_last_request_time", Global.common.serviceDate.getServiceDateToMillis());
    }

    /**
     * Applies an institution response already in hand; a null or unsuccessful response leaves
     * adInst, config and the H5 cache untouched.
     */
    public void updateMyInstituion(GetInstitutionResponse getInstitutionResponse) {
        if (getInstitutionResponse != null && getInstitutionResponse.isSucess()) {
            adInst.setWebPopupMessage(getInstitutionResponse.webPopupMessage);
            adInst.fromSInstitution(getInstitutionResponse.institution);
            adInst.save();

            // The watermark flag is copied into global config and saved there, so it persists
            // apart from adInst.
            Global.common.config.hasUserWaterMark = getInstitutionResponse.institution.instExtendConfig.hasWaterMark;
            Global.common.config.save();

            Global.setting.saveByKey(H5INSTITUTION, getInstitutionResponse.json);
        }
    }

    /**
     * Same shape as the profile refresh, but any failure is retried, whether or not an exception
     * came back. The request uses profile.instId, so the profile must be loaded first.
     */
    private void updateMyInstituion(final onServiceListener<ServiceResponse> listener, final int retryCount) {
        Log.v("updateMyInstituion", "call updateMyInstituion");
        DCPService.institutionService.getInstitution(profile.instId, new onServiceListener<GetInstitutionResponse>() {
            @Override
            public void onFinish(GetInstitutionResponse getInstitutionResponse, Exception e) {
                if (e == null && getInstitutionResponse.isSucess()) {
                    adInst.setWebPopupMessage(getInstitutionResponse.webPopupMessage);
                    adInst.fromSInstitution(getInstitutionResponse.institution);
                    adInst.save();

                    Global.common.config.hasUserWaterMark = getInstitutionResponse.institution.instExtendConfig.hasWaterMark;
                    Global.common.config.save();

                    Global.setting.saveByKey(H5INSTITUTION, getInstitutionResponse.json);
                    if (listener != null) {
                        listener.onFinish(getInstitutionResponse, e);
                    }
                } else {
                    if (getInstitutionResponse != null) {
                        Log.v("updateMyInstituion", String.format("fail code %d, message:%s", getInstitutionResponse.code, getInstitutionResponse.message));
                    } else {
                        Log.v("updateMyInstituion", "fail exception " + e.getMessage());
                    }

                    // Example: starting at 3, a response that keeps reporting failure is requested
                    // four times before H5INSTITUTION is removed and the listener is told.
                    if (retryCount > 0) {
                        updateMyInstituion(listener, retryCount - 1);
                    } else {
                        Global.setting.removeByKey(H5INSTITUTION);

                        if (listener != null) {
                            listener.onFinish(getInstitutionResponse, e);
                        }
                    }
                }
            }
        });
    }

    /**
     * When the user belongs to no institution nothing is requested and the listener is never
     * called.
     */
    public void updateMyInstituion(final onServiceListener<ServiceResponse> listener) {
        if (isInst()) {
            updateMyInstituion(listener, 3);
        }
    }

    public boolean isInst() {
        // Example: instId "0" or null means no institution; "1024" means one.
        return profile.instId != null && !profile.instId.equals("0");
    }

    public boolean isMe(String targetUserID) {
        return targetUserID != null && targetUserID.equals(profile.userId);
    }

    public boolean isMe(SUser user) {
        return user != null && isMe(user.userId);
    }

    /**
     * Sample accounts are recognised by username prefix "student" or "teacher", or by the explicit
     * example flag.
     */
    public boolean isSampleStudentOrTeacher() {
        return profile.username.startsWith("student") || profile.username.startsWith("teacher") || profile.isExampleAccount;
    }

    public boolean isSampleStudentOrTeacher(SUser targetSUser) {
        return targetSUser.username.startsWith("student") || targetSUser.username.startsWith("teacher") || targetSUser.isExampleAccount;
    }

    public boolean isSaler(SUser user) {
        return user != null && user.role == eGroupRole.saler;
    }

    public boolean isFinance(SUser user) {
        return user != null && user.role == eGroupRole.finance;
    }

    /**
     * Same rule as amISuperAdminNew, applied to another user's role, username and adminRole.
     */
    public boolean isSuperAdmin(SUser user) {
        if (user != null && user.role == eGroupRole.groupAdmin) {
            return user.username != null && user.username.startsWith("admin") && user.adminRole == 1;
        }
        return false;
    }

    /**
     * Reads the institution from Global.user, not this instance, and only members can have
     * sensitive info hidden.
     */
    public boolean isHideSensitiveInfo() {
        if (amIMember()) {
            if (Global.user.adInst.instExtendConfig != null && Global.user.adInst.instExtendConfig.isHideSensitiveInfoOfReductionPolicyForStu) {
                return true;
            }
        }
        return false;
    }

    /**
     * Single-bit flags tested against adInst.chatType; the composite masks below combine them.
     * Example: chatType 14 (2+4+8) gives teacherChatable true (14&6 = 6), enableGroup true (14&12
     * = 12) and memberChatable false (14&24 = 8, not 24).
     */
    private static final int kTeacherCanChatWithOthersBitMask = 2;      // 老师可单聊
    private static final int kTeacherChatInGroupBitMask = 4;            // 老师可互相在群聊天
    private static final int kMemberChatInGroupBitMask = 8;             // 学生加入答疑组
    public static final int kEnableGroupBitMask = 12;                   // 开启答疑组（上两个加起来表示）
    public static final int kTeacherCanChatBitMask = 6;                 // 老师聊天（上两个加起来表示）
    /**
     * 24 is bit 8 plus bit 16; the 16 bit has no constant of its own.
     */
    public static final int kMemberCanChatBitMask = 24;                 // 学生老师聊天（上一个加16表示）
    public static final int kChatDisable = 0;                           // 关闭聊天
    public static final int kChatInClassBitMask = 1;                    // 只有上课的时候才可以聊天
    /**
     * All bits set, so every mask test passes; 0 makes every test fail.
     */
    public static final int kChatAble = -1;                             // 0xffffffff 全都放开用

    /**
     * Needs both member bits (8 and 16) and also the full teacher chat check, which is read from
     * Global.user rather than this instance.
     */
    public boolean memberChatable() {
        return profile.hasHxUserName()
                && ((adInst.chatType & kMemberCanChatBitMask) == kMemberCanChatBitMask)
                && Global.user.teacherChatable();
    }

    /**
     * Passes if either the teacher-group bit or the member-group bit is set.
     */
    public boolean enableGroup() {
        return profile.hasHxUserName()
                && ((adInst.chatType & kEnableGroupBitMask) != 0);
    }

    public boolean teacherOnlyChatable() {
        return profile.hasHxUserName()
                && ((adInst.chatType & kTeacherCanChatWithOthersBitMask) != 0);
    }

    /**
     * Unlike teacherOnlyChatable, both bits 2 and 4 must be set.
     */
    public boolean teacherChatable() {
        return profile.hasHxUserName()
                && ((adInst.chatType & kTeacherCanChatBitMask) == kTeacherCanChatBitMask);
    }

    /**
     * Looser than memberChatable: any one of bits 8 or 16, plus teacherOnlyChatable on
     * Global.user.
     */
    public boolean memberOnlyChatable() {
        return profile.hasHxUserName()
                && ((adInst.chatType & kMemberCanChatBitMask) != 0)
                && Global.user.teacherOnlyChatable();
    }

    public boolean canTeacherCreateGroup() { //老师是否能创建群组
        return profile.hasHxUserName()
                && ((adInst.chatType & kTeacherChatInGroupBitMask) != 0);
    }

    public boolean canMemberChatWithMemberInGroup() {  //学生能否在群组聊天
        return profile.hasHxUserName()
                && ((adInst.chatType & kMemberChatInGroupBitMask) != 0);
    }

    /**
     * Kept only as an alias of memberChatable.
     */
    @Deprecated
    public boolean canMemberChat() {
        return memberChatable();
    }

    public boolean amIAdmin() {
        return profile.role == eGroupRole.groupAdmin;
    }
    public boolean amISaler() {
        return profile.role == eGroupRole.saler;
    }

    public boolean amFinance() {
        return profile.role == eGroupRole.finance;
    }

    /**
     * 是否是管理员(CEO)
     */
    public boolean amISuperAdminNew() {
        // adminRole 1 marks the top administrator; 2 and 3 are checked by amICampusAdmin and
        // amISubjectAdmin.
        if (profile.role == eGroupRole.groupAdmin) {
            return profile.username != null && profile.username.startsWith("admin") && profile.adminRole == 1;
        }
        return false;
    }

    public boolean isUserAvailable() {
        return profile.isUserAvailable;
    }

    /**
     * 是否校区管理员(CEO)
     */
    public boolean amISuperAdmin() {
        // Unlike amISuperAdminNew this ignores adminRole, so campus and subject admins with an
        // "admin" username also pass.
        if (profile.role == eGroupRole.groupAdmin) {
            return profile.username != null && profile.username.startsWith("admin");
        }
        return false;
    }

    /**
     * 是否校区管理员
     */
    public boolean amICampusAdmin() {
        if (profile.role == eGroupRole.groupAdmin) {
            return profile.username != null && profile.username.startsWith("admin") && profile.adminRole == 2;
        }
        return false;
    }

    //集团管理后台添加的账户
    public boolean amIAdminSubject() {
        // Matches admins not classified as adminRole 1, 2 or 3. Example: groupAdmin with username
        // "zhang" passes; "admin01" with adminRole 2 does not.
        return profile.role == eGroupRole.groupAdmin && !amISuperAdminNew() && !amICampusAdmin() && !amISubjectAdmin();
    }

    /**
     * 是否是低府管理员
     */
    public boolean amICorpAdmin() {
        if (profile.role == eGroupRole.groupAdmin) {
            // The adminRole 1 rule plus the external-training subject setting from global config.
            return profile.username != null && profile.username.startsWith("admin") && profile.adminRole == 1 && Global.subjectConfig.isExternalTraining();
        }
        return false;
    }

    /**
     * 是否是学科管理员
     */
    public boolean amISubjectAdmin() {
        if (profile.role == eGroupRole.groupAdmin) {
            return profile.username != null && profile.username.startsWith("admin") && profile.adminRole == 3;
        }
        return false;
    }

    /**
     * True for adminRole 1 or 2 admins whose username starts with "admin".
     */
    public boolean amISalerManager() {
        return amISuperAdminNew() || amICampusAdmin();
    }

    public boolean showTytyMall() {
        // Non-super admins also need canManageUser and the institution flag. A missing
        // instExtendConfig counts as the flag being off on that path.
        return amISuperAdmin() || (canManageUser() && adInst.instExtendConfig != null && adInst.instExtendConfig.normalManagerShowTytyMall);
    }

    public boolean amIGroupHeadTeacher() {
        return profile.role == eGroupRole.groupHeadTeacher;
    }

    public boolean amIGroupEducator() {
        return profile.role == eGroupRole.groupEducator;
    }

    public boolean amIWorkingPersonnel() {
        return amIAdmin() || amIGroupHeadTeacher() || amIGroupEducator();
    }

    /**
     * Same three roles as amIWorkingPersonnel, compared directly on profile.role.
     */
    public boolean amIManagerRole() {
        eGroupRole role = profile.role;
        return role == eGroupRole.groupAdmin || role == eGroupRole.groupHeadTeacher || role == eGroupRole.groupEducator;
    }

    public boolean isGroupEducator() {
        eGroupRole role = profile.role;
        return role == eGroupRole.groupEducator || role == eGroupRole.groupAdmin;
    }

    /**
     * The four staff roles; members and trial users are excluded. The static isTeacher below uses
     * the same set.
     */
    public boolean amITeacher() {
        eGroupRole role = profile.role;
        return role == eGroupRole.groupAdmin
                || role == eGroupRole.groupTeacher
                || role == eGroupRole.groupHeadTeacher
                || amIGroupEducator();
    }

    public boolean amITeaAndHeadTeacher(){
        eGroupRole role = profile.role;
        return  role == eGroupRole.groupTeacher
                || role == eGroupRole.groupHeadTeacher;
    }

    public boolean canTopUpRole() {
        return amIAdmin() || amIGroupEducator();
    }

    public boolean canOpenRegister() { //公开注册
        // All three checks go through Global.user: a top administrator who is on the main campus
        // and in the main subject.
        return Global.user.amISuperAdminNew() && Global.user.school.isMainSCampus() && Global.user.school.isInMainSubject();
    }

    public boolean canLeaveIndependently() { //独立离校
        // Any admin role qualifies, as long as the institution enables independent leave.
        return Global.user.amIAdmin() && Global.user.adInst.instExtendConfig.hasLeaveIndependently;
    }

    public boolean showInstSetting() {
        return Global.user.canOpenRegister() || Global.user.canLeaveIndependently() || Global.user.amIAdmin();
    }

    public boolean canBindCourse(){
        eGroupRole role = profile.role;
        return role == eGroupRole.groupAdmin || role == eGroupRole.groupHeadTeacher || role == eGroupRole.groupEducator || role == eGroupRole.groupTeacher;
    }

    public boolean amIMember() {
        return profile.role == eGroupRole.groupMember;
    }

    public boolean amITrialUser() {
        return profile.role == eGroupRole.groupTrial;
    }

    public boolean amITeacherOnly() {
        return profile.role == eGroupRole.groupTeacher;
    }

    /**
     * Linear scan of the cached groups by id; an empty or null id is never found.
     */
    public boolean isExistClass(String classID) {
        if (mGroups == null || TextUtils.isEmpty(classID)) {
            return false;
        }
        for (SGroupInfo group : mGroups) {
            if (group.id.equals(classID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * userId is parsed as an integer and compared with a global limit, so only accounts below that
     * id get live tasks.
     */
    public boolean onlineTaskAvailable() {
        return Integer.parseInt(profile.userId) < Global.var.liveTaskMaxUserId;
    }

    /**
     * Call after the profile holds its userId, otherwise usage is keyed by a missing id.
     */
    public void loadLocalUsage() {
        localUsage = new LocalUsage(profile.userId);
    }

    public static boolean isTeacher(eGroupRole role) {
        return role == eGroupRole.groupAdmin ||
                role == eGroupRole.groupTeacher ||
                role == eGroupRole.groupHeadTeacher ||
                role == eGroupRole.groupEducator;
    }

    /**
     * With the institution flag on, any teacher role may arrange courses; with it off, plain
     * teachers are excluded.
     */
    public boolean canArrangeCourse() {
        if (Global.user.adInst.canTeacherArrangeCourse) {
            return Global.user.amITeacher();
        } else {
            return Global.user.amIAdmin() || Global.user.amIGroupHeadTeacher() || amIGroupEducator();
        }
    }

    /**
     * Plain teachers depend on the institution's live-now flag; other roles fall back to
     * amITeacher, so members and trial users get false.
     */
    public boolean canUserLiveNow() {
        if (amITeacherOnly()) {
            return Global.user.adInst.instExtendConfig != null && Global.user.adInst.instExtendConfig.hasTeacherLiveNow;
        } else {
            return amITeacher();
        }
    }

    public boolean canManageUser() {
        return Global.user.amIAdmin() || Global.user.amIGroupHeadTeacher() || amIGroupEducator();
    }

    /**
     * Static hop that lets the lambda in updateMyGroupInfos hand the response back to a given
     * User.
     */
    public static void handleMyGroupsResponse(User user, final BaseActivity activity, final GroupsResponse request, Exception ex) {
        user.updateMyGroupInfosFromResponse(activity, request, ex);
    }

    public void updateMyGroupInfos(BaseActivity activity) {
        // Fetches the user's groups asynchronously with parameters 0 and 100 and routes the result
        // through handleMyGroupsResponse.
        DCPService.groupService.GetMyGroupsV2(new SGetClassParameter(0, 100), (response, e) -> handleMyGroupsResponse(this, activity, response, e));
    }

    private void updateMyGroupInfosFromResponse(final BaseActivity activity, final GroupsResponse myGroupResponse, Exception ex) {
        // The group list is replaced only when checkServiceResponse accepts the response;
        // otherwise mGroups keeps its old contents.
        if (ServiceUtils.checkServiceResponse(activity, myGroupResponse, ex, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu))) {
            updateMyGroupInfos(myGroupResponse.groups);
        }
    }

    /**
     * Clears then copies, so a null list leaves mGroups empty rather than unchanged.
     */
    public void updateMyGroupInfos(List<SGroupInfo> groups) {
        mGroups.clear();
        if (groups != null) {
            mGroups.addAll(groups);
        }
    }

    /**
     * Returns true only when a cached response exists and equalsImp reports it equal to the new
     * one; in every other case the new response, even null, is cached and the maps rebuilt, and
     * false is returned.
     */
    public boolean checkAuthorizedPaidContentEqual(final AuthorizedPaidContentResponse pAuthorizedPaidContentResponse) {
        if (authorizedPaidContentResponse == null) {
            updateLocalAuthorizedPaidContentResponse(pAuthorizedPaidContentResponse);
            return false;
        }
        if (!authorizedPaidContentResponse.equalsImp(authorizedPaidContentResponse,pAuthorizedPaidContentResponse)) {
            updateLocalAuthorizedPaidContentResponse(pAuthorizedPaidContentResponse);
            return false;
        }
        return true;
    }

    /**
     * Clears all three maps before indexing so entries from an earlier response never survive; a
     * null response leaves them empty.
     */
    private void updateLocalAuthorizedPaidContentResponse(final AuthorizedPaidContentResponse pAuthorizedPaidContentResponse) {
        authorizedPaidContentResponse = pAuthorizedPaidContentResponse;
        paidContentMainItemActionMap.clear();
        paidTypeAuthorizeMap.clear();
        paidTypeMap.clear();
        if (authorizedPaidContentResponse != null) {
            List<AuthorizedPaidContentResponse.AuthorizedPaidContent> authorizedPaidContentList = authorizedPaidContentResponse.authorizedContents;
            if (authorizedPaidContentList != null) {
                for (AuthorizedPaidContentResponse.AuthorizedPaidContent authorizedContent : authorizedPaidContentList) {
                    // Null action types are skipped; each content is appended once per action type
                    // it lists.
                    for (eMainItemActionType moduleActionType : authorizedContent.getModuleActionType()) {
                        if (moduleActionType != null) {
                            List<AuthorizedPaidContentResponse.AuthorizedPaidContent> list = paidContentMainItemActionMap.get(moduleActionType);
                            if (list != null) {
                                list.add(authorizedContent);
                                // The put is redundant for an existing list, since the list was
                                // changed in place, but it keeps the mapping unchanged.
                                paidContentMainItemActionMap.put(moduleActionType, list);
                            } else {
                                List<AuthorizedPaidContentResponse.AuthorizedPaidContent> twoList = new ArrayList<>();
                                twoList.add(authorizedContent);
                                paidContentMainItemActionMap.put(moduleActionType, twoList);
                            }
                        }
                    }
                    List<AuthorizedPaidContentResponse.PaidBookType> bookTypes = authorizedContent.getPaidBookTypes();
                    if (bookTypes != null) {
                        for (AuthorizedPaidContentResponse.PaidBookType paidBookType : bookTypes) {
                            String bookType = paidBookType.getPaidBookType();
                            // First writer wins: if two contents share a book type, both maps keep
                            // the earlier content and its PaidBookType.
                            AuthorizedPaidContentResponse.AuthorizedPaidContent localAuthorizedPaidContent = paidTypeAuthorizeMap.get(bookType);
                            if (localAuthorizedPaidContent == null) {
                                paidTypeAuthorizeMap.put(bookType, authorizedContent);
                            }
                            AuthorizedPaidContentResponse.PaidBookType localBookType = paidTypeMap.get(bookType);
                            if (localBookType == null) {
                                paidTypeMap.put(bookType, paidBookType);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Return the live maps, not copies, so changes made through them alter this user's index until
     * the next rebuild.
     */
    public Map<String, AuthorizedPaidContentResponse.AuthorizedPaidContent> getPaidTypeAuthorizeMap() {
        return paidTypeAuthorizeMap;
    }

    public Map<String, AuthorizedPaidContentResponse.PaidBookType> getPaidTypeMap() {
        return paidTypeMap;
    }

    public Map<eMainItemActionType, List<AuthorizedPaidContentResponse.AuthorizedPaidContent>> getPaidContentMainItemActionMap() {
        return paidContentMainItemActionMap;
    }

    public boolean isOnlyUseWechatMiniProgram() {
        // Members of an institution whose quality-advanced flag is set.
        return amIMember() && adInst.isQualityAdvanced();
    }

    public boolean isAllowInstOperation() {
        return !Global.isForeignTeachingInst();
    }

    public boolean canEvaluate() {
        // Needs the institution to allow evaluation and the global check for the app-and-user case
        // to be false.
        return Global.user.adInst.canEvaluate() && !Global.isTytyAppAndUser();
    }
}
