/*
 * Loads pages of class groups from the social service and reports the results of order updates to
 * its view. loadGroups picks the "all" or "my" groups endpoint by type. Both handlers give the
 * DataLoader either the group list or a ResponseException, one of the two and the other null.
 * updateClassOrder picks the teacher or the general order endpoint and reports success or failure
 * through the view's onOrderUpdated, and renameGroup hands its callbacks to a SelectClassHelper
 * dialog.
 */
package com.quanevan.tyty.inst.ui.group.list;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.DataLoader;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.SelectClassHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;

import upload.FinishCallback;
import upload.ResultCallback2;

import resources.ResourceUtils2;

public class GroupListPresenter extends BasePresenter<PlaybackHelper> {

    /**
     * Any type other than eClassType.all loads the user's own groups. beginIndex and number select
     * the page, and courseId and sort are passed through unchanged.
     */
    public void loadGroups(eClassType type, String courseId, String sort, int beginIndex, int number, DataLoader<SGroupInfo> loader) {
        if (type == eClassType.all) {
            ServiceApi.socialService.getAllGroups(beginIndex, number, courseId, sort, (GroupsResponse, exception) -> {
                onAllGroupsLoaded(loader, GroupsResponse, exception);
            });
        } else {
            ServiceApi.socialService.getMyGroups(beginIndex, number, courseId, sort, (GroupsResponse, exception) -> {
                onMineGroupsLoaded(loader, GroupsResponse, exception);
            });
        }
    }

    /**
     * When ResponseChecker.check fails, the loader gets a null list and a ResponseException that
     * wraps both the response and the raw exception, so it can tell a failed page from an empty
     * one.
     */
    private void onAllGroupsLoaded(DataLoader loader, GroupsResponse GroupsResponse, Exception exception) {
        if (ResponseChecker.check(getView(), GroupsResponse, exception, ResourceUtils2.getString(R.string.message_tst_get_classes))) {
            loader.onLoaded(GroupsResponse.groups, null);
        } else {
            loader.onLoaded(null, new ResponseException(GroupsResponse, exception));
        }
    }

    private void onMineGroupsLoaded(DataLoader loader, GroupsResponse GroupsResponse, Exception exception) {
        if (ResponseChecker.check(getView(), GroupsResponse, exception, ResourceUtils2.getString(R.string.message_tst_get_classes))) {
            loader.onLoaded(GroupsResponse.groups, null);
        } else {
            loader.onLoaded(null, new ResponseException(GroupsResponse, exception));
        }
    }

    /**
     * The new position is sent as text, so arrange 3 goes out as "3", together with the current
     * user id and the group id.
     */
    public void updateClassOrder(int arrange, String groupId) {
        String userId = AppConfig.getUserId();
        if (AppConfig.account.isTeacher()) {
            ServiceApi.socialService.updateTeacherGroupOrder(userId, String.valueOf(arrange), groupId, new ResponseCallback<BaseResponse>() {

                @Override
                public void onResponse(BaseResponse baseResponse, Exception e) {
                    // Both outcomes reach the view as a boolean, so the view can keep or undo its
                    // local reordering.
                    if (ResponseChecker.check(getView(), baseResponse, e, ResourceUtils2.getString(R.string.description_bjpx))) {
                        getView().onOrderUpdated(true);
                    } else {
                        getView().onOrderUpdated(false);
                    }
                }
            });
        } else {
            ServiceApi.socialService.updateGroupOrder(userId, String.valueOf(arrange), groupId, new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse baseResponse, Exception e) {
                    if (ResponseChecker.check(getView(), baseResponse, e, ResourceUtils2.getString(R.string.description_bjpx))) {
                        getView().onOrderUpdated(true);
                    } else {
                        getView().onOrderUpdated(false);
                    }
                }
            });
        }
    }

    /**
     * The presenter keeps nothing here: the dialog reports the renamed group through
     * resultCallback2 and its end through finishCallback.
     */
    public void renameGroup(BaseActivity activity, SGroupInfo groupInfo, ResultCallback2<SGroupInfo> resultCallback2, FinishCallback finishCallback) {
        SelectClassHelper selectClassHelper = new SelectClassHelper(activity);
        selectClassHelper.showRenameDialog(groupInfo, resultCallback2, finishCallback);
    }


}
