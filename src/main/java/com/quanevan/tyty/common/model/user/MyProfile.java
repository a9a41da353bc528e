/*
 * Holds the signed-in user's account state in memory and keeps part of it in ConfigStore, under
 * the section returned by the inherited Name(). fromAuthResponse fills the fields after login and
 * rebuilds the permission table from the role. fromMyProfileResponse refreshes them from a profile
 * request and regroups the user's campuses and subjects. resetProfile and clear wipe them again.
 * The course, campus and creating-campus getters use null to mean "not loaded yet": they read back
 * JSON that saveSubjects, saveCampuses and saveCreatingCampus wrote earlier. The class also shares
 * state with AppContext.session, writing the institution's branch-parent fields and extended
 * config.
 */
package com.quanevan.tyty.common.model.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.config.ConfigBase;
import com.quanevan.common.config.ConfigStore;
import com.quanevan.service.mall.model.Dress;
import com.quanevan.service.social.model.CheckActiveCourseResponse;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.social.model.gson_InstInfo;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.MyProfileResponse;
import com.quanevan.service.user.model.SCampus;
import com.quanevan.service.user.model.SInstitution;
import com.quanevan.service.user.model.SLocation;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.SUserProfile;
import com.quanevan.service.user.model.eCampusType;
import com.quanevan.service.user.model.eRegisterType;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.service.user.model.eTokenType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import permission.AdminPermission;
import permission.DataLoader;
import permission.EducatorPermission;
import permission.GuestPermission;
import permission.HeadTeacherPermission;
import permission.MemberPermission;
import permission.SalerPermission;
import permission.TeacherPermission;
import permission.TrialPermission;
import permission.UgcPermission;

import resources.ResourceUtils2;

import span.SpanUtils;

/**
 * Extends ConfigBase, which supplies mContext, Name() and the base clear(). Every stored key here
 * ("courses", "campuses" and the creatingCampus keys) lives in the ConfigStore section named by
 * Name().
 */
public class MyProfile extends ConfigBase {

    /**
     * Set true by both response loaders and back to false by resetProfile.
     */
    public boolean isUserAvailable = false;

    public String token = "";
    public String deviceGuid = "";
    /**
     * Filled from the top-level AuthResponse on login, but from userProfile on a profile refresh.
     */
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
    public String wyAccid;          //网易云通信帐户
    public SLocation location;
    public SInstitution institution;
    public eTokenType tokenType;

    /**
     * Null means the list has not been loaded. The lazy getters then fill it from the stored
     * "courses" JSON. resetProfile nulls it so that the next read goes back to the store.
     */
    public List<SSubject> courses;
    public List<SCampus> schoolsAndCourses;//学校下的学科 用于sp存取
    /**
     * Stays null until initSchoolsAndCourses runs. getSchoolsAndCoursesQP and
     * getSchoolsAndCoursesEducation test this null to decide whether to build the groupings.
     */
    public List<SCampus> schoolsAndCoursesByQP;//按学校分组的学科-QP
    public List<SCampus> schoolsAndCoursesByEducation;//按学校分组的学科-Education version

    public boolean hasQQ = false;
    public boolean hasWeixin = false;
    public boolean isvalidate = false;

    public String instId = "";
    /**
     * Drives initUserPermissionConfig and the choice between trialEnd and endDate in surplusDay,
     * getEndDate and the validity messages.
     */
    public eGroupRole role = eGroupRole.groupMember;
    public int adminRole;//role的细化
    public String mobile = "";
    /**
     * Assigned only by initUserPermissionConfig.
     */
    public DataLoader userFunctionPermission;//用户权限配置表
    public GetAchievementResponse userAchievement;//我的的激励成果
    public String trialStart;
    public String trialEnd;
    /**
     * Parsed by surplusDay with the pattern yyyy-MM-dd. A value in any other shape makes
     * surplusDay return 1000.
     */
    public String endDate;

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
    public boolean isShowTransText = true;

    public boolean needUpdatepwd = false;
    public boolean needChangepwd = false;
    public Dress dress;
    public boolean hasPassword;
    public String level;
    public String promptMessage;
    public boolean hasTimeTable;
    public String campusId;
    public String campusShortTitle;
    public String campusTitle;//校区名称
    public eCampusType campusType;
    public String email = "";

    public String activeDate;
    public String wxUsername;//微信用户名
    public String wxTip;
    public String wxTdc;
    public String wxTdcGroup;
    /**
     * Loaded lazily by getCreatingCampus. It is stored per branch parent institution, not as one
     * global map.
     */
    public Map<String, gson_InstInfo> creatingCampus;//创建中的校区列表
    public String principalInstId;
    public String personalSmallProgramUrl;//个人小程序码
    public boolean hasActiveCourse;
    public boolean isExampleAccount;//是否是体验帐户
    /**
     * Overwritten as a side effect of getValidityMessage and getValidityMessageQP with the end
     * date as it was last shown.
     */
    public String replaceDates;
    public String aiRecordCount;
    public String aiContentCount;
    /**
     * An in-memory flag only, read and written through its accessor pair and never persisted.
     */
    private boolean firstCreatingCampus;

