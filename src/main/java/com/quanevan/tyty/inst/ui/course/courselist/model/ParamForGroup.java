/*
 * Answers a group choice on a selection screen by building a ScheduleCourseParam, setting it as
 * the hosting activity's OK result and finishing that activity. Unless a result was requested, it
 * also launches ScheduleToCourseV2Activity. The serializable Parameter carries the course
 * arguments, titles and isNeedForResult. The creator methods build a Parameter, and its create
 * binds it to the launching activity. onSelectGroupList acts on the given groups at once.
 * onSelectGroup first queries lecture dates and continues in onLecturesLoaded with that one group.
 * Live-broadcast courses return only the group list under "paramGetGroupList", while other courses
 * return full parameters under "KEY_GET_GROUP".
 */
package com.quanevan.tyty.inst.ui.course.courselist.model;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.UserLecturesDateResponse;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.ScheduleToCourseV2Activity;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListenerKt;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import resources.ResourceUtils2;

public class ParamForGroup implements GroupSelectListener, Serializable {

    /**
     * Transient, so serializing this object leaves the activity out. Every path that sets a result
     * checks it for null first.
     */
    private final transient BaseActivity activity;

    public ParamForGroup(BaseActivity activity, Parameter param) {
        this.activity = activity;
        mParam = param;
    }

