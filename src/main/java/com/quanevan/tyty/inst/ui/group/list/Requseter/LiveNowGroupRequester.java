/*
 * Supplies the group list for choosing a class. It queries all groups or the user's own groups,
 * with no excluded user, and finishes at once when an SGroupInfo is picked. Parameter is the
 * serializable creator: it stores a course argument and builds the requester with the launcher's
 * activity.
 */
package com.quanevan.tyty.inst.ui.group.list.Requseter;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.Services;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;

import java.io.Serializable;

import resource.ResourceUtils2;
import upload.FinishCallback;

public class LiveNowGroupRequester implements GroupRequester<SGroupInfo>, Serializable {
    /**
     * Left out of serialization; Parameter.create supplies it when the requester is built.
     */
    public transient BaseActivity mActivity;
    public Parameter mParameter;

    public LiveNowGroupRequester(BaseActivity mActivity, Parameter mParameter) {
        this.mActivity = mActivity;
        this.mParameter = mParameter;
    }

    /**
     * Stores courseArgu in a new Parameter and returns it as the creator.
     */
    public static iActivityListenerCreator<GroupRequester<SGroupInfo>> creator(SCourseArgu courseArgu) {
        Parameter parameter = new Parameter();
        parameter.setCourseArgu(courseArgu);
        return parameter;
    }

    @Override
    public void onRequesterData(int offset, int limit, GroupQuery query, DataCallback<SGroupInfo> callback) {

        // classType all uses getAllGroups and any other type uses getMyGroups. The exchange
        // requester can exclude a user, but here null is passed as excludeUserId.
        if (query.classType == eClassType.all) {
            Services.social.getAllGroups(offset, limit,
                    query.keyword, null, query.filterType, query.sortType, (r, e) -> onAllGroupsResponse(callback, r, e));
        } else {
            Services.social.getMyGroups(offset, limit,
                    query.keyword, null, query.filterType, query.sortType, (r, e) -> onGroupsResponse(callback, r, e));
        }
    }

    @Override
    public void check(Object object, FinishCallback finishCallback) {
        if (object instanceof SGroupInfo) {
            // A picked group finishes with true right away, with no server call.
            finishCallback.onFinish(true);
        }
    }



    private static class Parameter implements iActivityListenerCreator<GroupRequester<SGroupInfo>>, Serializable {
        private SCourseArgu sCourseArgu;

        void setCourseArgu(SCourseArgu sCourseArgu) {
            this.sCourseArgu = sCourseArgu;
        }

        @Override
        public GroupRequester<SGroupInfo> create(ActivityLauncher launcher) {
            // The launcher's activity is cast to BaseActivity and paired with this Parameter.
            return new LiveNowGroupRequester((BaseActivity) launcher.getActivity(), this);
        }
    }

    /**
     * On success this hands r.groups to the list. On failure it passes null and a
     * ResponseException built from both the response and the error.
     */
    private void onGroupsResponse(DataCallback<SGroupInfo> callback, GroupsResponse r, Exception e) {
        if (ResponseChecker.isSuccessWithToast(mActivity, r, e, ResourceUtils2.getString(R.string.message_tst_get_classes))) {
            callback.onData(r.groups, null);
        } else {
            callback.onData(null, new ResponseException(r, e));
        }
    }

    /**
     * Handles the all-groups query the same way onGroupsResponse handles the user's own groups.
     */
    private void onAllGroupsResponse(DataCallback<SGroupInfo> callback, GroupsResponse r, Exception e) {
        if (ResponseChecker.isSuccessWithToast(mActivity, r, e, ResourceUtils2.getString(R.string.message_tst_get_classes))) {
            callback.onData(r.groups, null);
        } else {
            callback.onData(null, new ResponseException(r, e));
        }
    }
}
