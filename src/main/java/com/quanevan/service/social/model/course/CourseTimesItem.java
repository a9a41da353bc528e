/*
 * One row of a class-hour list: a course or course package with its order periods, class-hour and
 * day counters by category, the user, and group data. Most members are plain accessors. The
 * computed ones are getGroupIntersection, the two emptyQuit checks, and the converters
 * toSCourseArg and toGroupsDTO, which turn the row into the SCourseArgu and GroupsDTO shapes used
 * elsewhere. A few getters substitute a default for a missing value (exceedClassPeriod,
 * notdeductionExceedPeriod, user), while the other BigDecimal getters return null as stored.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.user.model.GroupsInfo;
import com.quanevan.service.user.model.SUser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 课时列表item
 */
public class CourseTimesItem {
    /**
     * Keeps the entries of groups whose id equals the id of some courseGroups entry, in groups
     * order. The inner break adds each groups entry at most once, but duplicates inside groups are
     * all kept. If either list is null the result is an empty list, never null. Example: groups
     * ids 1, 2, 3 and courseGroups ids 3, 1 give the entries with ids 1 and 3.
     */
    public List<SGroupInfo> getGroupIntersection() {
        List<SGroupInfo> intersection = new ArrayList<>();
        if (groups != null && courseGroups != null) {
            for (SGroupInfo groupInfo : groups) {
                for (SGroupInfo target : courseGroups) {
                    if (groupInfo.getId().equals(target.getId())) {
                        intersection.add(groupInfo);
                        break;
                    }
                }
            }
        }
        return intersection;
    }

    private String courseName;
    private String courseTitle;
    /** 课包类型 */
    private eGoodsSourceType courseGoodsType;
    private String courseId;

    /**
     * Order periods for this row; toSCourseArg copies the counters only when this list has
     * entries.
     */
    private List<CourseTimeOrderPeriodsBean> classOrderPeriods;
    /**超期课时的课时消耗*/
    private BigDecimal notdeductionExceedPeriod;
    /**超期课时的天数消耗*/
    private int notdeductionExceedDuration;
    /**赠送课时*/
    private BigDecimal giftClassPeriod;
    /**赠送天数*/
    private int giftClassDuration;
    /**下课课时*/
    private BigDecimal quitClassPeriod;
    /**下课天数*/
    private int quitClassDuration;
    /**上课课时*/
    private BigDecimal rollinClassPeriod;
    /**上课天数*/
    private int rollinClassDuration;
    /**剩余课时*/
    private BigDecimal availableClassPeriod;
    /**剩余天数*/
    private int availableClassDuration;
    /** 使用的课时*/
    private BigDecimal consumingClassPeriod;
    /** 使用的天数*/
    private int consumingClassDuration;
    /**超期的课时*/
    private BigDecimal exceedClassPeriod;

    /**
     * Null reads as BigDecimal.ZERO, so callers can use the result in arithmetic without a null
     * check.
     */
    public BigDecimal getExceedClassPeriod() {
        return exceedClassPeriod ==null? BigDecimal.ZERO: exceedClassPeriod;
    }

    /**超期的天数*/
    private int exceedClassDuration;
    /**是否结课*/
    private boolean hasCourseEnd;

    /** 用户  */
    private SUser user;

    /*以下对应课包分摊 */
    private String userId;
    /**
     * Group ids for the package apportioning fields; this list is separate from courseGroups and
     * groups and is not derived from them here.
     */
    private List<Integer> groupIds;
    /** 用户类型 */
    private eUserRange userRange;
    private eSourceType cardSourceType;
    /**课包绑定的课程*/
    private List<BindCourseBean> cardCourseList;


    /**
     * Uses compareTo, so a zero of any scale counts; for example 0.00 gives true, where equals
     * against ZERO would give false. quitClassPeriod must be set before calling, because it is
     * dereferenced without a null check.
     */
    public boolean emptyQuitPeriod() {
        return quitClassPeriod.compareTo(BigDecimal.ZERO)==0;
    }

