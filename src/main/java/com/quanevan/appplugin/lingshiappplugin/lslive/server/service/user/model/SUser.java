/*
 * Holds one user as the server describes it: profile, contact and address data, account and trial
 * dates, communication ids, campus and group membership. Its role checks read the group role, and
 * the admin ones also read the username prefix and adminRole. searchByKey does a substring match
 * over username, nickname and mobile. getGroups and getGroupsSize pick between the two group
 * holders in the same order. The class serves as an iIDObj through userId and as its own
 * SearchPopListBeanBase item.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iIDObj;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.mall.model.Dress;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.bookclass.eBCStudentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SCourseArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eForeignRegionalType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eTrailStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eUserType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable only succeeds if every non-transient field value is itself serializable, so any new
 * field type added here must meet that too or writing the object throws NotSerializableException.
 */
public class SUser implements Serializable, iIDObj, SearchPopListBeanBase {
    /**
     * Gender is kept as a string code; getGenderName compares only against GENDER_WOMAN, so "0",
     * null or any other value all get the male label.
     */
    public static final String GENDER_MAN = "0";
    public static final int MAX_REMARK_LENGTH = 100;
    public static final String GENDER_WOMAN = "1";
    public int duration;
    public String city;
    public String mobile;
    public BigDecimal total;
    public BigDecimal available;
    public String receiveMobile;
    public String receiveAddress;
    public String trialEnd;
    public String flower;
    public boolean enabled;
    public String email;
    private String enterClassTime;
    public String trialStart;
    /**
     * Starts false and changes only through setAddSucess.
     */
    private boolean addSucess = false;

    public String usersig;
    public String realTimeUsersig;
    public String sigDate;
    public String instId;
    public String receiveName;
    public List<SCourseArgu> courses;
    public String endDate;
    public String txImUserId;
    public String txRealTimeUserId;
    public String wyAccid;
    public String awarded;
    public String userId;
    public String serverId;
    public String username;
    public String grade;
    public String level;
    public boolean buyCourse;
    public boolean isvalidate;
    public boolean teacher;
    public String nickname;
    public String birthday;
    public String campusId;
    public SSubject course;
    public boolean charger;
    public String campusTitle;
    public String campusShortTitle;
    public eTrailStatus status;
    public String photourl;
    public eCampusType campusType;
    public String gender;
    public String remark;
    public String district;
    public String userType;
    public String activeDate;
    public int adminRole;
    public Dress dress;
    public SLocation location;
    public eGroupRole role;
    public String lastAccessTime;
    public eTimeDurType timeDurType;
    public String startDate;

    public String province;
    public String instTitle;
    public boolean creater;
    public String wxUsername;
    public String wxTdc;
    public String wxTdcGroup;
    public String wxTip;
    public String school;
    public String promptMessage;
    public boolean isSelected = false;
    public String hxUsername;
    public boolean isIntention;
    public boolean needChangepwd;
    public boolean needUpdatepwd;
    public String homeAddress;
    public String nicknameNote;

    public String groupId;
    // 是否是示例账号
    public boolean isExampleAccount;
    private boolean hasAuthorization;
    private String authorizedDate;
    private String activeStartDate;
    private String activeEndDate;
    private boolean hasActive;

    private int reservationClassCount;
    private String reservationRecordId;
    /**
     * 学生类型
     */
    private eBCStudentType studentType;


    /**
     * getGroups and getGroupsSize use this holder when its list is non-empty and fall back to
     * userGroup otherwise.
     */
    public GroupListInfo groupsInfo;
    public GroupListInfo userGroup;
    public boolean ishomeschoolAccount;          // 是否是家校账号

    private boolean hasForeignTeacher;

    private eForeignRegionalType regionalType;

    public boolean isSaler() {
        return this.role == eGroupRole.saler;
    }

    public boolean isOnlyTeacher() {
        return this.role == eGroupRole.groupTeacher;
    }

