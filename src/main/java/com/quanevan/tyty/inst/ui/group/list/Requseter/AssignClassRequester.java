/*
 * Lists groups for one student and, once a group is picked, assigns the student to it, optionally
 * together with a set of courses. creator builds a serializable Parameter that holds the student
 * and the courses, keyed by course id. The launcher later calls Parameter.create with its
 * activity, and the resulting requester serves paged queries through onRequesterData and checks a
 * selection through check.
 */
package com.quanevan.tyty.inst.ui.group.list.Requseter;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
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

public class AssignClassRequester implements GroupRequester<SGroupInfo>, Serializable {

    /**
     * Transient, so Java serialization skips it; only mParameter is carried, and Parameter.create
     * supplies a fresh activity.
     */
    public transient BaseActivity mActivity;
    public Parameter mParameter;

    public AssignClassRequester(BaseActivity activity, Parameter parameter) {
        mActivity = activity;
        mParameter = parameter;
    }

    @Override
    public void onRequesterData(int startPage, int pageSize, GroupQuery query, final DataCallback<SGroupInfo> callback) {
        // An audition user is queried with a null user id. Any other user sends their own id with
        // both the "my" and the "all" requests.
        String userId = mParameter.user.isAudition() ? null : mParameter.user.userId;

        // Only eClassType.mine takes the "my groups" path; every other class type falls through to
        // the all-groups request.
        if (query.classType == eClassType.mine) {
            //我的
            ServiceApi.social.getMyGroups(startPage, pageSize, query.keyword, userId, query.filter, query.order, (response, exception) -> handleMineGroups(callback, response, exception));
        } else {
            //所有
            ServiceApi.social.getAllGroups(startPage, pageSize, query.keyword, userId, query.filter, query.order, (response, exception) -> handleAllGroups(callback, response, exception));
        }
    }

    /**
     * When the check passes, the page of groups goes to the callback with a null error. Otherwise
     * the callback gets null data and a ResponseException wrapping both the response and the
     * exception.
     */
    private void handleMineGroups(DataCallback<SGroupInfo> callback, GroupsResponse response, Exception exception) {
        if (ResponseChecker2.checkResponse(mActivity, response, exception, ResourceUtils2.getString(R.string.message_tst_get_classes))) {
            callback.onData(response.groups, null);
        } else {
            callback.onData(null, new ResponseException(response, exception));
        }
    }

    private void handleAllGroups(DataCallback<SGroupInfo> callback, GroupsResponse response, Exception exception) {
        if (ResponseChecker2.checkResponse(mActivity, response, exception, ResourceUtils2.getString(R.string.message_tst_get_classes))) {
            callback.onData(response.groups, null);
        } else {
            callback.onData(null, new ResponseException(response, exception));
        }
    }

    /**
     * A selection that is not an SGroupInfo finishes with true at once. For a group, an empty
     * courseMap picks assignGroup and a non-empty one picks assignGroupWithCourses, and
     * finishCallback is handed to GroupAssigner to complete.
     */
    @Override
    public void check(Object obj,  FinishCallback finishCallback) {
        if (obj instanceof SGroupInfo) {
            GroupAssigner assigner = new GroupAssigner();
            if (mParameter.courseMap.size() == 0) {
                assigner.assignGroup(((SGroupInfo) obj).id, mActivity, mParameter.user, finishCallback);
            } else {
                assigner.assignGroupWithCourses(((SGroupInfo) obj).id, mActivity, mParameter.courseMap, mParameter.user, finishCallback);
            }

        } else {
            finishCallback.onFinish(true);
        }
    }

    public static iActivityListenerCreator<GroupRequester<SGroupInfo>> creator(SUser student, List<SCourseArgu> courses) {
        Parameter parameter = new Parameter();
        parameter.user = student;
        // Keying by id makes duplicates collapse, with the later course winning: ids [7, 7, 9]
        // give a map of size 2. A null or empty list leaves the map empty, which later selects
        // plain assignGroup.
        if (courses != null && !courses.isEmpty()) {
            for (int i = 0; i < courses.size(); i++) {
                parameter.courseMap.put(courses.get(i).id, courses.get(i));
            }
        }

        return parameter;
    }

    private static class Parameter implements iActivityListenerCreator<GroupRequester<SGroupInfo>>, Serializable {
        private SUser user;
        private Map<String, SCourseArgu> courseMap = new HashMap<>();


        @Override
        public GroupRequester<SGroupInfo> create(ActivityLauncher launcher) {
            return new AssignClassRequester((BaseActivity) launcher.getActivity(), this);
        }
    }
}