    final String CREATING_CAMPUS_KEY = "creatingCampus";

    public MyProfile(Context context) {
        super(context);
    }

    /**
     * Resets the in-memory fields first through resetProfile, then lets ConfigBase run its own
     * clear.
     */
    @Override
    public void clear() {
        resetProfile();
        super.clear();
    }

    /**
     * Only the fields assigned here are reset. Others, such as grade, school, endDate, adminRole,
     * userFunctionPermission and the campus lists, keep their values until the next response
     * overwrites them.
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
        // Reset to normal rather than null, unlike most object fields here.
        tokenType = eTokenType.normal;

        courses = null;

        hasQQ = false;
        hasWeixin = false;
        isvalidate = false;
        instId = "";
        role = eGroupRole.groupMember;
        mobile = "";
        email = "";

        userAchievement = null;
        this.trialStart = null;
        this.trialEnd = null;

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
        this.promptMessage = null;
        hasTimeTable = false;
        dress = null;
        level = "";
        campusId = null;
        campusShortTitle = null;
        campusTitle = null;
        campusType = null;
        isExampleAccount = false;
    }


    /**
     * Copies the login result into the profile. response.user is dereferenced on almost every
     * line, so it must be non-null. Location and the campus lists are left as they were. The
     * permission table is rebuilt at the end.
     */
    public void fromAuthResponse(AuthResponse response) {
        isUserAvailable = true;

        // token and deviceGuid are assigned only here, so a profile refresh keeps the values from
        // the login.
        token = response.token;
        deviceGuid = response.deviceGuid;
        registerType = response.registerType;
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
        tokenType = response.tokenType;
        role = response.user.role;
        adminRole = response.user.adminRole; //role的细化
        activeDate = response.user.activeDate;
        // Replaces the in-memory list. Nothing is written to the store until saveSubjects is
        // called.
        courses = response.courses;


        receiveName = response.user.receiveName;
        receiveMobile = response.user.receiveMobile;
        receiveAddress = response.user.receiveAddress;
        province = response.user.province;
        city = response.user.city;
        district = response.user.district;
        this.endDate = response.user.endDate;
        this.dress = response.user.dress;
        this.level = response.user.level;
        this.email = response.user.email;
        this.isExampleAccount = response.user.isExampleAccount;

        // Must come after role is assigned above, because the switch reads role. A null role makes
        // the enum switch throw a NullPointerException.
        initUserPermissionConfig();
    }

    /**
     * Refreshes only the three IM signature fields. The real-time fields and everything else stay
     * unchanged.
     */
    public void updateTxFromMyProfileResponse(MyProfileResponse response) {
        usersig = response.userProfile.usersig;
        txImUserId = response.userProfile.txImUserId;
        sigDate = response.userProfile.sigDate;
    }

    /**
     * Unlike fromAuthResponse, this does not touch token, deviceGuid or tokenType, and it does not
     * rebuild userFunctionPermission. A role change arriving here is only reflected in permissions
     * after initUserPermissionConfig is called.
     */
    public void fromMyProfileResponse(MyProfileResponse response) {
        // Runs before any profile field is set. It needs response.adInst and the session
        // institution to be non-null, and it saves the institution's extended config straight
        // away.
        AppContext.session.institution.instExtendConfig.fromProfileInstExtendConfig(response.adInst.instExtendConfig);
        AppContext.session.institution.instExtendConfig.save();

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
        // getCourses reads the session's branch-admin state, so a branch admin receives the
        // subject list of their own campus instead of response.courses.
        courses = getCourses(response);

        // A null campus list leaves both groupings empty. This also rebuilds the QP and education
        // groupings and may overwrite the session's branch parent.
        initSchoolsAndCourses(response.schoolsAndCourses);


        hasQQ = response.userProfile.hasQQ;
        hasWeixin = response.userProfile.hasWeixin;
        isvalidate = response.userProfile.isvalidate;
        mobile = response.userProfile.mobile;

        instId = response.userProfile.instId;

        role = response.userProfile.role;
        registerType = response.userProfile.registerType;
        hasPassword = response.userProfile.hasPassword;
        // The end and trial dates come from the top level of the response, not from userProfile.
        this.endDate = response.endDate;
        this.trialStart = response.trialStart;
        this.trialEnd = response.trialEnd;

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
        this.promptMessage = response.userProfile.promptMessage;

        hasTimeTable = response.userProfile.hasTimeTable;
        dress = response.userProfile.dress;
        level = response.userProfile.level;
        campusId = response.userProfile.campusId;
        campusShortTitle = response.userProfile.campusShortTitle;
        campusTitle = response.userProfile.campusTitle;
        campusType = response.userProfile.campusType;

        personalSmallProgramUrl = response.userProfile.personalSmallProgramUrl;
        email = response.userProfile.email;
        adminRole = response.userProfile.adminRole;//role细化
        principalInstId = response.userProfile.principalInstId;//父级主校区
        this.isExampleAccount = response.userProfile.isExampleAccount;
    }