    public boolean isMember() {
        return this.role == eGroupRole.groupMember;
    }

    public boolean isTeacher() {
        // Wider than isOnlyTeacher: admins, head teachers and educators also count, so a
        // groupAdmin user passes both isTeacher and isAdmin.
        return this.role == eGroupRole.groupTeacher || this.role == eGroupRole.groupAdmin || this.role == eGroupRole.groupHeadTeacher || this.isGroupEducator();
    }

    public boolean isGroupHeadTeacher() {
        return role == eGroupRole.groupHeadTeacher;
    }

    public boolean isSample() {
        // startsWith is case-sensitive, so "teacher01" matches with any role while "Teacher01"
        // does not. The last term is isSupperAdmin, which ignores adminRole, so every
        // admin-prefixed groupAdmin user counts here.
        return (username != null && (username.startsWith("student") || username.startsWith("teacher"))) || this.isExampleAccount || this.isSupperAdmin();
    }

    public boolean isSampleStudentOrTeacher() {
        // Same username and example-flag test as isSample but without the admin term, so an
        // "admin..." groupAdmin user is false here.
        return (username != null && (username.startsWith("student") || username.startsWith("teacher"))) || this.isExampleAccount;
    }

    public boolean isAudition() {
        // userType is the argument of equals, so a null userType gives false rather than throwing,
        // as long as the enum's mType is set.
        return eUserType.TYPE_AUDITION.mType.equals(this.userType);
    }

    public boolean isTrial() {
        return this.role == eGroupRole.groupTrial;
    }

    public boolean isAdminSubject() {
        // True for a groupAdmin that none of the three admin-level checks claim. Example: username
        // "admin7" with adminRole 0 gives true, and so does username "office" with adminRole 1,
        // because every level check also needs the "admin" prefix.
        return this.role == eGroupRole.groupAdmin && !this.isSuperAdmin() && !this.isCampusAdmin() && !this.isSubjectAdmin();
    }

    public boolean isAdmin() {
        return this.role == eGroupRole.groupAdmin;
    }

    public boolean isSuperAdmin() {
        // adminRole 1 is this level, 2 is isCampusAdmin and 3 is isSubjectAdmin; each also needs
        // role groupAdmin and a username starting with "admin".
        return this.role == eGroupRole.groupAdmin && (this.username != null && this.username.startsWith("admin") && this.adminRole == 1);
    }

    public boolean isSupperAdmin() {
        // Same as isSuperAdmin but without the adminRole test, so campus and subject admins also
        // pass.
        return this.role == eGroupRole.groupAdmin && (this.username != null && this.username.startsWith("admin"));
    }

    public boolean isFinance() {
        return this.role == eGroupRole.finance;
    }

    public boolean isGroupEducator() {
        return this.role == eGroupRole.groupEducator;
    }

    public boolean isCampusAdmin() {
        return this.role == eGroupRole.groupAdmin && (this.username != null && this.username.startsWith("admin") && this.adminRole == 2);
    }

    public boolean isSubjectAdmin() {
        return this.role == eGroupRole.groupAdmin && (this.username != null && this.username.startsWith("admin") && this.adminRole == 3);
    }


    @Override
    public String getID() {
        return userId;
    }

    @Override
    public SUser getShowUser() {
        // The user record is its own display item in the search popup list.
        return SUser.this;
    }

