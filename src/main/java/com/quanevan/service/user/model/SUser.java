/*
 * Holds a user's account, contact, institution, group and trial data as mostly public fields, plus
 * a few private fields read through accessors. Display helpers pick a name by fallback order,
 * group helpers read groupsInfo before userGroup, and role helpers combine role, the username
 * prefix "admin" and adminRole to tell kinds of admin apart. getID and getShowText expose userId
 * and the display name through the Identifiable and search list interfaces.
 */
package com.quanevan.service.user.model;

import android.text.TextUtils;

import com.quanevan.service.R;
import com.quanevan.service.mall.model.Dress;
import com.quanevan.service.social.model.bookclass.eBCStudentType;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.social.model.eTrailStatus;
import com.quanevan.service.social.model.eUserType;

import upload.Identifiable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import util.ResourceUtils2;

/**
 * 记录用户基本信息
 *
 */
public class SUser implements Serializable, Identifiable, SearchPopListBeanBase {

    public static final int MAX_REMARK_LENGTH = 100;

    public String userId;
    public String username;

    public String promptMessage;
    public String serverId;
    public String campusTitle;
    public String campusShortTitle;
    public String campusId;
    public eCampusType campusType;
    public String email;
    public String mobile;
    public String nickname;
    public String nicknameNote;
    public String remark;
    public String photourl;
    public String userType;//1 -- sample 旧式 2 -- mobile 3 -- email
    public eTimeDurType timeDurType;
    public int duration;
    public String gender;
    public String level;
    public String grade;
    public String school;
    public String birthday;
    public String txImUserId;
    public String usersig;
    public String sigDate;
    public String txRealTimeUserId;
    public String realTimeUsersig;
    public String hxUsername;
    public String wyAccid;
    public String wxUsername;
    public String wxTdc;
    public String wxTdcGroup;
    public String wxTip;
    public String homeAddress;
    public String receiveName;
    public String receiveAddress;
    public String receiveMobile;

    public String province;
    public String city;
    public String district;
    public SLocation location;

    public String activeDate;
    public String lastAccessTime;

    public boolean needUpdatepwd; // 是否更新密码
    public boolean needChangepwd;
    public boolean isvalidate; //是否永久账号
    /**
     * Remaining hours are BigDecimal, so fractional values keep exact decimal precision; both are
     * null until assigned.
     */
    public BigDecimal total;//总课时剩余
    public BigDecimal available;//可用剩余
    public boolean isExampleAccount;
    public boolean ishomeschoolAccount; // 家校互通账号
    public SSubject course;
    public String instId;
    public GroupsInfo groupsInfo;
    public GroupsInfo userGroup;
    public String instTitle;
    public String groupId;
    public int adminRole; //1：总监，2：校长，3：老师
    public List<SCourseArgu> courses;

    public eGroupRole role;
    public eTrailStatus status;
    public String startDate;
    public String endDate;//有效期结束  在切换课程时 如果是 体验账号 就把这个时间改为体验结束时间
    public boolean isIntention; //是否是意向学生(家族校信息)
    public boolean buyCourse;
    public boolean charger;
    public boolean teacher;

    public Dress dress; // 装扮
    public String awarded; // 累计获奖

    public String flower; // 鲜花数量

    public boolean creater; //当前用户是不是组的创建者 android独享

    public String trialStart; // 用于老师、学生
    public String trialEnd;   // 用于老师、学生


    // 班级学生扩展状态使用，用于区分老师认为是否添加成功和已经在其他班级（课程）建立状态
    private boolean addSucess;

    /**
     * Only the exact string "1" selects description_nv; any other value, including null or an
     * empty string, gives description_nan.
     */
    public String getGenderName() {
        return ResourceUtils2.getString("1".equals(gender) ? R.string.description_nv : R.string.description_nan);
    }

    /**
     * groupsInfo wins whenever its list is non-empty, otherwise userGroup is tried; when both are
     * null or empty, a fresh empty list is returned. The chosen list is the one held by the
     * GroupsInfo, not a copy, so changes made to it show up in this user.
     */
    public List<GroupsInfo.GroupsDTO> getGroups() {
        List<GroupsInfo.GroupsDTO> groups = new ArrayList<GroupsInfo.GroupsDTO>();
        if (this.groupsInfo != null && this.groupsInfo.groups != null && this.groupsInfo.groups.size() > 0) {
            groups = this.groupsInfo.groups;
        } else if (this.userGroup != null && this.userGroup.groups != null && this.userGroup.groups.size() > 0) {
            groups = this.userGroup.groups;
        }
        return groups;
    }

    /**
     * Follows the same order as getGroups, so it always equals getGroups().size(); an empty
     * groupsInfo with three userGroup entries gives 3.
     */
    public int getGroupsSize() {
        int size = 0;
        if (this.groupsInfo != null && this.groupsInfo.groups != null && this.groupsInfo.groups.size() > 0) {
            size = this.groupsInfo.groups.size();
        } else if (this.userGroup != null && this.userGroup.groups != null && this.userGroup.groups.size() > 0) {
            size = this.userGroup.groups.size();
        }
        return size;
    }

