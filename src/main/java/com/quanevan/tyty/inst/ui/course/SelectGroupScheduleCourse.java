/*
 * Turns a group picked on a selection screen into either a returned result or a launch of the
 * course scheduling screen. Parameter carries the settings and is serializable, so it can travel
 * to that screen. There its create method rebuilds the listener bound to the hosting activity,
 * because the activity field is transient. A single group is first checked against the
 * lecture-date service. Both selection paths then finish the activity, with the result code 12
 * when a result is returned.
 */
package com.quanevan.tyty.inst.ui.course;

import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.UserLecturesDateResponse;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectGroupScheduleCourse implements GroupSelectListener, Serializable {
    /**
     * Wrapper put into the result intent so the selected groups travel as one serializable object.
     */
    public static class Groups implements Serializable {
        public List<SGroupInfo> groupInfos;

        public Groups(List<SGroupInfo> groupInfos) {
            this.groupInfos = groupInfos;
        }
    }

    /**
     * The settings that survive serialization; create pairs them with the launcher's activity,
     * which must be a BaseActivity because of the cast.
     */
    public static class Parameter implements iActivityListenerCreator<GroupSelectListener>, Serializable {
        public String id;
        public String title;
        public int number;
        public eLectureType lectureType;
        // 是否是现在直播
        public boolean mIsNowLive;
        public SUser sUser;
        // 是否是智能教室
        public boolean isSmartClassroom;

        @Override
        public GroupSelectListener create(ActivityLauncher activityLauncher) {
            return new SelectGroupScheduleCourse((BaseActivity) activityLauncher.getActivity(), this);
        }
    }


    /**
     * Transient, so it is not serialized and is only valid on an instance built through
     * Parameter.create.
     */
    public transient BaseActivity mActivity;
    public Parameter mParameter;

    public SelectGroupScheduleCourse(BaseActivity activity, Parameter parameter) {
        this.mActivity = activity;
        this.mParameter = parameter;
    }


    /**
     * 创建选择群组回调对象
     * @param id                课堂 ID
     * @param title             课堂
     * @param lectureType       课堂类型
     * @param number            课堂人数
     * @return                  回调对象
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(String id, String title, eLectureType lectureType, int number) {
        // This overload defaults isSmartClassroom to true, unlike the now-live overload below, and
        // sets no user.
        return creator(id, title, lectureType, number, false, true, null);
    }

    /**
     * 创建选择群组回调对象
     * @param id                课堂 ID
     * @param title             课堂
     * @param lectureType       课堂类型
     * @param number            课堂人数
     * @return                  回调对象
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(String id, String title, eLectureType lectureType, int number, boolean isSmartClassroom) {
        return creator(id, title, lectureType, number, false, isSmartClassroom,null);
    }

    /**
     * 创建选择群组回调对象
     * @param id                课堂 ID
     * @param title             课堂
     * @param lectureType       课堂类型
     * @param number            课堂人数
     * @param sUser             排课时带上的用户信息
     * @return                  回调对象
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(String id, String title, eLectureType lectureType, int number, boolean isSmartClassroom, SUser sUser) {
        return creator(id, title, lectureType, number, false, isSmartClassroom, sUser);
    }

    /**
     * 创建选择群组回调对象
     * @param lectureType       课堂类型
     * @param number            课堂人数
     * @return                  回调对象
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(eLectureType lectureType, int number) {
        // Now-live mode has no course id or title, so a single selection is returned as a result
        // instead of scheduling.
        return creator(null, null, lectureType, number, true, false,null);
    }

    /**
     * Returns the Parameter itself as the creator; the listener is built later when create is
     * called.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(String id, String title, eLectureType lectureType, int number, boolean isNowLive, boolean isSmartClassroom,SUser user) {
        Parameter creator = new Parameter();
        creator.id = id;
        creator.title = title;
        creator.lectureType = lectureType;
        creator.number = number;
        creator.mIsNowLive = isNowLive;
        creator.isSmartClassroom = isSmartClassroom;
        creator.sUser = user;
        return creator;
    }

    @Override
    public void onSelectGroup(SGroupInfo groupInfo) {
        // Only a passing check matters here; the response contents are not read.
        ServiceApi.courseService.queryLecturesDate(groupInfo.id, mParameter.lectureType, new ResponseCallback<UserLecturesDateResponse>() {
            @Override
            public void onResponse(UserLecturesDateResponse response, Exception e) {
                if (ResponseChecker2.checkWithOptions(mActivity, response, e, "", false, true)) {
                    // Null or empty course id both count as missing.
                    if (TextUtils.isEmpty(mParameter.id)) { // 没有课程 ID 时，选完班级后直接返回
                        List<SGroupInfo> list = new ArrayList<>();
                        list.add(groupInfo);

                        Intent date = new Intent();
                        IntentHelper.putData(date, new Groups(list));
                        mActivity.setResult(12, date);
                    } else {
                        ScheduleCourseParam scheduleCourseParam = new ScheduleCourseParam(groupInfo, mParameter.id, mParameter.title, mParameter.number, false, false, null, mParameter.lectureType);
                        // Integer.valueOf throws NumberFormatException when studentCount is not a
                        // decimal integer.
                        scheduleCourseParam.mClassMemberCount = Integer.valueOf(groupInfo.studentCount);
                        scheduleCourseParam.isSmartClassroom = mParameter.isSmartClassroom;
                        scheduleCourseParam.userInfo = mParameter.sUser;

                        ScheduleToCourseV2Activity.launch(mActivity, scheduleCourseParam);
                    }

                    // Reached only after a passing check, so on failure the selection screen stays
                    // open.
                    mActivity.finish();
                }
            }
        });

    }

    @Override
    public void onSelectGroupList(List<SGroupInfo> groupInfos) {
        // Now-live returns every chosen group as a result; otherwise the list goes to scheduling
        // without member count or user info.
        if (mParameter.mIsNowLive) {
            Intent date = new Intent();
            IntentHelper.putData(date, new Groups(groupInfos));
            mActivity.setResult(12, date);
        } else {
            ScheduleCourseParam scheduleCourseParam = new ScheduleCourseParam(mParameter.id, mParameter.title, groupInfos, mParameter.number, true, false, mParameter.lectureType);
            scheduleCourseParam.isSmartClassroom = mParameter.isSmartClassroom;
            ScheduleToCourseV2Activity.launch(mActivity, scheduleCourseParam);
        }

        mActivity.finish();

    }

    @Override
    public void onSelectGroupWithSelectedMembers(SGroupInfo selectedGroup, UserGroupList selectedUserGroupList) {
        // These overrides fall back to the interface's default behaviour.
        GroupSelectListener.super.onSelectGroupWithSelectedMembers(selectedGroup, selectedUserGroupList);

    }

    @Override
    public boolean isHideManageView() {
        return GroupSelectListener.super.isHideManageView();
    }

    @Override
    public void onSelectGroupList(List<SGroupInfo> selectedGroups, List<SGroupInfo> selectedUsers, List<SGroupInfo> selectedUserGroupLists) {
        GroupSelectListener.super.onSelectGroupList(selectedGroups, selectedUsers, selectedUserGroupLists);

    }
}
