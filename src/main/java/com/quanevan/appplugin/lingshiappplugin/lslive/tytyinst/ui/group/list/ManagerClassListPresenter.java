/*
 * Presenter for a managed class list that issues group service requests. onRequesterData fetches
 * one page of classes, either all classes or only the user's own, and hands the result straight to
 * the caller's listener rather than to the view. sortClass submits a new class order for the
 * configured institution and reports the outcome to the attached view through sortClassComplete.
 * Which sort endpoint is used depends on whether the current user is a group head teacher.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.base.BasePresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceMVPUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SCourseArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.param.SGetClassParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.eClassType;

import java.util.ArrayList;

public class ManagerClassListPresenter extends BasePresenter<ManagerClassListViewInterface> {

    /**
     * start and count page the results and searchKey filters them; all three go into
     * SGetClassParameter together with userId. Any classType other than all, including null, takes
     * the GetMyGroupsV2 request.
     */
    public void onRequesterData(eClassType classType, String searchKey, String userId, int start, int count, onServiceListener<GroupsResponse> listener) {
        SGetClassParameter parameter = new SGetClassParameter(start, count, searchKey);
        parameter.userId = userId;
        if (classType == eClassType.all) {
            DCPService.groupService.getAllGroupClass(parameter, listener);
        } else {
            DCPService.groupService.GetMyGroupsV2(parameter, listener);
        }
    }

    /**
     * module is sent as its decimal string, e.g. 3 becomes "3", while sortList is passed through
     * unchanged. No view update happens until the service answers.
     */
    public void sortClass(int module, String sortList) {
        String configInstID=Global.getConfigInstID();
        // Head teachers use a separate sort endpoint. Both branches handle the response the same
        // way: the boolean from checkServiceResponse, which receives the view and a localized
        // description, becomes the argument to sortClassComplete.
        if (Global.user.amIGroupHeadTeacher()){
            DCPService.groupService.sortTeacherHeaderClass(configInstID, String.valueOf(module), sortList, new onServiceListener<ServiceResponse>() {
                @Override
                public void onFinish(ServiceResponse result, Exception exception) {
                    boolean success = ServiceMVPUtils.checkServiceResponse(getView(), result, exception, SkinResourcesUtils.getString(AppResources.string.description_bjpx));
                    if (success) {
                        getView().sortClassComplete(true);
                    } else {
                        getView().sortClassComplete(false);
                    }
                }
            });
        }else {
            DCPService.groupService.sortClass(configInstID, String.valueOf(module), sortList, new onServiceListener<ServiceResponse>() {
                @Override
                public void onFinish(ServiceResponse result, Exception exception) {
                    boolean success = ServiceMVPUtils.checkServiceResponse(getView(), result, exception, SkinResourcesUtils.getString(AppResources.string.description_bjpx));
                    if (success) {
                        getView().sortClassComplete(true);
                    } else {
                        getView().sortClassComplete(false);
                    }
                }
            });
        }
    }

    public void toLink(BaseActivity activity, SGroupInfo groupInfo, OnRelatedCoursesCallBack callBack){

    }

    /**
     * Callback that delivers the courses related to a class as an ArrayList of SCourseArgu.
     */
    public interface OnRelatedCoursesCallBack{
        void onRelatedCourses(ArrayList<SCourseArgu>courseArgus);
    }
}