    /**
     * The match is a case-sensitive substring test tried on username, then nickname, then mobile,
     * stopping at the first hit. An empty key matches any non-empty field. A null key makes
     * String.contains throw a NullPointerException once a non-empty field is reached.
     */
    public boolean searchByKey(String key) {
        if (!TextUtils.isEmpty(username) && username.contains(key)) {
            return true;
        }
        if (!TextUtils.isEmpty(nickname) && nickname.contains(key)) {
            return true;
        }
        if (!TextUtils.isEmpty(mobile) && mobile.contains(key)) {
            return true;
        }
        return false;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGenderName() {
        // Example: gender "1" gives the description_nv string; "0", null or "2" give
        // description_nan.
        return SkinResourcesUtils.getString(GENDER_WOMAN.equals(gender) ? AppResources.string.description_nv : AppResources.string.description_nan);
    }

    /**
     * A list is used only when it is non-empty, so an empty groupsInfo list still falls through to
     * userGroup. The chosen list is returned as is, so changes made by the caller affect this
     * user. The empty fallback is a new list on each call, so anything added to it is lost.
     */
    public List<SGroupInfo> getGroups() {
        if (this.groupsInfo != null && this.groupsInfo.groups != null && this.groupsInfo.groups.size() > 0) {
            return this.groupsInfo.groups;
        }
        if (this.userGroup != null && this.userGroup.groups != null && this.userGroup.groups.size() > 0) {
            return this.userGroup.groups;
        }
        return new ArrayList<>();
    }

    /**
     * Makes the same choice as getGroups and returns the size without allocating the fallback
     * list; it is 0 exactly when getGroups would return an empty list.
     */
    public int getGroupsSize() {
        if (this.groupsInfo != null && this.groupsInfo.groups != null && this.groupsInfo.groups.size() > 0) {
            return this.groupsInfo.groups.size();
        }
        if (this.userGroup != null && this.userGroup.groups != null && this.userGroup.groups.size() > 0) {
            return this.userGroup.groups.size();
        }
        return 0;
    }

    public String getAccountType() {
        // ishomeschoolAccount picks the title: true gives title_homeschool_account, false gives
        // title_standard_account.
        return SkinResourcesUtils.getString(this.ishomeschoolAccount ? AppResources.string.title_homeschool_account : AppResources.string.title_standard_account);
    }

    public boolean isHasAuthorization() {
        return hasAuthorization;
    }

    public void setHasAuthorization(boolean hasAuthorization) {
        this.hasAuthorization = hasAuthorization;
    }

    public String getAuthorizedDate() {
        return authorizedDate;
    }

    public void setAuthorizedDate(String authorizedDate) {
        this.authorizedDate = authorizedDate;
    }

    public String getActiveStartDate() {
        return activeStartDate;
    }

    public void setActiveStartDate(String activeStartDate) {
        this.activeStartDate = activeStartDate;
    }

    public String getActiveEndDate() {
        return activeEndDate;
    }

    public void setActiveEndDate(String activeEndDate) {
        this.activeEndDate = activeEndDate;
    }

    public boolean isHasActive() {
        return hasActive;
    }

    public void setHasActive(boolean hasActive) {
        this.hasActive = hasActive;
    }

    public int getReservationClassCount() {
        return reservationClassCount;
    }

    public void setReservationClassCount(int reservationClassCount) {
        this.reservationClassCount = reservationClassCount;
    }

    public String getEnterClassTime() {
        return enterClassTime;
    }

    public void setEnterClassTime(String enterClassTime) {
        this.enterClassTime = enterClassTime;
    }

    public boolean isHasForeignTeacher() {
        return hasForeignTeacher;
    }

    public void setHasForeignTeacher(boolean hasForeignTeacher) {
        this.hasForeignTeacher = hasForeignTeacher;
    }

    public String getReservationRecordId() {
        return reservationRecordId;
    }

    public void setReservationRecordId(String reservationRecordId) {
        this.reservationRecordId = reservationRecordId;
    }

    public eForeignRegionalType getRegionalType() {
        return regionalType;
    }

    public void setRegionalType(eForeignRegionalType regionalType) {
        this.regionalType = regionalType;
    }

    public eBCStudentType getStudentType() {
        return studentType;
    }

    public void setStudentType(eBCStudentType studentType) {
        this.studentType = studentType;
    }

    public boolean isAddSucess() {
        return addSucess;
    }

    public void setAddSucess(boolean addSucess) {
        this.addSucess = addSucess;
    }
}
