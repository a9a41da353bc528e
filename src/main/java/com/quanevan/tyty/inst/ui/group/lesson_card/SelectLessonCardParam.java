/*
 * Carries the picker's settings into SelectLessonCardActivity and its result back out, as a
 * Serializable Intent extra. singleType sets the layout: the default of -1 means both tabs, while
 * onlyCourseTab, onlyCourseTabV2 and onlyCardTab fix a single list. The jump setters turn on a
 * follow-up deal screen and store the student or students it needs. On input the maps hold
 * preselected entries; on output they hold the maps built by the activity's lists.
 */
package com.quanevan.tyty.inst.ui.group.lesson_card;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.CourseTimeCard;
import com.quanevan.service.social.model.course.IClassHourCommodity;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SelectLessonCardParam implements Serializable
{
    /**
     * Values stored in singleType; -1 is the unset value, which is read as double-tab.
     */
    public static final int COURSE = 0;
    public static final int LESSON_CARD = 1;
    /**
     * 课程V2
     */
    public static final int COURSE_V2 = 2;

    private LinkedHashMap<String, SCourseArgu> courseMap;
    private LinkedHashMap<String, CourseTimeCard> cardMap;

    /**
     * Mixed course and card entries, used only in double-tab mode, both as the preselection and in
     * the returned result.
     */
    private LinkedHashMap<String, IClassHourCommodity> blendMap;

    private boolean singleSelect; // 是否单选
    /**
     * Tab shown first in double-tab mode; the activity uses 0 for courses and 1 for cards.
     */
    private int tabIndex;
    /**
     * Stays -1 until an only* method runs, and isDoubleTab is true only for that value.
     */
    private int singleType = -1;
    /**
     * Map id of the single commodity that may not be selected; a null or empty value turns the
     * check off.
     */
    private String unSelectCommodityMapId;
    private String unSelectTips;
    /**
     * Single student for the buy or switch screens, while users holds the batch; setJumpBuyCourse
     * and setJumSwitchStuBuyCourse both write this field, so the later call replaces the earlier
     * student.
     */
    private SUser user;
    private ArrayList<SUser> users;
    private boolean supportCourseSelectALL;//是否支持课程全选
    private boolean jumpBuyCourse;
    private boolean jumpBatchBuyCourse;//同时为多名学生
    private boolean jumpSwitchStuCourse;
    private SGroupInfo groupInfo;

    public SelectLessonCardParam()
    {
    }

    /**
     * The activity checks this switch flag before the buy flags, so it wins if several are set.
     */
    public void setJumSwitchStuBuyCourse(SUser student)
    {
        jumpSwitchStuCourse = true;
        this.user = student;
    }

    public void setJumpBatchBuyCourse(ArrayList<SUser> students)
    {
        jumpBatchBuyCourse = true;
        this.users = students;
    }

    public void setJumpBuyCourse(SUser student)
    {
        jumpBuyCourse = true;
        this.user = student;
    }

    /**
     * Leaves singleType at -1, so the instance reads as double-tab until an only* method is
     * called.
     */
    public SelectLessonCardParam(LinkedHashMap<String, SCourseArgu> courseMap, LinkedHashMap<String, CourseTimeCard> cardMap)
    {
        this.courseMap = courseMap;
        this.cardMap = cardMap;
    }

    public SelectLessonCardParam(LinkedHashMap<String, SCourseArgu> courseMap, LinkedHashMap<String, CourseTimeCard> cardMap, LinkedHashMap<String, IClassHourCommodity> blendMap)
    {
        this.courseMap = courseMap;
        this.cardMap = cardMap;
        this.blendMap = blendMap;
    }

    public void onlyCardTab()
    {
        singleType = LESSON_CARD;
    }

    public void onlyCourseTab()
    {
        singleType = COURSE;
    }

    public void onlyCourseTabV2()
    {
        singleType = COURSE_V2;
    }

    public boolean isCardTab()
    {
        return singleType == LESSON_CARD;
    }

    public boolean isCourseTab()
    {
        // V2 also counts as a course tab, so code that tests isCourseTab covers V2 as well, and
        // isCourseTabV2 must be tested first to tell the two apart.
        return singleType == COURSE || singleType == COURSE_V2;
    }

    public boolean isCourseTabV2()
    {
        return singleType == COURSE_V2;
    }

    public boolean isDoubleTab()
    {
        return singleType == -1;
    }

    public String getUnSelectCommodityMapId()
    {
        return unSelectCommodityMapId;
    }

    public void setUnSelectCommodityMapId(String unSelectCommodityMapId)
    {
        this.unSelectCommodityMapId = unSelectCommodityMapId;
    }

    public String getUnSelectTips()
    {
        return unSelectTips;
    }

    public void setUnSelectTips(String unSelectTips)
    {
        this.unSelectTips = unSelectTips;
    }

    /**
     * Returns the same object as getCardMap, typed with a wildcard, which is the form the
     * activity's setSelectedMap calls take.
     */
    public LinkedHashMap<String, ? extends IClassHourCommodity> getICardMap()
    {
        return cardMap;
    }

    public LinkedHashMap<String, CourseTimeCard> getCardMap()
    {
        return cardMap;
    }

    public void setCardMap(LinkedHashMap<String, CourseTimeCard> cardMap)
    {
        this.cardMap = cardMap;
    }

    public LinkedHashMap<String, ? extends IClassHourCommodity> getICourseMap()
    {
        return courseMap;
    }

    public LinkedHashMap<String, SCourseArgu> getCourseMap()
    {
        return courseMap;
    }

    public void setCourseMap(LinkedHashMap<String, SCourseArgu> courseMap)
    {
        this.courseMap = courseMap;
    }

    public int getTabIndex()
    {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex)
    {
        this.tabIndex = tabIndex;
    }

    public boolean isSingleSelect()
    {
        return singleSelect;
    }

    public void setSingleSelect(boolean singleSelect)
    {
        this.singleSelect = singleSelect;
    }

    public SUser getUser()
    {
        return user;
    }

    public void setUser(SUser user)
    {
        this.user = user;
    }

    public ArrayList<SUser> getUsers()
    {
        return users;
    }

    public void setUsers(ArrayList<SUser> users)
    {
        this.users = users;
    }

    public boolean isBatchMode()
    {
        return isBatchMode;
    }

    public void setBatchMode(boolean batchMode)
    {
        isBatchMode = batchMode;
    }

    /**
     * Independent of jumpBatchBuyCourse; setting one does not change the other.
     */
    private boolean isBatchMode = false;//是否是批量购买多个学生课包

    public LinkedHashMap<String, IClassHourCommodity> getBlendMap() {
        return blendMap;
    }

    public void setBlendMap(LinkedHashMap<String, IClassHourCommodity> blendMap) {
        this.blendMap = blendMap;
    }

    public boolean isSupportCourseSelectALL()
    {
        return supportCourseSelectALL;
    }

    public void setSupportCourseSelectALL(boolean supportCourseSelectALL)
    {
        this.supportCourseSelectALL = supportCourseSelectALL;
    }

    public boolean isJumpBuyCourse()
    {
        return jumpBuyCourse;
    }

    public boolean isJumpBatchBuyCourse()
    {
        return jumpBatchBuyCourse;
    }

    public boolean isJumpSwitchStuCourse()
    {
        return jumpSwitchStuCourse;
    }

    /**
     * Unlike setJumSwitchStuBuyCourse, this sets only the flag and leaves user as it was.
     */
    public void setJumpSwitchStuCourse(boolean jumpSwitchStuCourse)
    {
        this.jumpSwitchStuCourse = jumpSwitchStuCourse;
    }

    public SGroupInfo getGroupInfo()
    {
        return groupInfo;
    }

    public void setGroupInfo(SGroupInfo groupInfo)
    {
        this.groupInfo = groupInfo;
    }
}
