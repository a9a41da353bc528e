/*
 * Holds the settings for a class list or selection screen: display flags, selection mode, preset
 * groups, the user and course context. It implements Serializable, so it can be passed as a whole.
 * Every argument constructor chains into the eight-argument one. That constructor turns a
 * non-empty sid into the "mine in class list" flag and clears the class-number flag when AppConfig
 * disallows it. The page data requester and the group select listener are each built lazily from a
 * creator using the activity's result helper, then cached, so the first activity to ask decides
 * the instance.
 */
package com.quanevan.tyty.inst.ui.group.list;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.ui.group.list.Requseter.GroupRequester;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;

import java.io.Serializable;
import java.util.List;

public class SelectClassConfig implements Serializable {
    /**
     * Defaults here apply to the no-argument constructor; the chained constructors overwrite most
     * of them.
     */
    private boolean mHasLink = false;
    private boolean mHasFastLink = false;//快速关联
    private boolean mHasClassNumber = false;//班级号
    /**
     * Set true by the constructors when sid is non-empty, or directly through setMineInClassList.
     */
    private boolean mMineInClassList = false;
    private boolean mHasAuthor = true;
    private boolean mShowEnjoyBtn = true;//享受
    private boolean mCanCreateClass = true;//创建班级
    /**
     * The chained constructors default this to an empty string; the no-argument constructor leaves
     * it null.
     */
    private String mNoDataMessage;
    private String mSid;
    /**
     * Separate from mTitle: getTitle/setTitle use this field and getmTitle/setmTitle use the
     * other, so setting one does not change the other.
     */
    private String title;
    private boolean mShowSort;
    private String mTitle;//标题

    /**
     * Used only when no requester is cached yet; see getPageDataRequester.
     */
    iActivityListenerCreator<GroupRequester<SGroupInfo>> pageDataRequesterCreator;
    private GroupRequester mSelectClassPageDataRequester;

    /**
     * Once a listener is cached, later calls return it whatever activity they pass. With no cached
     * listener and no creator, the result is null.
     */
    public GroupSelectListener getSelectGroupListener(BaseActivity baseActivity) {
        if (mSelectGroupListener != null) {
            return mSelectGroupListener;
        }

        if (selectGroupListenerCreator != null) {
           // The created listener is cached even if the creator returns null, so a null result
           // makes the creator run again on the next call.
           mSelectGroupListener = selectGroupListenerCreator.create(baseActivity.getResultHelper());
        }

        return mSelectGroupListener;
    }

    private boolean mMultipleSelect;
    /**
     * 是否为选择模式
     */
    private boolean mIsSelectedMode;
    private boolean mCanBatchSelect;

    /**
     * Factory for the listener; it is ignored once mSelectGroupListener is set, either by an
     * earlier call or by setmSelectGroupListener.
     */
    iActivityListenerCreator<GroupSelectListener> selectGroupListenerCreator;
    GroupSelectListener mSelectGroupListener;

    /**
     * Follows the same cache-then-create order as getSelectGroupListener. The first successful
     * creation is stored, and if neither a cached requester nor a creator exists, this returns
     * null.
     */
    public GroupRequester<SGroupInfo> getPageDataRequester(BaseActivity baseActivity) {
        if (mSelectClassPageDataRequester != null) {
            return mSelectClassPageDataRequester;
        }

        if (pageDataRequesterCreator != null) {
            GroupRequester<SGroupInfo> pageDataRequester = pageDataRequesterCreator.create(baseActivity.getResultHelper());
            mSelectClassPageDataRequester = pageDataRequester;
            return pageDataRequester;
        }
        return mSelectClassPageDataRequester;
    }

