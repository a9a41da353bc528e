/*
 * Lists groups for placing an audition student, and accepts a chosen group only if it still has
 * room. creator fills a serializable Parameter with the student and the courses, keyed by id, and
 * create later builds the requester from the launcher's activity. onRequesterData fetches groups
 * with a null user id, and check uses GroupAssigner.hasVacancy to decide whether the selection
 * succeeds.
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
import toast.ToastUtils;
import resource.ResourceUtils2;
import upload.FinishCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditionRequester implements GroupRequester<SGroupInfo>, Serializable {

    /**
     * Transient, so serialization skips the activity; create passes in the launcher's current
     * activity.
     */
    public transient BaseActivity mActivity;
    public Parameter mParameter;

    public AuditionRequester(BaseActivity activity, Parameter parameter) {
        mActivity = activity;
        mParameter = parameter;
    }

    @Override
    public void onRequesterData(int startPage, int pageSize, GroupQuery query, final DataCallback<SGroupInfo> callback) {
        // The branch order is reversed here: only all takes the all-groups request, and every
        // other class type, mine included, falls through to "my groups". Both requests send a null
        // user id.
        if (query.classType == eClassType.all) {
            //所有
            ServiceApi.social.getAllGroups(startPage, pageSize, query.keyword, null, query.filter, query.order, (response, exception) -> handleAllGroups(callback, response, exception));
        } else {
            //我的
            ServiceApi.social.getMyGroups(startPage, pageSize, query.keyword, null, query.filter, query.order, (response, exception) -> handleMineGroups(callback, response, exception));
        }
    }

    /**
     * If the check passes, the groups are passed on with a null error; otherwise null data and a
     * ResponseException carrying the response and the exception are passed.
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
     * A group with no vacancy shows the class-full toast and finishes with false, so the pick is
     * rejected; a group with room finishes true. A selection that is not a group finishes true
     * straight away.
     */
    @Override
    public void check(Object obj, FinishCallback finishCallback) {
        if (obj instanceof SGroupInfo) {

            if (GroupAssigner.hasVacancy(((SGroupInfo) obj))) {
                finishCallback.onFinish(true);
            } else {
                ToastUtils.show(mActivity, ResourceUtils2.getString(R.string.description_classuserfull));
                finishCallback.onFinish(false);
            }

        } else {
            finishCallback.onFinish(true);
        }

    }

    public static iActivityListenerCreator<GroupRequester<SGroupInfo>> creator(SUser student, List<SCourseArgu> courses) {
        Parameter parameter = new Parameter();
        parameter.user = student;
        // Courses are keyed by id, so a repeated id keeps only the last course: ids [3, 5, 3] give
        // two entries. A null or empty list leaves the map empty.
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
            return new AuditionRequester((BaseActivity) launcher.getActivity(), this);
        }
    }


}
