/*
 * Lists groups as targets for a task assignment and refuses to complete a selection when the
 * chosen group has no students. creator returns an empty serializable Parameter whose create
 * builds the requester from the launcher's activity. onRequesterData fetches "my" or "all" groups
 * with a null user id and reports the page or a ResponseException to the callback. check reads the
 * group's studentCount and either finishes the selection or shows a notice dialog.
 */
package com.quanevan.tyty.inst.ui.group.list.Requseter;

import android.text.TextUtils;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;
import dialog.ConfirmDialog2;
import resource.ResourceUtils2;
import upload.FinishCallback;

import java.io.Serializable;

public class AssignTaskGroupRequester implements GroupRequester<SGroupInfo>, Serializable {

    /**
     * Transient, so serialization keeps only mParameter, and each create call supplies the current
     * activity.
     */
    public transient BaseActivity mActivity;
    public Parameter mParameter;

    public AssignTaskGroupRequester(BaseActivity activity, Parameter parameter) {
        mActivity = activity;
        mParameter = parameter;
    }

    @Override
    public void onRequesterData(int startPage, int pageSize, GroupQuery query, final DataCallback<SGroupInfo> callback) {
        // Only mine and all issue a request. No user id is sent, so the choice of list alone
        // decides the scope of the query.
        if (query.classType == eClassType.mine) {
            //我的
            ServiceApi.social.getMyGroups(startPage, pageSize, query.keyword, null, query.filter, query.order, (response, exception) -> handleMineGroups(callback, response, exception));

        } else if (query.classType == eClassType.all) {
            //所有
            ServiceApi.social.getAllGroups(startPage, pageSize, query.keyword, null, query.filter, query.order, (response, exception) -> handleAllGroups(callback, response, exception));
        }
    }

    /**
     * On success the groups go out with a null error; on failure the callback gets null data and a
     * ResponseException holding both the response and the exception.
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
     * studentCount is a string, and a null or empty value counts as no students. Traces: "12"
     * parses to 12, which is above 0, so the selection finishes true; "0" parses to 0, so the
     * dialog is shown instead. A selection that is not an SGroupInfo always finishes with true.
     */
    @Override
    public void check(Object obj, FinishCallback finishCallback) {
        boolean hasStudents = false;
        if (obj instanceof SGroupInfo) {
            SGroupInfo sGroupInfo = ((SGroupInfo) obj);
            if (!TextUtils.isEmpty(sGroupInfo.studentCount)) {
                if (Integer.parseInt(sGroupInfo.studentCount) > 0) {
                    hasStudents = true;
                }
            }
            // On the dialog path finishCallback is not called, so the selection stays open while
            // the notice is on screen.
            if (!hasStudents) {
                showNoStudentDialog(sGroupInfo);
            } else {
                finishCallback.onFinish(true);
            }
        } else {
            finishCallback.onFinish(true);
        }
    }

    private void showNoStudentDialog(SGroupInfo sGroupInfo) {
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(mActivity);
        // Chinese uses the text_button_normal_font dimension and every other language uses
        // font_text_px_18.
        confirmDialog2.setTextSizeRes(AppContext.kidsSetting.language == eLan.ch ? R.dimen.text_button_normal_font : R.dimen.font_text_px_18);
        confirmDialog2.setTitle(ResourceUtils2.getString(R.string.title_t_shi)).setMessage(ResourceUtils2.getString(R.string.message_nouserinclass_to_assign))
                .setPositiveButton(ResourceUtils2.getString(R.string.message_dig_dialogue_comfirm), new ConfirmDialog2.OnViewClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirm button only closes the dialog and does not report any
                        // result.
                        confirmDialog2.dismiss();
                    }
                });
        confirmDialog2.show();
    }

    /**
     * Parameter carries no data here; it only exists so the launcher can build the requester once
     * an activity exists.
     */
    public static iActivityListenerCreator<GroupRequester<SGroupInfo>> creator() {
        Parameter parameter = new Parameter();
        return parameter;
    }

    private static class Parameter implements iActivityListenerCreator<GroupRequester<SGroupInfo>>, Serializable {

        @Override
        public GroupRequester<SGroupInfo> create(ActivityLauncher launcher) {
            return new AssignTaskGroupRequester((BaseActivity) launcher.getActivity(), this);
        }
    }

}
