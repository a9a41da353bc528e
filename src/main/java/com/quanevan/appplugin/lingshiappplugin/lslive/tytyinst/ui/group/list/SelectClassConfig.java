/*
 * Serializable set of display and behaviour flags for a class-selection screen, with defaults
 * given in the field initializers. Telescoping constructors each pass fixed defaults down to the
 * longest one: no sid, single select, author shown, empty no-data text and a visible manage
 * button. The longest constructor also derives mMineInClassList from whether a non-empty sid was
 * given. A select-group listener and a page data requester are built lazily from creator objects
 * the first time they are requested with an activity, and are then cached.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SCourseArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.Requseter.SelectClassPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group.iSelectGroupListener;

import java.io.Serializable;
import java.util.List;

public class SelectClassConfig implements Serializable {

    /**
     * Separate from mTitle: getTitle/setTitle and getmTitle/setmTitle read and write different
     * fields.
     */
    private String title;
    private boolean hideManageBtn;
    /**
     * Separate from mUser; each has its own getter and setter pair.
     */
    private SUser userInfo;
    /**
     * mHasLink, mHasFastLink and mHasClassNumber are all assigned by the longest constructor and
     * also have setters; only the no-arg constructor leaves them at false.
     */
    private boolean mHasLink = false;
    private boolean mHasFastLink = false;
    /**
     * Null unless setNotShowLinkIndexList is called; the getter returns the stored reference
     * itself.
     */
    private List<Integer> mNotShowLinkIndexList;
    private boolean mHasClassNumber = false;
    /**
     * Derived in the longest constructor from sid, and can be overwritten later through
     * setMineInClassList.
     */
    private boolean mMineInClassList = false;
    private SUser mUser;
    private String mTitle;         // 顶部标题
    private boolean mIsSelectedMode;
    /**
     * Defaults to true; every constructor with five or fewer arguments passes true, so only the
     * six- and eight-argument constructors or setHasAuthor can turn it off.
     */
    private boolean mHasAuthor = true;
    /**
     * There is no constructor parameter for this flag; only setShowSort moves it from false.
     */
    private boolean mShowSort;  // 是否显示排序功能.

    private List<SGroupInfo> mDefSelectGroupList;  // 待选中的数据
    private boolean mCanBatchSelect;
    private boolean isAddStudentAddGroup;
    private String mNoDataMessage;
    private SCourseArgu courseArgu;
    /**
     * Defaults to true, as do mHasAuthor, mShowEnjoyBtn and mCanCreateClass; the remaining boolean
     * flags start false.
     */
    private boolean showFilterBut = true;

    public boolean isAddStudentAddGroup() {
        return isAddStudentAddGroup;
    }

    public void setAddStudentAddGroup(boolean addStudentAddGroup) {
        isAddStudentAddGroup = addStudentAddGroup;
    }

    public SCourseArgu getCourseArgu() {
        return courseArgu;
    }

    public void setCourseArgu(SCourseArgu courseArgu) {
        this.courseArgu = courseArgu;
    }

    public String getNoDataMessage() {
        return mNoDataMessage;
    }

    public void setNoDataMessage(String noDataMessage) {
        this.mNoDataMessage = noDataMessage;
    }

    public List<SGroupInfo> getDefSelectGroupList() {
        return mDefSelectGroupList;
    }

    public void setDefSelectGroupList(List<SGroupInfo> defSelectGroupList) {
        mDefSelectGroupList = defSelectGroupList;
    }

    public boolean ismCanBatchSelect() {
        return mCanBatchSelect;
    }

    public void setmCanBatchSelect(boolean canBatchSelect) {
        this.mCanBatchSelect = canBatchSelect;
    }

    private boolean mShowEnjoyBtn = true;

    private boolean mCanCreateClass = true;

    public boolean ismShowEnjoyBtn() {
        return mShowEnjoyBtn;
    }

    public void setmShowEnjoyBtn(boolean showEnjoyBtn) {
        this.mShowEnjoyBtn = showEnjoyBtn;
    }

    public boolean ismCanCreateClass() {
        return mCanCreateClass;
    }

    public void setmCanCreateClass(boolean canCreateClass) {
        this.mCanCreateClass = canCreateClass;
    }

    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }

    private boolean isShowRedPoint;

    /**
     * Set only through the constructors, since no setter exists; getSid returns null for the
     * no-arg and three-argument constructors.
     */
    private String mSid;
    private boolean mMultipleSelect;

    private boolean isSendMessageForMultipleSuccess;

    public boolean isSendMessageForMultipleSuccess() {
        return isSendMessageForMultipleSuccess;
    }

    public void setSendMessageForMultipleSuccess(boolean sendMessageForMultipleSuccess) {
        isSendMessageForMultipleSuccess = sendMessageForMultipleSuccess;
    }

    private boolean isHideManagerIv;

    public boolean isHideManagerIv() {
        return isHideManagerIv;
    }

    public void setHideManagerIv(boolean hideManagerIv) {
        isHideManagerIv = hideManagerIv;
    }

    public boolean isShowSort() {
        return mShowSort;
    }

    public boolean isFormCourse121() {
        return formCourse121;
    }

    public void setFormCourse121(boolean formCourse121) {
        this.formCourse121 = formCourse121;
    }

    private boolean formCourse121;

    /**
     * Bypasses the constructor chain, so mMineInClassList and hideManageBtn stay false and
     * mNoDataMessage and mSid stay null, while the field initializers still apply.
     */
    public SelectClassConfig(){
    }

    public SelectClassConfig(boolean hasLink, boolean hasFastLink, boolean hasClassNumber) {
        this(hasLink, hasFastLink, hasClassNumber, null);
    }

    /**
     * A null sid here makes mMineInClassList false once the final constructor runs.
     */
    public SelectClassConfig(boolean hasLink, boolean hasFastLink, boolean hasClassNumber, String sid) {
        this(hasLink, hasFastLink, hasClassNumber, sid, false);
    }

    public SelectClassConfig(boolean hasLink, boolean hasFastLink, boolean hasClassNumber, String sid, boolean multipleSelect) {
        this(hasLink, hasFastLink, hasClassNumber,sid,multipleSelect,true);
    }

    /**
     * Fills in an empty no-data message and keeps the manage button visible.
     */
    public SelectClassConfig(boolean hasLink, boolean hasFastLink, boolean hasClassNumber, String sid, boolean multipleSelect, boolean hasAuthor) {
        this(hasLink, hasFastLink, hasClassNumber,sid,multipleSelect,hasAuthor,"",false);
    }

    /**
     * End of the constructor chain; every constructor except the no-arg one arrives here and
     * assigns all of its arguments before the derived flag is computed.
     */
    public SelectClassConfig(boolean hasLink, boolean hasFastLink, boolean hasClassNumber, String sid, boolean multipleSelect, boolean hasAuthor, String noDataText,boolean hideManageBtn) {
        this.mNoDataMessage =noDataText;
        mHasClassNumber = hasClassNumber;
        mHasFastLink = hasFastLink;
        mHasLink = hasLink;
        mSid = sid;
        // Computed, not passed in: a sid of "42" gives true, while a null or empty sid gives
        // false.
        mMineInClassList = sid!=null&&!sid.isEmpty();
        mMultipleSelect = multipleSelect;
        mHasAuthor = hasAuthor;
        this.hideManageBtn = hideManageBtn;
        init();
    }

    private void init(){
    }

    private boolean isShowSelectClass;

    private boolean isShowSelectUser;

    /**
     * Cache for the listener, filled either directly by setmSelectGroupListener or once by
     * getSelectGroupListener from selectGroupListenerCreator.
     */
    iSelectGroupListener mSelectGroupListener;

    iActivityListenerCreator<iSelectGroupListener> selectGroupListenerCreator;

    /**
     * Raw-typed cache with no setter, so it can only be filled by getPageDataRequester through
     * pageDataRequesterCreator.
     */
    private SelectClassPageDataRequester mSelectClassPageDataRequester;

    iActivityListenerCreator<SelectClassPageDataRequester<SGroupInfo>> pageDataRequesterCreator;

    public void setPageDataRequesterCreator(iActivityListenerCreator<SelectClassPageDataRequester<SGroupInfo>> lsr) {
        this.pageDataRequesterCreator = lsr;
    }

    public iActivityListenerCreator<SelectClassPageDataRequester<SGroupInfo>> getPageDataRequesterCreator() {
        return pageDataRequesterCreator;
    }

    /**
     * Returns the cached requester if there is one; otherwise asks the creator to build one from
     * the activity's getActivityForResult() and caches the result. With neither a cache nor a
     * creator it returns null and caches nothing, so a later call retries once a creator is set.
     * Setting a new creator after a requester is cached has no effect.
     */
    public SelectClassPageDataRequester<SGroupInfo> getPageDataRequester(BaseActivity baseActivity) {
        if (this.mSelectClassPageDataRequester != null) {
            return this.mSelectClassPageDataRequester;
        }
        if (this.pageDataRequesterCreator != null) {
            mSelectClassPageDataRequester = pageDataRequesterCreator.create(baseActivity.getActivityForResult());
        }
        return mSelectClassPageDataRequester;
    }

    /**
     * Same lazy pattern as getPageDataRequester, except that a listener stored through
     * setmSelectGroupListener wins and stops the creator from ever being consulted. baseActivity
     * is dereferenced only when nothing is cached and a creator exists.
     */
    public iSelectGroupListener getSelectGroupListener(BaseActivity baseActivity) {
        if (this.mSelectGroupListener != null) {
            return this.mSelectGroupListener;
        }

        if (this.selectGroupListenerCreator != null) {
            mSelectGroupListener = selectGroupListenerCreator.create(baseActivity.getActivityForResult());
        }
        return mSelectGroupListener;
    }

    /**
     * Replacing the creator does not clear a cached listener, so it only matters before the first
     * non-null result of getSelectGroupListener.
     */
    public void setSelectGroupListenerCreator(iActivityListenerCreator<iSelectGroupListener> lsr) {
        this.selectGroupListenerCreator=lsr;
    }

    public iActivityListenerCreator<iSelectGroupListener> getSelectGroupListenerCreator(){
        return selectGroupListenerCreator;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHideManageBtn() {
        return hideManageBtn;
    }

    public void setHideManageBtn(boolean hideManageBtn) {
        this.hideManageBtn = hideManageBtn;
    }

    public SUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SUser userInfo) {
        this.userInfo = userInfo;
    }

    public boolean hasClassNumber() {
        return mHasClassNumber;
    }

    public void setmIsSelectedMode(boolean mIsSelectedMode) {
        this.mIsSelectedMode = mIsSelectedMode;
    }

    public String getSid() {
        return mSid;
    }

    public boolean hasMultipleSelect() {
        return mMultipleSelect;
    }

    public boolean hasLink() {
        return mHasLink;
    }

    public boolean hasFastLink() {
        return mHasFastLink;
    }

    public void setmSelectGroupListener(iSelectGroupListener mSelectGroupListener) {
        this.mSelectGroupListener = mSelectGroupListener;
    }

    public void setNotShowLinkIndexList(List<Integer> indexList) {
        this.mNotShowLinkIndexList = indexList;
    }

    public List<Integer> getNotShowLinkIndexList() {
        return mNotShowLinkIndexList;
    }

    /**
     * Overwrites the value the constructor derived from sid.
     */
    public void setMineInClassList(boolean mMineInClassList) {
        this.mMineInClassList = mMineInClassList;
    }

    public boolean getMineInClassList() {
        return mMineInClassList;
    }

    public void setmUser(SUser mUser) {
        this.mUser = mUser;
    }

    public SUser getmUser() {
        return mUser;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmTitle() {
        return mTitle;
    }

    public boolean ismIsSelectedMode() {
        return mIsSelectedMode;
    }

    public void setHasLink(boolean mHasLink) {
        this.mHasLink = mHasLink;
    }

    public void setHasFastLink(boolean mHasFastLink) {
        this.mHasFastLink = mHasFastLink;
    }

    public void setHasClassNumber(boolean mHasClassNumber) {
        this.mHasClassNumber = mHasClassNumber;
    }

    public void setMultipleSelect(boolean mMultipleSelect) {
        this.mMultipleSelect = mMultipleSelect;
    }

    public boolean hasAuthor() {
        return mHasAuthor;
    }

    public void setHasAuthor(boolean mHasAuthor) {
        this.mHasAuthor = mHasAuthor;
    }

    public boolean showSelectClass() {
        return isShowSelectClass;
    }

    public void setShowSelectClass(boolean showSelectClass) {
        this.isShowSelectClass = showSelectClass;
    }

    public boolean showSelectUser() {
        return isShowSelectUser;
    }

    public void setShowSelectUser(boolean showSelectUser) {
        this.isShowSelectUser = showSelectUser;
    }

    public void setShowSort(boolean showSort) {
        this.mShowSort = showSort;
    }

    public boolean isShowFilterBut() {
        return showFilterBut;
    }

    public void setShowFilterBut(boolean showFilterBut) {
        this.showFilterBut = showFilterBut;
    }
}
