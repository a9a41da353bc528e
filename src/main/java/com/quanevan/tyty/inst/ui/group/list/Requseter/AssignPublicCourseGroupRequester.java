/*
 * Lists groups when a single public course is being assigned, and accepts every selection without
 * any further check. creator stores the course in a serializable Parameter, and the launcher calls
 * its create method to build the requester with the current activity. onRequesterData fetches "my"
 * or "all" groups with a null user id and passes the page, or a ResponseException, to the
 * callback.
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
import resource.ResourceUtils2;
import upload.FinishCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssignPublicCourseGroupRequester implements GroupRequester<SGroupInfo>, Serializable {
    /**
     * Transient, so serialization keeps only mParameter; create rebuilds the requester around
     * whatever activity the launcher holds at that time.
     */
    public transient BaseActivity mActivity;
    public Parameter mParameter;

    public AssignPublicCourseGroupRequester(BaseActivity activity, Parameter parameter) {
        mActivity = activity;
        mParameter = parameter;
    }

    @Override
    public void onRequesterData(int startPage, int pageSize, GroupQuery query, final DataCallback<SGroupInfo> callback) {
        // Only mine and all send a request, and both pass a null user id, so no user narrows the
        // query. Any other class type value issues no request from this method.
        if (query.classType == eClassType.mine) {
            //我的
            ServiceApi.social.getMyGroups(startPage, pageSize, query.keyword, null, query.filter, query.order, (response, exception) -> handleMineGroups(callback, response, exception));
        } else if (query.classType == eClassType.all) {
            //所有
            ServiceApi.social.getAllGroups(startPage, pageSize, query.keyword, null, query.filter, query.order, (response, exception) -> handleAllGroups(callback, response, exception));
        }
    }

    /**
     * A passing check hands response.groups to the callback with a null error. A failing check
     * hands over null data and a ResponseException built from both the response and the exception.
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
     * Every selection, whether a group or not, completes with true immediately. No server call or
     * dialog happens before assignment.
     */
    @Override
    public void check(Object group_list, FinishCallback finishCallback) {
        finishCallback.onFinish(true);//都允许分配

    }


    /**
     * The same course is stored as the single field and as the list's only element, so
     * sCourseArgus has exactly one entry after creation.
     */
    public static iActivityListenerCreator<GroupRequester<SGroupInfo>> creator(SCourseArgu sCourseArgu) {
        Parameter parameter = new Parameter();
        parameter.sCourseArgu = sCourseArgu;
        parameter.sCourseArgus.add(sCourseArgu);

        return parameter;
    }

    private static class Parameter implements iActivityListenerCreator<GroupRequester<SGroupInfo>>, Serializable {
        private SCourseArgu sCourseArgu;
        private List<SCourseArgu> sCourseArgus = new ArrayList<>();

        @Override
        public GroupRequester<SGroupInfo> create(ActivityLauncher launcher) {
            return new AssignPublicCourseGroupRequester((BaseActivity) launcher.getActivity(), this);

        }
    }
}
