/*
 * Fetches pages of groups and submits class reordering through DCPService.groupService, then turns
 * each asynchronous result into something the view can use. onRequesterData picks the service call
 * by class type. Its callback goes through onAllGroupsResponse or onMyGroupsResponse, which hand
 * either the group list or an LSError to the caller's iArrayDataReceiver. sortClass sends a
 * reorder request and reports only success or failure, through the view's sortClassComplete.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceMVPUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.param.SGetClassParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;

public class GroupListPresenter extends BasePresenter<GroupListViewInterface> {

    /**
     * When ServiceMVPUtils.checkServiceResponse accepts the result, the receiver gets
     * response.groups with a null error. Otherwise it gets a null list with an LSError built from
     * the response and the exception. The receiver therefore gets exactly one of the two.
     */
    public void onAllGroupsResponse(iArrayDataReceiver receiver, GroupsResponse response, Exception e) {
        String msg = SkinResourcesUtils.getString(R.string.message_tst_get_classes);
        if (ServiceMVPUtils.checkServiceResponse(getView(), response, e, msg)) {
            receiver.receiveArray(response.groups, null);
        } else {
            receiver.receiveArray(null, new LSError(response, e));
        }
    }

    /**
     * Uses the same success and failure split as onAllGroupsResponse, here for the callback of the
     * my-groups request.
     */
    public void onMyGroupsResponse(iArrayDataReceiver receiver, GroupsResponse response, Exception e) {
        String msg = SkinResourcesUtils.getString(R.string.message_tst_get_classes);
        if (ServiceMVPUtils.checkServiceResponse(getView(), response, e, msg)) {
            receiver.receiveArray(response.groups, null);
        } else {
            receiver.receiveArray(null, new LSError(response, e));
        }
    }

    /**
     * start and count page the query, filter narrows it, and sid goes into the parameter's userId.
     * Every class type other than eClassType.all, null included, takes the GetMyGroupsV2 path. The
     * receiver is answered later from the service callback, not before this method returns.
     */
    public void onRequesterData(eClassType classType, String filter, String sid, int start, int count, final iArrayDataReceiver<SGroupInfo> receiver) {

        SGetClassParameter param = new SGetClassParameter(start, count, filter);
        param.userId = sid;

        if (classType == eClassType.all) {
            DCPService.groupService.getAllGroupClass(param, new onServiceListener<GroupsResponse>() {
                @Override
                public void onFinish(GroupsResponse groupsResponse, Exception e) {
                    onAllGroupsResponse(receiver, groupsResponse, e);
                }
            });
        } else {
            DCPService.groupService.GetMyGroupsV2(param, new onServiceListener<GroupsResponse>() {
                @Override
                public void onFinish(GroupsResponse groupsResponse, Exception e) {
                    onMyGroupsResponse(receiver, groupsResponse, e);
                }
            });
        }
    }

    /**
     * index is sent as a decimal string next to sn; from the subview these are the group's current
     * 1-based position and the number the user typed. When Global.user.amIGroupHeadTeacher() is
     * true the head-teacher sort call is used, otherwise the general one. Both report through
     * sortClassComplete, passing true only when the response check passes.
     */
    public void sortClass(int index, String sn) {
        String id = Global.getConfigInstID();
        if (Global.user.amIGroupHeadTeacher()) {
            DCPService.groupService.sortTeacherHeaderClass(id, String.valueOf(index), sn, new onServiceListener<ServiceResponse>() {
                @Override
                public void onFinish(ServiceResponse response, Exception e) {
                    String msg = SkinResourcesUtils.getString(R.string.description_bjpx);
                    if (ServiceMVPUtils.checkServiceResponse(getView(), response, e, msg)) {
                        getView().sortClassComplete(true);
                    } else {
                        getView().sortClassComplete(false);
                    }
                }
            });
        } else {
            DCPService.groupService.sortClass(id, String.valueOf(index), sn, new onServiceListener<ServiceResponse>() {
                @Override
                public void onFinish(ServiceResponse response, Exception e) {
                    String msg = SkinResourcesUtils.getString(R.string.description_bjpx);
                    if (ServiceMVPUtils.checkServiceResponse(getView(), response, e, msg)) {
                        getView().sortClassComplete(true);
                    } else {
                        getView().sortClassComplete(false);
                    }
                }
            });
        }
    }
}