    /**
     * For a branch admin, scans the campuses for the first subject whose instId equals the user's
     * instId and returns that campus's whole course list. Example: campuses A[s1 in X] and B[s2 in
     * Y, s3 in Z] with a user instId of Z give [s2, s3]. With no match, or for any other user, it
     * falls back to response.courses.
     */
    private List<SSubject> getCourses(MyProfileResponse response) {
        /**
         * 分校管理员  获取对应的学校列表
         */
        if (AppContext.session.isBranchAdmin()) {
            List<SCampus> schoolsAndCourses = response.schoolsAndCourses;
            if (schoolsAndCourses != null) {
                //查找对应的学科
                for (SCampus school : schoolsAndCourses) {
                    for (SSubject subject : school.courses) {
                        if (subject.instId.equals(response.userProfile.instId)) {
                            return school.courses;
                        }
                    }
                }
            }
        }
        return response.courses;
    }

    /**
     * Counts the subjects that pass the work-show switch. This can load courses from the store as
     * a side effect.
     */
    public int getSubjectSizeForSale() {
        List<SSubject> canSwitchSubjects = getSubjectsWithoutWorkShow();
        return canSwitchSubjects.size();
    }

    /**
     * 对学校分组的学科集合进行分组
     */
    private void initSchoolsAndCourses(List<SCampus> schoolsAndCourses) {
        // Each call replaces both groupings with fresh lists, so results from an earlier call are
        // dropped.
        this.schoolsAndCourses = schoolsAndCourses;
        //按学校分组的学科-QP
        schoolsAndCoursesByQP = new ArrayList<>();
        //按学校分组的学科-Education version
        schoolsAndCoursesByEducation = new ArrayList<>();
        // A null schoolsAndCourses leaves both groupings empty.
        if (schoolsAndCourses == null) {
            return;
        }
        // The first campus flagged isMainSchool becomes the session's branch parent: its id, logo
        // and title are written and saved. The break stops later main schools from overwriting it.
        // If no campus is flagged, the session keeps its old values.
        for (SCampus campus : schoolsAndCourses) {
            if (!campus.isMainSchool) {
                continue;
            }
            AppContext.session.institution.branchParentId = campus.instId;
            AppContext.session.institution.branchParentLogoUrl = campus.instLogoUrl;
            AppContext.session.institution.branchParentName = campus.title;
            AppContext.session.institution.save();
            break;
        }
        for (SCampus campusGroup : schoolsAndCourses) {
            // The Gson round trip makes two independent deep copies of each campus. Removing
            // subjects from one grouping then leaves the other grouping and the raw
            // schoolsAndCourses list untouched. That raw list is what saveCampuses persists.
            Gson gson = new Gson();
            SCampus qpGroup = gson.fromJson(gson.toJson(campusGroup), SCampus.class);
            SCampus usterGroup = gson.fromJson(gson.toJson(campusGroup), SCampus.class);
            // A campus whose course list is null is added to neither grouping.
            if (campusGroup.courses != null) {
                Iterator<SSubject> iter = qpGroup.courses.iterator();
                while (iter.hasNext()) {
                    SSubject subject = iter.next();
                    eSubjectType.getSubjectTypeEnum(subject.courseType);
                    iter.remove();
                }
                if (qpGroup.courses.size() > 0) {
                    schoolsAndCoursesByQP.add(qpGroup);
                }

                // The education grouping keeps only subjects whose courseType maps to a non-null
                // eSubjectType. Campuses left with no subjects are dropped. Example: a campus with
                // one mapped and one unmapped type keeps one subject. A campus with only unmapped
                // types is omitted.
                Iterator<SSubject> iterEdu = usterGroup.courses.iterator();
                while (iterEdu.hasNext()) {
                    SSubject subject = iterEdu.next();
                    if (eSubjectType.getSubjectTypeEnum(subject.courseType) == null) {
                        iterEdu.remove();
                    }
                }
                if (usterGroup.courses.size() > 0) {
                    schoolsAndCoursesByEducation.add(usterGroup);
                }
            }
        }
    }

    /**
     * Stores the counts exactly as given. They are not persisted.
     */
    public void updateAiData(String aiRecordCount, String aiContentCount) {
        this.aiRecordCount = aiRecordCount;
        this.aiContentCount = aiContentCount;
    }


    /**
     * Builds an SUser from the current fields. Location, courses, grade, school, adminRole and
     * endDate are not carried over.
     */
    public SUser toSUser() {
        SUser sUser = new SUser();
        sUser.nickname = nickname;
        sUser.photourl = photourl;
        sUser.userId = userId;
        sUser.username = username;
        sUser.gender = gender;
        sUser.birthday = birthday;
        sUser.hxUsername = hxUsername;
        sUser.role = role;
        sUser.mobile = mobile;
        sUser.instId = instId;
        sUser.trialStart = trialStart;
        sUser.trialEnd = trialEnd;
        sUser.isvalidate = isvalidate;

        sUser.receiveName = receiveName;
        sUser.receiveMobile = receiveMobile;
        sUser.receiveAddress = receiveAddress;
        sUser.province = province;
        sUser.city = city;
        sUser.district = district;
        sUser.txImUserId = txImUserId;
        sUser.sigDate = sigDate;
        sUser.usersig = usersig;
        sUser.wyAccid = wyAccid;

        sUser.txRealTimeUserId = txRealTimeUserId;
        sUser.realTimeUsersig = realTimeUsersig;

        sUser.needUpdatepwd = needUpdatepwd;
        sUser.needChangepwd = needChangepwd;
        sUser.promptMessage = promptMessage;
        sUser.dress = dress;
        sUser.level = level;
        sUser.email = email;

        return sUser;
    }

