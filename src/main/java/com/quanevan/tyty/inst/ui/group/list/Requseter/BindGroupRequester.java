/*
 * Lists groups for binding a student to a group, and assigns the student when a group is chosen.
 * creator fills a serializable Parameter with a course, the student and a map of courses by id,
 * and the launcher calls Parameter.create to build the requester. onRequesterData always scopes
 * both queries to the student's user id, and check runs GroupAssigner with its prompt turned off.
 */
package com.quanevan.tyty.inst.ui.group.list.Requseter;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import com.quanevan.tyty.inst.ui.group.list.GroupAssigner;
import resource.ResourceUtils2;
import upload.FinishCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindGroupRequester implements GroupRequester<SGroupInfo>, Serializable {


    /**
     * Transient, so only mParameter survives serialization; create provides the activity again
     * each time.
     */
    public transient BaseActivity mActivity;
    public Parameter mParameter;

    public BindGroupRequester(BaseActivity activity, Parameter parameter) {
        mActivity = activity;
        mParameter = parameter;
    }

    @Override
    public void onRequesterData(int startPage, int pageSize, GroupQuery groupQuery, final DataCallback<SGroupInfo> callback) {
        // Unlike the sibling requesters, this one always sends the student's userId, even for
        // audition users, and passes null as the filter, so query.filter has no effect. all
        // selects the all-groups call and every other type selects "my groups".
        if (groupQuery.classType == eClassType.all) {
            ServiceApi.social.getAllGroups(startPage, pageSize, groupQuery.keyword, mParameter.user.userId, null, groupQuery.order, new ResponseCallback<GroupsResponse>() {
                @Override
                public void onResponse(GroupsResponse groupsResponse, Exception e) {
                    if (ResponseChecker2.checkResponse(mActivity, groupsResponse, e, ResourceUtils2.getString(R.string.description_hqszbj))) {
                        callback.onData(groupsResponse.groups, null);
                    } else {
                        // Only the exception is wrapped, so this ResponseException carries no
                        // response object, unlike the two-argument form used elsewhere.
                        callback.onData(null, new ResponseException(e));
                    }
                }
            });
        } else {
            ServiceApi.social.getMyGroups(startPage, pageSize, groupQuery.keyword, mParameter.user.userId, null, groupQuery.order, new ResponseCallback<GroupsResponse>() {
                @Override
                public void onResponse(GroupsResponse groupsResponse, Exception e) {
                    if (ResponseChecker2.checkResponse(mActivity, groupsResponse, e, ResourceUtils2.getString(R.string.description_hqszbj))) {
                        callback.onData(groupsResponse.groups, null);
                    } else {
                        callback.onData(null, new ResponseException(e));
                    }
                }
            });

        }


    }

    /**
     * A new GroupAssigner is built for each call, so switching promptEnabled off affects only this
     * assignment. An empty courseMap picks assignGroup and a non-empty one picks
     * assignGroupWithCourses. A selection that is not a group finishes true.
     */
    @Override
    public void check(Object obj, FinishCallback finishCallback) {
        if (obj instanceof SGroupInfo) {
            GroupAssigner assigner = new GroupAssigner();
            assigner.promptEnabled = false;
            if (mParameter.courseMap.size() == 0) {

                assigner.assignGroup(((SGroupInfo) obj).id, mActivity, mParameter.user, finishCallback);
            } else {
                assigner.assignGroupWithCourses(((SGroupInfo) obj).id, mActivity, mParameter.courseMap, mParameter.user, finishCallback);
            }
        } else {
            finishCallback.onFinish(true);
        }

    }

    /**
     * Holds the binding inputs and doubles as the factory the launcher calls once an activity is
     * available.
     */
    private static class Parameter implements iActivityListenerCreator<GroupRequester<SGroupInfo>>, Serializable {
        private SUser user;
        private SCourseArgu sCourseArgu;
        private Map<String, SCourseArgu> courseMap = new HashMap<>();


        @Override
        public GroupRequester<SGroupInfo> create(ActivityLauncher launcher) {
            return new BindGroupRequester((BaseActivity) launcher.getActivity(), this);
        }
    }

    public static iActivityListenerCreator<GroupRequester<SGroupInfo>> creator(SCourseArgu sCourseArgu, SUser student, List<SCourseArgu> courses) {
        Parameter parameter = new Parameter();
        parameter.sCourseArgu = sCourseArgu;
        parameter.user = student;
        // Keying by id drops earlier duplicates, so ids [4, 4] leave one entry holding the second
        // course. A null or empty list leaves courseMap empty, which sends check down the plain
        // assignGroup path.
        if (courses != null && !courses.isEmpty()) {
            for (int i = 0; i < courses.size(); i++) {
                parameter.courseMap.put(courses.get(i).id, courses.get(i));
            }
        }

        return parameter;
    }
}