    @Override
    public void onSelectGroupList(List<SGroupInfo> groups) {
        // Live-broadcast courses skip scheduling and only return the chosen groups.
        if (mParam.courseArgu.hasLiveBroadcast) {
            // 直播类课程
            ScheduleCourseParam liveParams = new ScheduleCourseParam();

            Intent intent = new Intent();
            liveParams.mGroupInfoLists = groups;
            intent.putExtra("paramGetGroupList", liveParams);
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
        else {
            // True only when openType equals seriesCourses, including when openType is null.
            boolean smartClassroom = (eCourseOpenType.seriesCourses.equals(mParam.courseArgu.openType));
            ScheduleCourseParam params = new ScheduleCourseParam();
            params.mGroupInfoLists = groups;
            params.mCourseId = mParam.courseArgu.id;
            params.mCourseName = mParam.courseArgu.title;
            params.mNumber = mParam.courseArgu.number;
            params.mLectureType = mParam.courseArgu.lectureType;
            params.isSmartClassroom = smartClassroom;
            // This list path always marks the schedule as public and not school-wide, whatever the
            // lecture type.
            params.mIsSchedule2AllSchool = false;
            params.mIsPublic = true;

            // The scheduler is launched only when no result was requested, but the result below is
            // set and the activity finished in both cases.
            if (!mParam.isNeedForResult) {
                ScheduleToCourseV2Activity.launch(activity, params);
            }

            if (activity != null) {
                Intent intent = new Intent();
                intent.putExtra("KEY_GET_GROUP", params);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    /**
     * Callback for queryLecturesDate. It does nothing unless ResponseChecker2.checkResponse
     * returns true, so a failed query leaves the selection screen open.
     */
    private void onLecturesLoaded(SGroupInfo groupInfo, UserLecturesDateResponse resp, Exception e) {
        if (ResponseChecker2.checkResponse(activity, resp, e, ResourceUtils2.getString(R.string.description_p_ke), false, true)) {
                if (mParam.courseArgu.hasLiveBroadcast) {
                    //有直播的课程
                    List<SGroupInfo> groups = new ArrayList<>();
                    groups.add(groupInfo);

                    ScheduleCourseParam liveParams = new ScheduleCourseParam();

                    Intent intent = new Intent();
                    liveParams.mGroupInfoLists = groups;
                    intent.putExtra("paramGetGroupList", liveParams);
                    if (activity != null) {
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
                else {
                    //无直播
                    switch (mParam.courseArgu.lectureType) {
                        case offline:
                        case one_to_one_live:
                        case one_to_many_live:
                            scheduleCourse(groupInfo, false, mParam.courseArgu.hasGratis, 1);
                            break;
                        case public_course:
                            // 公开课类型
                            scheduleCourse(groupInfo, true, mParam.courseArgu.hasGratis, 2);
                            break;
                        default:
                            break;
                    }
                }
        }
    }

    // type 1 also attaches the selected group to the schedule parameters
    private void scheduleCourse(SGroupInfo groupInfo, boolean isPublic, boolean hasGratis, int type) {
        // Builds the result for a single group, wrapped in a one-item list.
        boolean smartClassroom = (eCourseOpenType.seriesCourses.equals(mParam.courseArgu.openType));

        List<SGroupInfo> groups = new ArrayList<>();
        groups.add(groupInfo);

        ScheduleCourseParam params = new ScheduleCourseParam();
        params.mGroupInfoLists = groups;
        params.mCourseId = mParam.courseArgu.id;
        params.mCourseName = mParam.courseArgu.title;
        if (1 == type) {
            params.groupInfo = groupInfo;
        }
        // Integer.parseInt throws NumberFormatException when studentCount is null or not a whole
        // number. In that case no result is set and nothing finishes.
        params.mClassMemberCount = Integer.parseInt(groupInfo.studentCount);
        params.mNumber = mParam.courseArgu.number;
        params.mLectureType = mParam.courseArgu.lectureType;
        params.isSmartClassroom = smartClassroom;
        params.mIsSchedule2AllSchool = false;
        params.hasGratis = hasGratis;
        params.mIsPublic = isPublic;

        if (!mParam.isNeedForResult) {
            ScheduleToCourseV2Activity.launch(activity, params);
        }

        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("KEY_GET_GROUP", params);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * The serializable half of the listener, passed in place of the listener itself. create
     * rebuilds a ParamForGroup around whichever activity the launcher holds.
     */
    public static class Parameter implements iActivityListenerCreator<GroupSelectListener>, Serializable {
        public SCourseArgu courseArgu;
        public List<String> titles;
        public boolean isNeedForResult;

        @Override
        public GroupSelectListener create(ActivityLauncher activityLauncher) {
            // Requires the launcher's activity to be a BaseActivity. Any other type throws
            // ClassCastException here.
            return new ParamForGroup((BaseActivity) activityLauncher.getActivity(), this);
        }
    }

    /**
     * Leaves titles null. The overload below also fills them.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(SCourseArgu courseArgu, boolean isNeedForResult) {
        Parameter param = new Parameter();
        param.courseArgu = courseArgu;
        param.isNeedForResult = isNeedForResult;
        return param;
    }

    public static iActivityListenerCreator<GroupSelectListener> creator(SCourseArgu courseArgu, List<String> titles, boolean isNeedForResult) {
        Parameter param = new Parameter();
        param.courseArgu = courseArgu;
        param.titles = titles;
        param.isNeedForResult = isNeedForResult;
        return param;
    }

    private final Parameter mParam;

    public boolean isHideManageView() {
        return GroupSelectListenerKt.isHideManageView(this);
    }

    @Override
    public void onSelectGroup(SGroupInfo groupInfo) {
            // The query is asynchronous. Nothing is returned until the callback reaches
            // onLecturesLoaded with the same groupInfo.
            ServiceApi.courseService.queryLecturesDate(groupInfo.id, mParam.courseArgu.lectureType,
                    (response, exception) -> onLecturesLoaded(groupInfo, response, exception));
    }

    @Override
    public void onSelectGroupList(List groups, List users, List exceptUsers) {
        // Both overloads below pass straight to the GroupSelectListenerKt helpers with this
        // listener.
        GroupSelectListenerKt.onSelectGroupList(this, groups, users, exceptUsers);
    }

    @Override
    public void onSelectGroupWithSelectedMembers(SGroupInfo group, UserGroupList selectedUsers) {
        GroupSelectListenerKt.onSelectGroupWithSelectedMembers(this, group, selectedUsers);
    }
}