    /**
     * Maps each listed role to its permission set. For a role outside these cases, the default
     * branch leaves userFunctionPermission as it was, which is null if it was never assigned.
     */
    public void initUserPermissionConfig() {
        switch (role) {
            case saler:
                userFunctionPermission = new SalerPermission();
                break;
            case groupUGC:
                userFunctionPermission = new UgcPermission();
                break;
            case groupAdmin:
                userFunctionPermission = new AdminPermission();
                break;
            case groupGuest:
                userFunctionPermission = new GuestPermission();
                break;
            case groupTrial:
                userFunctionPermission = new TrialPermission();
                break;
            case groupMember:
                userFunctionPermission = new MemberPermission();
                break;
            case groupTeacher:
                userFunctionPermission = new TeacherPermission();
                break;
            case groupEducator:
                userFunctionPermission = new EducatorPermission();
                break;
            case groupHeadTeacher:
                userFunctionPermission = new HeadTeacherPermission();
                break;
            default:
                break;
        }
    }

    public boolean isMobileValid() {
        return IntentUtils.isValidMobile(AppContext.session.profile.mobile);
    }

    public boolean hasBirthday() {
        return (birthday != null && !birthday.isEmpty());
    }

    /**
     * True when the birthday is missing, when the location has no city, or when the account is
     * linked to QQ or WeChat but has no valid mobile. Example: birthday and city set, hasWeixin
     * true, mobile empty gives true.
     */
    public boolean isInformationInComplete() {

        return !hasBirthday()
                || (!isMobileValid() && (hasQQ || hasWeixin))
                || !hasLocation();
    }

    /**
     * True only when location is non-null and its city is non-null and non-empty.
     */
    public boolean hasLocation() {
        boolean has = false;
        if (this.location != null) {
            if (location.city != null) {
                if (!location.city.isEmpty())
                    has = true;
            }
        }
        return has;
    }

    /**
     * Reads the field directly instead of the lazy getter, so it returns false before the campuses
     * have been loaded.
     */
    public boolean isSingleCampuse() {
        return schoolsAndCourses != null && schoolsAndCourses.size() == 1;
    }

    /**
     * Also requires the single campus to have exactly one course.
     */
    public boolean isSingleSubject() {
        return isSingleCampuse() && schoolsAndCourses.get(0).courses != null && schoolsAndCourses.get(0).courses.size() == 1;
    }

    /**
     * Reloads from the "campuses" key written by saveCampuses. If nothing is stored, Gson yields
     * null, the field stays null and the next call tries the store again.
     */
    public List<SCampus> getSchoolsAndCourses() {
        if (schoolsAndCourses == null) {
            String value = ConfigStore.getString(mContext, Name(), "campuses");
            schoolsAndCourses = new Gson().fromJson(value, new TypeToken<List<SCampus>>() {
            }.getType());
        }
        return schoolsAndCourses;
    }

    /**
     * Builds the groupings only while the QP grouping is null. That build also rewrites the
     * session's branch parent. One call fills both groupings, so the education getter then returns
     * its cached list too.
     */
    public List<SCampus> getSchoolsAndCoursesQP() {
        if (schoolsAndCoursesByQP == null) {
            if (schoolsAndCourses == null) {
                String value = ConfigStore.getString(mContext, Name(), "campuses");
                schoolsAndCourses = new Gson().fromJson(value, new TypeToken<List<SCampus>>() {
                }.getType());
            }
            initSchoolsAndCourses(schoolsAndCourses);
        }
        return schoolsAndCoursesByQP;
    }

    /**
     * Mirrors getSchoolsAndCoursesQP, keyed on the education grouping being null.
     */
    public List<SCampus> getSchoolsAndCoursesEducation() {
        if (schoolsAndCoursesByEducation == null) {
            if (schoolsAndCourses == null) {
                String value = ConfigStore.getString(mContext, Name(), "campuses");
                schoolsAndCourses = new Gson().fromJson(value, new TypeToken<List<SCampus>>() {
                }.getType());
            }
            initSchoolsAndCourses(schoolsAndCourses);
        }
        return schoolsAndCoursesByEducation;
    }


    /**
     * Both response loaders set the username through this setter.
     */
    private void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the mobile number when it is non-empty, otherwise the username.
     */
    public String getZhangHao() {
        if (!TextUtils.isEmpty(mobile)) return mobile;
        return username;
    }