    /**
     * Falls back to username when nickname is null or empty; the result is null when both are
     * missing.
     */
    public String getMemberShowName() {
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        } else {
            return username;
        }
    }

    /**
     * 老师展示名称优先从备注拿
     */
    public String getShowName() {
        // The order is nicknameNote, then nickname, then username, each skipped when null or
        // empty; username is returned as it is, even if null.
        if (!TextUtils.isEmpty(nicknameNote)) {
            return nicknameNote;
        } else if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        } else {
            return username;
        }
    }

    public boolean isAdmin() {
        return eGroupRole.groupAdmin == this.role;
    }

    /**
     * Each admin predicate needs role groupAdmin and a username starting with "admin"; adminRole
     * then separates them: 1 for isSuperAdmin, 2 for isCampusAdmin, 3 for isSubjectAdmin.
     */
    public boolean isCampusAdmin() {
        return eGroupRole.groupAdmin == this.role && username != null && username.startsWith("admin") && adminRole == 2;
    }

    /**
     * The same test without adminRole, so it is true for all three kinds above and for any other
     * adminRole value, such as 0.
     */
    public boolean isSupperAdmin() {
        return eGroupRole.groupAdmin == this.role && username != null && username.startsWith("admin");
    }

    public boolean isSuperAdmin() {
        return eGroupRole.groupAdmin == this.role && username != null && username.startsWith("admin") && adminRole == 1;
    }

    public boolean isSubjectAdmin() {
        return eGroupRole.groupAdmin == this.role && username != null && username.startsWith("admin") && adminRole == 3;
    }

    /**
     * Catches group admins that the three checks leave out, such as role groupAdmin with username
     * "teacher1", or an "admin" username with adminRole 0.
     */
    public boolean isAdminSubject() {
        return eGroupRole.groupAdmin == this.role && !isSuperAdmin() && !isCampusAdmin() && !isSubjectAdmin();
    }

    /**
     * A null username matches neither prefix. Also counts isSupperAdmin accounts.
     */
    public boolean isSample() {
        return (username != null && (username.startsWith("student") || username.startsWith("teacher"))) || isExampleAccount || isSupperAdmin();
    }

    /**
     * Same as isSample without the isSupperAdmin case, so an admin account with an "admin"
     * username is not counted here.
     */
    public boolean isSampleStudentOrTeacher() {
        return (username != null && (username.startsWith("student") || username.startsWith("teacher"))) || isExampleAccount;
    }

    /**
     * Wider than isOnlyTeacher: group admins, head teachers and educators also count.
     */
    public boolean isTeacher() {
        return eGroupRole.groupTeacher == this.role || eGroupRole.groupAdmin == this.role
                || eGroupRole.groupHeadTeacher == this.role || isGroupEducator();
    }

    public boolean isOnlyTeacher() {
        return eGroupRole.groupTeacher == this.role;
    }

    public boolean isGroupHeadTeacher() {
        return eGroupRole.groupHeadTeacher == this.role;
    }

    public boolean isSaler() {
        return eGroupRole.saler == this.role;
    }

    public boolean isGroupEducator() {
        return eGroupRole.groupEducator == this.role;
    }

    public boolean isMember() {
        return eGroupRole.groupMember == this.role;
    }

    public boolean isTrial() {
        return eGroupRole.groupTrial == this.role;
    }

    public String getAccountType() {
        return ResourceUtils2.getString(ishomeschoolAccount ? R.string.title_homeschool_account : R.string.title_standard_account);
    }

    /**
     * Compares userType with the string code held by eUserType.TYPE_AUDITION; String.equals makes
     * the match case-sensitive.
     */
    public boolean isAudition() {
        return eUserType.TYPE_AUDITION.mType.equals(userType);
    }

    /**
     * Private flag set only through setAddSucess; it starts false.
     */
    public boolean isAddSucess() {
        return addSucess;
    }

    public void setAddSucess(boolean addSucess) {
        this.addSucess = addSucess;
    }

    /**
     * Set and read only through its accessors and kept as the string it was given, with no
     * parsing.
     */
    private String enterClassTime;

    public void setEnterClassTime(String enterClassTime) {
        this.enterClassTime = enterClassTime;
    }

    public String getEnterClassTime() {
        return enterClassTime;
    }

    @Override
    public String getID() {
        return userId;
    }

    @Override
    public String getShowText() {
        return getShowName();
    }

    /**
     * Reservation count and record id, kept private behind accessors; they default to 0 and null.
     */
    private int reservationClassCount;
    private String reservationRecordId;

    public int getReservationClassCount() {
        return reservationClassCount;
    }

    public void setReservationClassCount(int reservationClassCount) {
        this.reservationClassCount = reservationClassCount;
    }

    public String getReservationRecordId() {
        return reservationRecordId;
    }

    public void setReservationRecordId(String reservationRecordId) {
        this.reservationRecordId = reservationRecordId;
    }

    /**
     * Public mutable flag that starts false; unlike the private fields around it, it has no
     * accessor.
     */
    public boolean isSelected = false;

    /**
     * These are readable through getters; no setter is declared for them.
     */
    private String activeStartDate;
    private String activeEndDate;
    private String authorizedDate;
    private boolean hasActive;
    private boolean hasAuthorization;

    public String getActiveStartDate() {
        return activeStartDate;
    }

    public String getActiveEndDate() {
        return activeEndDate;
    }

    public String getAuthorizedDate() {
        return authorizedDate;
    }

    public boolean isHasActive() {
        return hasActive;
    }

    public boolean isHasAuthorization() {
        return hasAuthorization;
    }

    public String getNickname() {
        return nickname;
    }


    public eBCStudentType getStudentType() {
        return studentType;
    }

    public void setStudentType(eBCStudentType studentType) {
        this.studentType = studentType;
    }

    /**
     * Declared after its accessors; field order in a Java class does not affect them.
     */
    private eBCStudentType studentType;
}