    /**
     * Kept only by its getter and setter; this class does not use it itself.
     */
    private boolean isSendMessageForMultipleSuccess;  //多选后发送消息

    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }

    /**
     * Defaults to false and is only read and written through isShowRedPoint/setShowRedPoint.
     */
    private boolean isShowRedPoint; //是否显示红点
    private SUser mUser;
    /**
     * The list reference is stored and returned as given, so changes the caller makes to it show
     * through here.
     */
    private List<SGroupInfo> mDefSelectGroupList;
    private boolean showFilterBut = true;
    private boolean hideManageBtn;
    private SCourseArgu courseArgu;
    /**
     * Stored and returned by reference, like the default selection list.
     */
    private List<Integer> mNotShowLinkIndexList;
    private boolean isShowSelectUser;
    private boolean isShowSelectClass;
    private SUser userInfo;
    private boolean isHideManagerIv;

    public SCourseArgu getCourseArgu() {
        return courseArgu;
    }

    public void setCourseArgu(SCourseArgu courseArgu) {
        this.courseArgu = courseArgu;
    }

    /**
     * Keeps the field defaults: hasAuthor, showEnjoyBtn, canCreateClass and showFilterBut are
     * true, everything else false or null. checkClassNumberAllowed is not run.
     */
    public SelectClassConfig() {
    }

    /**
     * Chains with sid null, multiple select false, hasAuthor true, noDataMessage "" and
     * hideManageBtn false.
     */
    public SelectClassConfig(boolean hasLink, boolean hasFastLink, boolean hasClassNumber) {
        this(hasLink, hasFastLink, hasClassNumber, null);
    }

    public SelectClassConfig(boolean hasLink, boolean hasFastLink, boolean hasClassNumber, String sid) {

        this(hasLink, hasFastLink, hasClassNumber, sid, false);
    }

    public SelectClassConfig(boolean hasLink, boolean hasFastLink, boolean hasClassNumber, String sid, boolean mHasSelect) {
        this(hasLink, hasFastLink, hasClassNumber, sid, mHasSelect, true);
    }

    public SelectClassConfig(boolean hasLink, boolean hasFastLink, boolean hasClassNumber, String sid, boolean mHasSelect, boolean mHasAuthor) {
        this(hasLink, hasFastLink, hasClassNumber, sid, mHasSelect, mHasAuthor, "", false);
    }

    /**
     * The sid "s1" sets mMineInClassList to true; null or "" leaves it false. mHasSelect becomes
     * mMultipleSelect.
     */
    public SelectClassConfig(boolean hasLink, boolean hasFastLink, boolean hasClassNumber, String sid, boolean mHasSelect, boolean hasAuthor, String noDataMessage, boolean hideManageBtn) {
        this.mNoDataMessage = noDataMessage;
        this.mHasClassNumber = hasClassNumber;
        this.mHasFastLink = hasFastLink;
        this.mHasLink = hasLink;
        this.mSid = sid;
        if (sid != null && !sid.isEmpty()) {
            mMineInClassList = true;
        }
        this.mMultipleSelect = mHasSelect;
        this.mHasAuthor = hasAuthor;
        this.hideManageBtn = hideManageBtn;
        // Runs last, so AppConfig overrides a true hasClassNumber argument.
        checkClassNumberAllowed();
    }

    /**
     * Can only turn the flag off, never on.
     */
    private void checkClassNumberAllowed() {
        if (!AppConfig.isClassNumberAllowed()) {
            this.mHasClassNumber = false;
        }
    }

    public String getSid() {
        return mSid;
    }

    public boolean hasLink() {
        return mHasLink;
    }

    public boolean hasFastLink() {
        return mHasFastLink;
    }

    public boolean hasClassNumber() {
        return mHasClassNumber;
    }

    public boolean hasMultipleSelect() {
        return mMultipleSelect;
    }

    public boolean hasAuthor() {
        return mHasAuthor;
    }

    public void setHasLink(boolean mHasLink) {
        this.mHasLink = mHasLink;
    }

    public void setHasFastLink(boolean mHasFastLink) {
        this.mHasFastLink = mHasFastLink;
    }

    /**
     * Unlike the constructors, this setter does not consult AppConfig, so it can turn the flag on
     * even when class numbers are disallowed.
     */
    public void setHasClassNumber(boolean mHasClassNumber) {
        this.mHasClassNumber = mHasClassNumber;
    }

    public void setHasAuthor(boolean mHasAuthor) {
        this.mHasAuthor = mHasAuthor;
    }

    public String getNoDataMessage() {
        return mNoDataMessage;
    }

    public void setNoDataMessage(String mNoDataMessage) {
        this.mNoDataMessage = mNoDataMessage;
    }

    public void setMultipleSelect(boolean mMultipleSelect) {
        this.mMultipleSelect = mMultipleSelect;
    }

    public SUser getmUser() {
        return mUser;
    }

    public void setmUser(SUser mUser) {
        this.mUser = mUser;
    }

    public List<SGroupInfo> getDefSelectGroupList() {
        return mDefSelectGroupList;
    }

    public void setDefSelectGroupList(List<SGroupInfo> mDefSelectGroupList) {
        this.mDefSelectGroupList = mDefSelectGroupList;
    }

    public void setShowFilterBut(boolean showFilterBut) {
        this.showFilterBut = showFilterBut;
    }

    public boolean isShowFilterBut() {
        return showFilterBut;
    }

    public boolean isHideManageBtn() {
        return hideManageBtn;
    }

    public void setHideManageBtn(boolean hideManageBtn) {
        this.hideManageBtn = hideManageBtn;
    }

    public List<Integer> getNotShowLinkIndexList() {
        return mNotShowLinkIndexList;
    }

    public void setNotShowLinkIndexList(List<Integer> mNotShowLinkIndexList) {
        this.mNotShowLinkIndexList = mNotShowLinkIndexList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowSelectUser(boolean showSelectUser) {
        isShowSelectUser = showSelectUser;
    }

    public void setShowSelectClass(boolean showSelectClass) {
        isShowSelectClass = showSelectClass;
    }

    public boolean showSelectUser() {
        return isShowSelectUser;
    }

    public boolean showSelectClass() {
        return isShowSelectClass;
    }

    public SUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SUser userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isShowSort() {
        return mShowSort;
    }

    public void setShowSort(boolean mShowSort) {
        this.mShowSort = mShowSort;
    }

    public boolean isHideManagerIv() {
        return isHideManagerIv;
    }

    public void setHideManagerIv(boolean hideManagerIv) {
        isHideManagerIv = hideManagerIv;
    }

    /**
     * Sets the flag directly, whatever sid holds.
     */
    public void setMineInClassList(boolean mineInClassList) {
        mMineInClassList = mineInClassList;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public boolean isSendMessageForMultipleSuccess() {
        return isSendMessageForMultipleSuccess;
    }

    public void setSendMessageForMultipleSuccess(boolean sendMessageForMultipleSuccess) {
        isSendMessageForMultipleSuccess = sendMessageForMultipleSuccess;
    }

    public iActivityListenerCreator<GroupRequester<SGroupInfo>> getPageDataRequesterCreator() {
        return pageDataRequesterCreator;
    }

    public void setPageDataRequesterCreator(iActivityListenerCreator<GroupRequester<SGroupInfo>> pageDataRequesterCreator) {
        this.pageDataRequesterCreator = pageDataRequesterCreator;
    }

    public iActivityListenerCreator<GroupSelectListener> getSelectGroupListenerCreator() {
        return selectGroupListenerCreator;
    }

    public void setSelectGroupListenerCreator(iActivityListenerCreator<GroupSelectListener> selectGroupListenerCreator) {
        this.selectGroupListenerCreator = selectGroupListenerCreator;
    }

    /**
     * A listener set here wins over selectGroupListenerCreator, because getSelectGroupListener
     * returns the cached value first.
     */
    public void setmSelectGroupListener(GroupSelectListener mSelectGroupListener) {
        this.mSelectGroupListener = mSelectGroupListener;
    }

    public boolean ismIsSelectedMode() {
        return mIsSelectedMode;
    }

    public boolean ismCanBatchSelect() {
        return mCanBatchSelect;
    }

    public void setmIsSelectedMode(boolean mIsSelectedMode) {
        this.mIsSelectedMode = mIsSelectedMode;
    }

    public void setmCanBatchSelect(boolean mCanBatchSelect) {
        this.mCanBatchSelect = mCanBatchSelect;
    }

    /**
     * True when built with a non-empty sid or set through setMineInClassList.
     */
    public boolean getMineInClassList() {
        return mMineInClassList;
    }


    public boolean ismShowEnjoyBtn() {
        return mShowEnjoyBtn;
    }

    public void setmShowEnjoyBtn(boolean mShowEnjoyBtn) {
        this.mShowEnjoyBtn = mShowEnjoyBtn;
    }


    public boolean ismCanCreateClass() {
        return mCanCreateClass;
    }

    public void setmCanCreateClass(boolean mCanCreateClass) {
        this.mCanCreateClass = mCanCreateClass;
    }

    /**
     * Plain flag; it defaults to false and only its accessors touch it.
     */
    public boolean isAddStudentAddGroup() {
        return isAddStudentAddGroup;
    }

    public void setAddStudentAddGroup(boolean addStudentAddGroup) {
        isAddStudentAddGroup = addStudentAddGroup;
    }

    private boolean isAddStudentAddGroup;

    /**
     * Plain flag; it defaults to false and only its accessors touch it.
     */
    public boolean isFormCourse121() {
        return formCourse121;
    }

    public void setFormCourse121(boolean formCourse121) {
        this.formCourse121 = formCourse121;
    }

    private boolean formCourse121;
}