    /**
     * Returns the nickname when it is non-empty, otherwise the username.
     */
    public String getShowName() {
        if (!TextUtils.isEmpty(nickname)) return nickname;
        return username;
    }

    public boolean needPopRenewDialog() {
        boolean need = false;
        return need;
    }

    /**
     * Uses endDate whatever the role. It is false when endDate is null, and true only when
     * DateUtils counts more than seven days between endDate and the start of today.
     */
    public boolean userExpireMoreThan7days() {
        boolean need = false;
        if (this.endDate != null) {
            DateUtils.DateFormatHelper helper = DateUtils.dateFormat;
            String date = helper.getTodayStart();
            if (helper.daysBetween(endDate, date) > 7)
                need = true;
        }
        return need;
    }

    /**
     * Also true once the date has passed, since surplusDay is then 0 or less. A missing or
     * unparseable date yields 1000, so the result is false.
     */
    public boolean needRemindUserExpire() {
        return surplusDay() <= 7;
    }

    /**
     * Uses the same day count as needRemindUserExpire, with a tighter threshold of five days.
     */
    public boolean needShowValidOnMain() {
        return surplusDay() <= 5;
    }

    /**
     * Builds a date line from trialEnd for trial users, otherwise from endDate or the no-expiry
     * text. When expired, it appends a suffix. With 1 to 7 days left and isSave true, it returns a
     * span with the date highlighted in red. Otherwise it returns the plain string.
     */
    public CharSequence getValidityMessage(boolean isSave) {
        String underlineText = null;
        int day = surplusDay();

        boolean isPaid = AppContext.session.institution.hasPaymentUrl();
        StringBuilder message = new StringBuilder();
        if (role == eGroupRole.groupTrial) {
            // For trial users trialEnd must be non-null here. Dashes are shown as dots.
            underlineText = this.trialEnd.replace("-", ".");
            message.append(String.format(ResourceUtils2.getString(R.string.description_appsyyxqz_enq_s), underlineText));
        } else {
            // An end date that isUnDated treats as open-ended shows the no-expiry text instead of
            // a date.
            if (!isUnDated()) {
                replaceDates = this.endDate.replace("-", ".");
            } else {
                replaceDates = ResourceUtils2.getString(R.string.description_wxq);
            }
            underlineText = replaceDates;
            message.append(String.format(ResourceUtils2.getString(R.string.description_appsyyxqz_enq_s), underlineText));
        }
        // Non-members get the same suffix in both branches. For members, the suffix depends on
        // whether the institution has a payment URL and the isTytyPayment flag.
        if (day <= 0) {
            message.append(ResourceUtils2.getString(R.string.description_2c_ygq));

            if (isPaid && AppContext.session.institution.isTytyPayment) {
                if (AppContext.session.isMember()) {
                    message.append(ResourceUtils2.getString(R.string.description_qczxf));
                } else {
                    message.append(ResourceUtils2.getString(R.string.description_qlxxx));
                }
            } else {
                if (AppContext.session.isMember()) {
                    message.append(ResourceUtils2.getString(R.string.description_qlxls));
                } else {
                    message.append(ResourceUtils2.getString(R.string.description_qlxxx));
                }
            }
        } else if (day <= 7 && isSave) {
            return SpanUtils.highlight(message.toString(), ResourceUtils2.getColor(R.color.ls_new_color_red), null, underlineText);
        }
        return message.toString();
    }

    /**
     * Passes false, so the result is never highlighted and always plain text.
     */
    public String getValidityMessage() {
        return getValidityMessage(false).toString();
    }

    /**
     * Formats the date with slashes, while trial users get trialEnd unchanged. It then replaces
     * the whole message with contact-institution text when the date has passed, or with a
     * remaining-days text for 1 to 6 days. Seven days uses the strict test, so it keeps the basic
     * message. Example: a day count of 3 yields the remaining-days text with 3.
     */
    public String getValidityMessageQP() {
        String message = "";
        int day = surplusDay();

        if (role == eGroupRole.groupTrial) {
            message = message + String.format(ResourceUtils2.getString(R.string.description_yxqd_enq_s), this.trialEnd);
        } else {
            if (!isUnDated()) {
                replaceDates = this.endDate.replace("-", "/");
            } else {
                replaceDates = ResourceUtils2.getString(R.string.description_wxq);
            }
            message = message + String.format(ResourceUtils2.getString(R.string.description_yxqd_enq_s), replaceDates);
        }

        if (day <= 0) {
            message = String.format(ResourceUtils2.getString(R.string.description_valid_date_over_contact_inst), DateUtils.dateFormat.convertDatePattern(AppContext.session.profile.endDate, "yyyy/MM/dd"));
        } else if (day < 7) {
            message = String.format(ResourceUtils2.getString(R.string.description_valid_date_remaining_contact_inst), DateUtils.dateFormat.convertDatePattern(AppContext.session.profile.endDate, "yyyy/MM/dd"), day);
        }

        return message;
    }

