/*
 * Loads class lists so that a class can be chosen for a course schedule, and can drop classes that
 * have no students. A private serializable Parameter holds the course arguments and the filter
 * flag, and it is the creator that builds the requester once an activity is available.
 * onRequesterData sends the mine or all class types to the matching service call. Each response
 * goes through a handler that checks it, filters it if asked, and passes the page to the
 * DataCallback.
 */
package com.quanevan.tyty.inst.ui.group.list.Requseter;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;

import upload.FinishCallback;
import xp.ResourceUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级requester
 */

public class CourseScheduleRequester implements GroupRequester<SGroupInfo>, Serializable {

    public Parameter mParameter;
    /**
     * Not serialized; set from the activity passed to Parameter.create.
     */
    public transient BaseActivity mActivity;

    public CourseScheduleRequester(BaseActivity activity, Parameter parameter) {
        this.mActivity = activity;
        mParameter = parameter;
    }

    /**
     * With filtering on, a null or empty group list becomes an empty list rather than null. For
     * example, groups with studentCount "0" and "3" yield a one-item list.
     */
    private void handleMineGroups(DataCallback<SGroupInfo> dataCallback, GroupsResponse o, Exception e) {
        if (ResponseChecker2.checkResponse(mActivity, o, e, ResourceUtils2.getString(R.string.message_tst_get_classes))) {
            if (Parameter.isFilterEmptyGroup(mParameter)) {
                List<SGroupInfo> groupInfos = new ArrayList<>();
                if (o.groups != null && o.groups.size() > 0) {
                    for (SGroupInfo group : o.groups) {
                        // The student count is parsed as an integer, and only a count above zero
                        // keeps the group.
                        int count = Integer.valueOf(group.studentCount);
                        if (count > 0) {
                            groupInfos.add(group);
                        }
                    }
                }
                dataCallback.onData(groupInfos, null);
            } else {
                dataCallback.onData(o.groups, null);
            }
        } else {
            // Unlike the buy-course flow, the failure carries both the response and the exception.
            dataCallback.onData(null, new ResponseException(o, e));
        }
    }

    @Override
    public void onRequesterData(int skip, int limit, GroupQuery query, final DataCallback<SGroupInfo> dataCallback) {
        // Only the mine and all class types issue a request. Both requests pass the query's
        // scopeId and no user id.
        if (query.classType == eClassType.mine) {
            ServiceApi.socialService.getMyGroups(skip, limit, query.keyword, null, query.scopeId, query.sortType, (o, e) -> CourseScheduleRequester.this.handleMineGroups(dataCallback, o, e));
        } else if (query.classType == eClassType.all) {
            ServiceApi.socialService.getAllGroups(skip, limit, query.keyword, null, query.scopeId, query.sortType, (o, e) -> CourseScheduleRequester.this.handleAllGroups(dataCallback, o, e));
        }
    }

    /**
     * This mirrors handleMineGroups step for step, so a change to the filter rule must be made in
     * both handlers.
     */
    private void handleAllGroups(DataCallback<SGroupInfo> dataCallback, GroupsResponse o, Exception e) {
        if (ResponseChecker2.checkResponse(mActivity, o, e, ResourceUtils2.getString(R.string.message_tst_get_classes))) {
            if (Parameter.isFilterEmptyGroup(mParameter)) {
                List<SGroupInfo> groupInfos = new ArrayList<>();
                if (o.groups != null && o.groups.size() > 0) {
                    for (SGroupInfo group : o.groups) {
                        int count = Integer.valueOf(group.studentCount);
                        if (count > 0) {
                            groupInfos.add(group);
                        }
                    }
                }
                dataCallback.onData(groupInfos, null);
            } else {
                dataCallback.onData(o.groups, null);
            }
        } else {
            dataCallback.onData(null, new ResponseException(o, e));
        }
    }

    @Override
    public void check(Object info, int finishCount, FinishCallback finishCallback) {
        RequesterHelper.check(this, info, finishCount, finishCallback);
    }

    /**
     * Any group is accepted at once without further checks.
     */
    @Override
    public void check(Object info, FinishCallback finishCallback) {
        if (info instanceof SGroupInfo) {
            SGroupInfo sGroupInfo = (SGroupInfo) info;
            finishCallback.onFinish(true);
        }
    }

    /**
     * The single course is stored both as the current argument and as the only item of the list.
     * Empty-group filtering stays off by default.
     */
    public static iActivityListenerCreator<GroupRequester<SGroupInfo>> creator(SCourseArgu sCourseArgu) {
        Parameter parameter = new Parameter();
        Parameter.setCourseArgu(parameter, sCourseArgu);
        Parameter.getSCourseArgus(parameter).add(sCourseArgu);
        return parameter;
    }

    /**
     * Same as the one-argument creator, but the caller decides whether classes without students
     * are hidden.
     */
    public static iActivityListenerCreator<GroupRequester<SGroupInfo>> creator(SCourseArgu sCourseArgu, boolean filterEmptyGroup) {
        Parameter parameter = new Parameter();
        Parameter.setCourseArgu(parameter, sCourseArgu);
        Parameter.setFilterEmptyGroup(parameter, filterEmptyGroup);
        Parameter.getSCourseArgus(parameter).add(sCourseArgu);
        return parameter;
    }

    /**
     * Serializable creator; create() binds a new requester to the launching activity and shares
     * this parameter object with it.
     */
    private static class Parameter implements iActivityListenerCreator<GroupRequester<SGroupInfo>>, Serializable {

        private SCourseArgu sCourseArgu;
        private List<SCourseArgu> sCourseArgus = new ArrayList<>();
        /**
         * Defaults to false, which means every group returned by the service is shown.
         */
        private boolean filterEmptyGroup;

        @Override
        public GroupRequester<SGroupInfo> create(ActivityLauncher e) {
            return new CourseScheduleRequester((BaseActivity) e.getActivity(), this);
        }

        static void setCourseArgu(Parameter p, SCourseArgu sCourseArgu) {
            p.sCourseArgu = sCourseArgu;
        }

        static List getSCourseArgus(Parameter p) {
            return p.sCourseArgus;
        }

        static void setFilterEmptyGroup(Parameter p, boolean filterEmptyGroup) {
            p.filterEmptyGroup = filterEmptyGroup;
        }

        static boolean isFilterEmptyGroup(Parameter p) {
            return p.filterEmptyGroup;
        }
    }
}