    /**
     * Day counterpart of emptyQuitPeriod; an unset int is 0, so a fresh item reports true.
     */
    public boolean emptyQuitDay() {
        return quitClassDuration ==0;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public eSourceType getCardSourceType() {
        return cardSourceType;
    }

    public void setCardSourceType(eSourceType cardSourceType) {
        this.cardSourceType = cardSourceType;
    }

    public List<BindCourseBean> getCardCourseList() {
        return cardCourseList;
    }

    public void setCardCourseList(List<BindCourseBean> cardCourseList) {
        this.cardCourseList = cardCourseList;
    }

    public StuCourseBean getStuCourseBean() {
        return stuCourseBean;
    }

    public void setStuCourseBean(StuCourseBean stuCourseBean) {
        this.stuCourseBean = stuCourseBean;
    }

    private StuCourseBean stuCourseBean;

    public List<SGroupInfo> getCourseGroups() {
        return courseGroups;
    }

    public void setCourseGroups(List<SGroupInfo> courseGroups) {
        this.courseGroups = courseGroups;
    }

    /**
     * Groups attached to the course; getGroupIntersection, toSCourseArg and toGroupsDTO all read
     * from this list.
     */
    private List<SGroupInfo> courseGroups;

    /**
     * The list compared against courseGroups in getGroupIntersection.
     */
    private List<SGroupInfo> groups;

    /**
     * Never returns null. When no user is set, a new empty SUser is built on each call, so changes
     * made to it are not kept.
     */
    public SUser getUser() {
        return user==null?new SUser():user;
    }

    public void setUser(SUser user) {
        this.user = user;
    }

    public eUserRange getUserRange() {
        return userRange;
    }

    public void setUserRange(eUserRange userRange) {
        this.userRange = userRange;
    }

    public List<String> getGroupTitles() {
        return groupTitles;
    }

    public void setGroupTitles(List<String> groupTitles) {
        this.groupTitles = groupTitles;
    }

    private List<String> groupTitles;

    public List<Integer> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(List<Integer> groupIds) {
        this.groupIds = groupIds;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    private boolean deleted;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    private String endDate;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * A primitive, so a new item starts false until setEnable(true) is called.
     */
    private boolean enable;

    public eLectureType getLectureType() {
        return lectureType;
    }

    public void setLectureType(eLectureType lectureType) {
        this.lectureType = lectureType;
    }

    private eLectureType lectureType;

    public List<CourseTimeOrderPeriodsBean> getClassOrderPeriods() {
        return classOrderPeriods;
    }

    public void setClassOrderPeriods(List<CourseTimeOrderPeriodsBean> classOrderPeriods) {
        this.classOrderPeriods = classOrderPeriods;
    }

    /**
     * Null reads as BigDecimal.ZERO; the other period getters below return null unchanged.
     */
    public BigDecimal getNotdeductionExceedPeriod() {
        return notdeductionExceedPeriod==null?BigDecimal.ZERO:notdeductionExceedPeriod;
    }

    public void setNotdeductionExceedPeriod(BigDecimal notdeductionExceedPeriod) {
        this.notdeductionExceedPeriod = notdeductionExceedPeriod;
    }

    public int getNotdeductionExceedDuration() {
        return notdeductionExceedDuration;
    }

    public void setNotdeductionExceedDuration(int notdeductionExceedDuration) {
        this.notdeductionExceedDuration = notdeductionExceedDuration;
    }

    public BigDecimal getGiftClassPeriod() {
        return giftClassPeriod;
    }

    public void setGiftClassPeriod(BigDecimal giftClassPeriod) {
        this.giftClassPeriod = giftClassPeriod;
    }

    public int getGiftClassDuration() {
        return giftClassDuration;
    }

    public void setGiftClassDuration(int giftClassDuration) {
        this.giftClassDuration = giftClassDuration;
    }

    public BigDecimal getQuitClassPeriod() {
        return quitClassPeriod;
    }

    public void setQuitClassPeriod(BigDecimal quitClassPeriod) {
        this.quitClassPeriod = quitClassPeriod;
    }

    public int getQuitClassDuration() {
        return quitClassDuration;
    }

    public void setQuitClassDuration(int quitClassDuration) {
        this.quitClassDuration = quitClassDuration;
    }

    public BigDecimal getRollinClassPeriod() {
        return rollinClassPeriod;
    }

    public void setRollinClassPeriod(BigDecimal rollinClassPeriod) {
        this.rollinClassPeriod = rollinClassPeriod;
    }

    public int getRollinClassDuration() {
        return rollinClassDuration;
    }

    public void setRollinClassDuration(int rollinClassDuration) {
        this.rollinClassDuration = rollinClassDuration;
    }

    public BigDecimal getAvailableClassPeriod() {
        return availableClassPeriod;
    }

    public void setAvailableClassPeriod(BigDecimal availableClassPeriod) {
        this.availableClassPeriod = availableClassPeriod;
    }

    public int getAvailableClassDuration() {
        return availableClassDuration;
    }

    public void setAvailableClassDuration(int availableClassDuration) {
        this.availableClassDuration = availableClassDuration;
    }

    public BigDecimal getConsumingClassPeriod() {
        return consumingClassPeriod;
    }

    public void setConsumingClassPeriod(BigDecimal consumingClassPeriod) {
        this.consumingClassPeriod = consumingClassPeriod;
    }

    public int getConsumingClassDuration() {
        return consumingClassDuration;
    }

    public void setConsumingClassDuration(int consumingClassDuration) {
        this.consumingClassDuration = consumingClassDuration;
    }

    public void setExceedClassPeriod(BigDecimal exceedClassPeriod) {
        this.exceedClassPeriod = exceedClassPeriod;
    }

    public int getExceedClassDuration() {
        return exceedClassDuration;
    }

    public void setExceedClassDuration(int exceedClassDuration) {
        this.exceedClassDuration = exceedClassDuration;
    }

    public boolean isHasCourseEnd() {
        return hasCourseEnd;
    }

    public void setHasCourseEnd(boolean hasCourseEnd) {
        this.hasCourseEnd = hasCourseEnd;
    }


    /**
     * Always copies the id, courseName as the title, the goods type and the lecture type;
     * courseTitle is not used. The class-hour figures, order periods, groups and end flag are
     * copied only when classOrderPeriods has entries. Periods become text through
     * BigDecimal.toString, which can use exponent notation, and days through string concatenation.
     * For example, 12.5 and 3 become "12.5" and "3".
     */
    public SCourseArgu toSCourseArg() {
        SCourseArgu courseArgu = new SCourseArgu();
        courseArgu.id = courseId;
        courseArgu.title = courseName;
        courseArgu.setCourseGoodsType(courseGoodsType);
        courseArgu.lectureType=lectureType;
        // This early return leaves every counter field of the argument at its default.
        if (classOrderPeriods==null || classOrderPeriods.isEmpty()){
            return courseArgu;
        }
        courseArgu.exceedPeriod = exceedClassPeriod.toString();
        courseArgu.availablePeriod = availableClassPeriod.toString();
        courseArgu.availableDay = availableClassDuration + "";
        courseArgu.exceedDay = exceedClassDuration + "";
        // A new list, so adding or removing periods on either side later does not affect the
        // other; the period objects themselves are shared.
        courseArgu.classOrderPeriods = new ArrayList<>(classOrderPeriods);
        // The same list reference as courseGroups, not a copy.
        courseArgu.groups = courseGroups;
        courseArgu.hasCourseEnd=hasCourseEnd;
        return courseArgu;
    }

    /**
     * Builds one GroupsDTO per courseGroups entry, in order, copying the plain fields as they are.
     * role and groupType are stored as their enum name() text and stay null when unset. A manager
     * is copied into a new ManagerDTO with role, nickname and nicknameNote only. courseGroups must
     * be non-null because the loop iterates it directly; an empty list gives an empty result.
     */
    public List<GroupsInfo.GroupsDTO> toGroupsDTO(){
        List<GroupsInfo.GroupsDTO> groups = new ArrayList<>();
        for (SGroupInfo courseGroup : courseGroups) {
            GroupsInfo.GroupsDTO groupsDTO = new GroupsInfo.GroupsDTO();
            groupsDTO.id = courseGroup.id;
            groupsDTO.title = courseGroup.title;
            groupsDTO.createDate = courseGroup.createDate;
            groupsDTO.photoUrl = courseGroup.photoUrl;
            groupsDTO.userCount = courseGroup.userCount;
            groupsDTO.hxGroupId = courseGroup.hxGroupId;
            groupsDTO.studentCount = courseGroup.studentCount;
            if (courseGroup.role != null) {
                groupsDTO.role = courseGroup.role.name();
            }
            if (courseGroup.groupType != null) {
                groupsDTO.groupType = courseGroup.groupType.name();
            }
            if (courseGroup.manager != null) {
                GroupsInfo.GroupsDTO.ManagerDTO managerDTO = new GroupsInfo.GroupsDTO.ManagerDTO();
                managerDTO.role = courseGroup.manager.role;
                managerDTO.nickname = courseGroup.manager.nickname;
                managerDTO.nicknameNote = courseGroup.manager.nicknameNote;
                groupsDTO.manager = managerDTO;
            }
            groups.add(groupsDTO);
        }
        return groups;
    }

    public eGoodsSourceType getCourseGoodsType() {
        return courseGoodsType;
    }

    public void setCourseGoodsType(eGoodsSourceType courseGoodsType) {
        this.courseGoodsType = courseGoodsType;
    }
}