    /**
     * Counts remaining days with the end day included, taking today from the server clock.
     * Example: an end date of today gives 0 + 1 = 1, tomorrow gives 2, and yesterday gives 0,
     * which callers treat as expired. A null date or a parse failure returns 1000.
     */
    private int surplusDay(String endDate) {
        if (endDate == null) {
            return 1000;
        }
        String Date_Format_yyyy_MM_dd = "yyyy-MM-dd";

        SimpleDateFormat sdf = new SimpleDateFormat(Date_Format_yyyy_MM_dd);
        // Formatting then parsing drops the time of day, so both dates fall at midnight and the
        // division gives whole days.
        String startDate = sdf.format(new Date(AppContext.app.serverClock.currentTimeMillis()));
        Date fDate;
        Date oDate;
        try {
            // 日期相减得到相差的日期
            fDate = sdf.parse(startDate);
            oDate = sdf.parse(endDate);

        } catch (ParseException e) {
            e.printStackTrace();
            return 1000;
        }
        return (int) ((oDate.getTime() - fDate.getTime()) / (24 * 60 * 60 * 1000)) + 1;
    }

    /**
     * Trial users are measured against trialEnd, everyone else against endDate.
     */
    public int surplusDay() {
        String s;
        if (role == eGroupRole.groupTrial) {
            s = this.trialEnd;
        } else {
            s = this.endDate;
        }

        return surplusDay(s);
    }

    /**
     * A method with the same name as the field it returns.
     */
    public boolean needUpdatepwd() {
        return needUpdatepwd;
    }

    public boolean needChangepwd() {
        return needChangepwd;
    }

    /**
     * getSubjects runs first so that courses are loaded from the store before the emptiness check.
     */
    public boolean hasEduSubjects() {
        getSubjects();
        return courses != null && courses.size() > 0 ? true : false;
    }

