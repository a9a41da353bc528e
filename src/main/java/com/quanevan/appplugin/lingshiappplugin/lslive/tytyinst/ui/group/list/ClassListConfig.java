/*
 * Configures a four-column list of inst_class groups. It fetches classes from the group service
 * according to the current user's role and hands either the groups or an LSError to the data
 * receiver. Most display flags, the page requester and the sid are taken from an optional
 * SelectClassConfig. Without one, every flag reports false, the index list and the requester are
 * null, and getSid falls back to the sid field. A selected group is forwarded to the default
 * select listener if one has been set.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.param.SGetClassParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.Requseter.SelectClassPageDataRequester;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.group.iSelectGroupListener;

import java.util.List;

public class ClassListConfig implements iGroupListConfig {

    /**
     * Fixed at construction and returned as is by canCreateGroup.
     */
    private boolean mCanCreateGroup;
    /**
     * Passed to checkServiceResponse in each fetch callback; onDestory clears it.
     */
    private BaseActivity mActivity;
    private iSelectGroupListener mDefaultSelectGroupListener;

    /**
     * Optional. Each delegated query reads it at call time, so setting it later takes effect at
     * once.
     */
    public SelectClassConfig mSelectClassConfig;

    public ClassListConfig(final BaseActivity activity, boolean canCreateGroup) {
        mActivity = activity;

        mCanCreateGroup = canCreateGroup;

    }

    @Override
    public void creatGroup(final iAsyncCallListener finishListener) {

    }

    @Override
    public boolean canCreateGroup() {
        return mCanCreateGroup;
    }

    @Override
    public eGroupType groupType() {
        return eGroupType.inst_class;
    }

    @Override
    public int getNumColumns() {
        return 4;
    }

    @Override
    public void getGroups(int skip, int limit, String keywold,final iArrayDataReceiver<SGroupInfo> dataReceiver) {
        // The request carries the paging window and keyword, plus the user id from getSid. That id
        // is the SelectClassConfig's sid when one is set.
        SGetClassParameter param = new SGetClassParameter(skip, limit, keywold);
        param.userId = getSid();
        // Group admins and group educators use getAllGroupClass. Head teachers and every other
        // role use GetMyGroupsV2, so the last two branches send the same request.
        if((Global.user.profile.role == eGroupRole.groupAdmin) || Global.user.amIGroupEducator()){//机构管理员
            DCPService.groupService.getAllGroupClass(param, new onServiceListener<GroupsResponse>() {
                @Override
                public void onFinish(GroupsResponse response, Exception ex) {
                    // Each request calls the receiver once. On success it gets the groups and a
                    // null error; on failure it gets null groups and an LSError built from the
                    // response and the exception.
                    if (ServiceUtils.checkServiceResponse(mActivity, response, ex, SkinResourcesUtils.getString(AppResources.string.message_tst_get_classes))) {
                        dataReceiver.receiveArray(response.groups, null);
                    } else
                        dataReceiver.receiveArray(null, new LSError(response, ex));
                }
            });
        }else if(Global.user.profile.role == eGroupRole.groupHeadTeacher){//班级班主任
            DCPService.groupService.GetMyGroupsV2(param, new onServiceListener<GroupsResponse>() {
                @Override
                public void onFinish(GroupsResponse response, Exception ex) {
                    if (ServiceUtils.checkServiceResponse(mActivity, response, ex, SkinResourcesUtils.getString(AppResources.string.message_tst_get_classes))) {
                        dataReceiver.receiveArray(response.groups, null);
                    } else
                        dataReceiver.receiveArray(null, new LSError(response, ex));
                }
            });
        }else {
            DCPService.groupService.GetMyGroupsV2(param, new onServiceListener<GroupsResponse>() {
                @Override
                public void onFinish(GroupsResponse response, Exception ex) {
                    if (ServiceUtils.checkServiceResponse(mActivity, response, ex, SkinResourcesUtils.getString(AppResources.string.message_tst_get_classes))) {
                        dataReceiver.receiveArray(response.groups, null);
                    } else
                        dataReceiver.receiveArray(null, new LSError(response, ex));
                }
            });
        }
    }

    @Override
    public boolean hasLink() {
        // This and the following flag getters all follow the same rule: delegate when a
        // SelectClassConfig exists, otherwise return false.
        if(mSelectClassConfig != null) {
            return mSelectClassConfig.hasLink();
        }
        return false;
    }

    @Override
    public boolean hasAuthor() {
        if(mSelectClassConfig != null) {
            return mSelectClassConfig.hasAuthor();
        }
        return false;
    }

    @Override
    public boolean hasMultSelect() {
        if(mSelectClassConfig != null) {
            return mSelectClassConfig.hasMultipleSelect();
        }
        return false;
    }

    @Override
    public boolean hasClassNumber() {
        if(mSelectClassConfig != null) {
            return mSelectClassConfig.hasClassNumber();
        }
        return false;
    }

    @Override
    public boolean getMineInClassList() {
        if(mSelectClassConfig != null) {
            return mSelectClassConfig.getMineInClassList();
        }
        return false;
    }

    /**
     * Not an interface override. It returns null when no SelectClassConfig is set.
     */
    public List<Integer> getNotShowLinkIndexList() {
        if(mSelectClassConfig != null) {
            return mSelectClassConfig.getNotShowLinkIndexList();
        }
        return null;
    }

    @Override
    public boolean hasFastLink() {
        if(mSelectClassConfig != null) {
            return mSelectClassConfig.hasFastLink();
        }
        return false;
    }

    @Override
    public SelectClassPageDataRequester<SGroupInfo> getPageDataRequester(BaseActivity activity) {
        // With no SelectClassConfig this returns null, so callers must be ready to have no page
        // requester.
        if(mSelectClassConfig != null) {
            return mSelectClassConfig.getPageDataRequester(activity);
        }
        return null;
    }

    @Override
    public String getSid() {
        // The configured sid takes priority; otherwise the fallback sid field is returned.
        // getGroups uses this value as the request's user id.
        if(mSelectClassConfig != null) {
            return mSelectClassConfig.getSid();
        }
        return sid;
    }

    @Override
    public void onSelectGroup(SGroupInfo group) {
        // Without a default listener, a selection is dropped and nothing else happens.
        if(mDefaultSelectGroupListener != null)
            mDefaultSelectGroupListener.onSelectGroup(group);
    }

    public void setDefaultSelectGroupListener(iSelectGroupListener listener){
        mDefaultSelectGroupListener = listener;
    }

    /**
     * Only drops the activity reference. The listener and the SelectClassConfig stay set.
     */
    public void onDestory(){
        if(mActivity != null){
            mActivity = null;
        }
    }

    public SelectClassConfig getmSelectClassConfig() {
        return mSelectClassConfig;
    }

    public void setSelectClassConfig(SelectClassConfig selectClassConfig) {
        this.mSelectClassConfig = selectClassConfig;
    }
}