    /**
     * Returns the first in-memory course whose role string names saler, skipping courses without a
     * role. It does not load from the store. A non-null role that is not an eGroupRole constant
     * name makes valueOf throw.
     */
    public SSubject getSubjectForEduSaleRole() {
        if (courses != null) {
            for (SSubject course : courses) {
                if (course.role == null) {
                    continue;
                }
                if (eGroupRole.valueOf(course.role) == eGroupRole.saler) {
                    return course;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first subject whose courseType maps to the requested type. If none matches and
     * ifNotDefaultGet is true, it returns the first subject. Otherwise it returns null. Example:
     * [typeA, typeB] asked for typeB gives the second, and asked for typeC with true gives the
     * first.
     */
    public SSubject getAppointSubject(eSubjectType eSubjectType, boolean ifNotDefaultGet) {
        List<SSubject> allSubjects = getSubjects();
        if (allSubjects != null) {
            for (SSubject subject : allSubjects) {
                if (eSubjectType.getSubjectTypeEnum(subject.courseType) == eSubjectType) {
                    return subject;
                }
            }
            if (ifNotDefaultGet && allSubjects.size() > 0) {
                return allSubjects.get(0);
            }
        }
        return null;
    }

    /**
     * With ifExit true and no courses loaded, the write is skipped so the stored list survives.
     * With ifExit false, a null list is stored as the JSON "null".
     */
    public void saveSubjects(boolean ifExit) {
        if (ifExit && courses == null) {
            return;
        }
        ConfigStore.putString(mContext, Name(), "courses", new Gson().toJson(courses));

        //刷新最近学科
        if (courses != null) {
            // Re-syncs the user's recent subjects with courses, relying on SSubject equality.
            // Entries no longer present are removed. Present ones are replaced in place by the
            // current object. New ones are appended. Example: recent [B, A] with courses [A, C]
            // becomes [A, C]. An empty or missing recent list is left unsaved.
            List<SSubject> recentSubjects = AppContext.userSettings.getMyRecentSubject(AppContext.session.profile.username);
            if (recentSubjects != null && recentSubjects.size() > 0) {
                Iterator<SSubject> it = recentSubjects.iterator();
                while (it.hasNext()) {
                    SSubject s_subject = it.next();
                    if (!courses.contains(s_subject)) {
                        it.remove();
                    }
                }
                for (SSubject courseSubject : courses) {
                    if (recentSubjects.contains(courseSubject)) {
                        int currentPosition = recentSubjects.indexOf(courseSubject);
                        recentSubjects.remove(currentPosition);
                        recentSubjects.add(currentPosition, courseSubject);
                    } else {
                        recentSubjects.add(courseSubject);
                    }
                }
                AppContext.userSettings.saveMyRecentSubject(AppContext.session.profile.username, new Gson().toJson(recentSubjects));
            }
        }
    }

    /**
     * Persists the raw campus list, not the groupings, under the key the lazy getters read. A null
     * list is stored as the JSON "null".
     */
    public void saveCampuses() {
        ConfigStore.putString(mContext, Name(), "campuses", new Gson().toJson(schoolsAndCourses));
    }

    /**
     * Reads the stored "courses" JSON once. After that the in-memory list is returned until
     * resetProfile nulls it.
     */
    public List<SSubject> getSubjects() {
        if (courses == null) {
            String value = ConfigStore.getString(mContext, Name(), "courses");
            courses = new Gson().fromJson(value, new TypeToken<List<SSubject>>() {
            }.getType());
        }
        return courses;
    }

    /**
     * 获取可切换的学科（排除被开关禁止切换销售作品的学科）
     */
    public List<SSubject> getSubjectsCanSwitchForSale() {
        // A subject whose type lookup or switch check throws is logged with its courseType and
        // left out, so one bad entry does not stop the rest of the filtering.
        List<SSubject> subjects = new ArrayList<>();
        if (courses == null) {
            String value = ConfigStore.getString(mContext, Name(), "courses");
            courses = new Gson().fromJson(value, new TypeToken<List<SSubject>>() {
            }.getType());
        }

        if (courses != null) {
            for (int i = 0; i < courses.size(); i++) {
                try {

                    if (AppContext.subjectSwitch.canSwitchSubjectForSale(eSubjectType.getSubjectTypeEnum(courses.get(i).courseType))) {
                        subjects.add(courses.get(i));
                    }
                } catch (Exception e) {
                    LSLogUtils.dAli("学科type有误，请检查： " + courses.get(i).courseType);
                }
            }
        }
        return subjects;
    }

    /**
     * 获取开关允许显示作品的学科
     */
    public List<SSubject> getSubjectsWithoutWorkShow() {
        // Unlike the for-sale variant, there is no try/catch here, so an exception from the type
        // lookup or the switch propagates to the caller.
        List<SSubject> subjects = new ArrayList<>();
        if (courses == null) {
            String value = ConfigStore.getString(mContext, Name(), "courses");
            courses = new Gson().fromJson(value, new TypeToken<List<SSubject>>() {
            }.getType());
        }

        if (courses != null) {
            for (int i = 0; i < courses.size(); i++) {
                if (AppContext.subjectSwitch.isShowWorkShow(eSubjectType.getSubjectTypeEnum(courses.get(i).courseType))) {
                    subjects.add(courses.get(i));
                }
            }
        }
        return subjects;
    }

    /**
     * Matches a subject to the app's configured institutionCode. Unlike the switchable variants,
     * it has no fallback and returns null when nothing matches.
     */
    public SSubject getCurrentSubject() {
        if (courses == null) {
            String value = ConfigStore.getString(mContext, Name(), "courses");
            courses = new Gson().fromJson(value, new TypeToken<List<SSubject>>() {
            }.getType());
        }

        if (courses != null && courses.size() > 0) {
            for (SSubject subject : courses) {
                if (subject.instId.equals(AppContext.app.instConfig.institutionCode))
                    return subject;
            }
        }
        return null;
    }

    /**
     * 获取可切换的学科
     */
    public SSubject getCurrentSubjectCanSwitch() {
        // Prefers the switchable subject of the app's institution, then falls back to the first
        // switchable subject, and returns null when none can switch.
        List<SSubject> subjects = getSubjectsCanSwitchForSale();
        for (SSubject subject : subjects) {
            if (subject.instId.equals(AppContext.app.instConfig.institutionCode))
                return subject;
        }
        if (subjects.size() > 0) {
            return subjects.get(0);
        }
        return null;
    }

    /**
     * 获取可我的作品学科
     */
    public SSubject getCurrentSubjectWithoutWorkShow() {
        // Same lookup as getCurrentSubjectCanSwitch, over the subjects allowed by the work-show
        // switch.
        List<SSubject> subjects = getSubjectsWithoutWorkShow();
        for (SSubject subject : subjects) {
            if (subject.instId.equals(AppContext.app.instConfig.institutionCode))
                return subject;
        }
        if (subjects.size() > 0) {
            return subjects.get(0);
        }
        return null;
    }

    /**
     * Returns the campus that contains a subject of the app's institution. Failing that, it
     * returns the first campus, and null when there are none.
     */
    public SCampus getCurrentCampus() {
        if (schoolsAndCourses == null) {
            String value = ConfigStore.getString(mContext, Name(), "campuses");
            schoolsAndCourses = new Gson().fromJson(value, new TypeToken<List<SCampus>>() {
            }.getType());
        }

        if (schoolsAndCourses != null) {
            for (SCampus school : schoolsAndCourses) {
                for (SSubject subject : school.courses) {
                    if (subject.instId.equals(AppContext.app.instConfig.institutionCode)) {
                        return school;
                    }
                }
            }
            if (schoolsAndCourses.size() > 0) {
                return schoolsAndCourses.get(0);
            }
        }
        return null;
    }


    /**
     * Checks only the in-memory list and does not load from the store.
     */
    public boolean subjectCountMoreThanOne() {
        return this.courses != null && this.courses.size() > 1;
    }

    public boolean isSubject() {
        // Salers get false before any courses are loaded.
        if (this.role == eGroupRole.saler) {
            return false;
        }

        if (this.courses == null) {
            String value = ConfigStore.getString(mContext, Name(), "courses");
            this.courses = new Gson().fromJson(value, new TypeToken<List<SSubject>>() {
            }.getType());
        }
        boolean isMultiSub = false;
        if (this.courses != null && this.courses.size() > 1) {
            for (SSubject myProfile : AppContext.session.profile.courses) {
                if (!myProfile.instId.equals(AppContext.app.instConfig.institutionCode)) {
                    isMultiSub = true;
                }
            }
        }
        return isMultiSub;
    }

    public List<SSubject> getCurrentCampusSubject() {
        List<SSubject> subjects = null;
        SCampus campus = this.getCurrentCampus();
        if (campus != null && campus.course != null) {
            subjects = campus.courses;
        }

        return subjects;
    }

    /**
     * Returns a new list of the current campus's subjects whose instId differs from the profile's
     * instId. Example: [X, Y, Z] with instId Y gives [X, Z]. Returns null when the campus has no
     * subject list. TextUtils.equals accepts null ids.
     */
    public List<SSubject> getCurrentCampusSubjectWithoutCurrentSubject() {

        List<SSubject> currentCampusSubject = getCurrentCampusSubject();
        if (currentCampusSubject == null) {
            return null;
        }
        List<SSubject> subjecs = new ArrayList<>();
        for (int i = 0; i < currentCampusSubject.size(); i++) {
            SSubject subject = currentCampusSubject.get(i);
            if (!TextUtils.equals(subject.instId, instId)) {
                subjecs.add(subject);
            }
        }

        return subjecs;
    }

    /**
     * True only for a non-empty value that is not the literal "0".
     */
    public boolean hasHxUserName() {
        return (!TextUtils.isEmpty(hxUsername)) && !hxUsername.equals("0");

    }


    /**
     * Returns the photo of the subject matching the app's institution, or an empty string when
     * there is none.
     */
    public String getSubjectLogo() {
        SSubject subject = getCurrentSubject();
        if (subject != null) {
            return subject.photoUrl;
        }
        return "";
    }

    /**
     * Returns the course name of the matching subject, or an empty string when there is none.
     */
    public String getSubjectName() {
        SSubject subject = getCurrentSubject();
        if (subject != null) {
            return subject.courseName;
        }
        return "";
    }


    /**
     * 获取机构过期的剩余天数，用于提示机构快过期了。
     */
    public int instExpireLeftDay() {
        // Adds one to DateUtils' daysUntil result for the institution's trialEndDate.
        return DateUtils.dateFormat.daysUntil(AppContext.session.institution.trialEndDate) + 1;
    }

    public boolean needReminderInstExpire() {
        // The null check comes first, so instExpireLeftDay is only called when a trial end date
        // exists.
        return AppContext.session.institution.trialEndDate != null && instExpireLeftDay() <= 7;
    }

    /**
     * Picks trialEnd for trial users, otherwise endDate. With isQP, dashes become dots, so
     * yyyy-MM-dd reads yyyy.MM.dd. A null date stays null.
     */
    public String getEndDate(boolean isQP) {
        String dateTemp;
        if (role == eGroupRole.groupTrial) {
            dateTemp = trialEnd;
        } else {
            dateTemp = endDate;
        }
        if (dateTemp != null && isQP) {
            dateTemp = dateTemp.replace("-", ".");
        }
        return dateTemp;
    }

    /**
     * Looks only at endDate, even for trial users. A null endDate, or one not before the fixed
     * cutoff, is treated as having no expiry.
     */
    public boolean isUnDated() {
        return endDate == null
                || !DateUtils.dateFormat.isBefore(endDate, "2099-12-31");
    }

    /**
     * False when no subject matches the app's institution.
     */
    public boolean isInMainSubject() {
        SSubject subject = getCurrentSubject();
        if (subject != null) {
            return subject.isMainCourse;
        }
        return false;
    }

    /**
     * The key appends the session's branchParentId, which initSchoolsAndCourses sets, so each
     * parent institution keeps its own map. Once cached, the map is not reloaded if that id
     * changes. A missing entry becomes an empty HashMap, so callers can add to it directly.
     */
    public Map<String, gson_InstInfo> getCreatingCampus() {
        if (creatingCampus == null) {
            String creatingCampusMapStr = ConfigStore.getString(mContext, Name(), "creatingCampus" + AppContext.session.institution.branchParentId);
            Type type = new TypeToken<Map<String, gson_InstInfo>>() {
            }.getType();
            creatingCampus = new Gson().fromJson(creatingCampusMapStr, type);
            if (creatingCampus == null) {
                creatingCampus = new HashMap<>();
            }
        }
        return creatingCampus;
    }

    public void saveCreatingCampus() {
        // Writes under the current branchParentId key. Call it after getCreatingCampus so that the
        // cached map and the key refer to the same parent.
        ConfigStore.putString(mContext, Name(), "creatingCampus" + AppContext.session.institution.branchParentId, new Gson().toJson(creatingCampus));
    }

    public void updateActiveCourseInfo(CheckActiveCourseResponse response) {
        // Copies only the active-course flag from the check response.
        this.hasActiveCourse = response.hasActiveCourse;
    }

    public boolean isFirstCreatingCampus() {
        return firstCreatingCampus;
    }

    public void setFirstCreatingCampus(boolean firstCreating) {
        this.firstCreatingCampus = firstCreating;
    }
}
