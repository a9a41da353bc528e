package com.quanevan.tyty.qpinst.ui.select.user;

import android.content.Intent;
import android.os.Bundle;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameter;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

import resource.ResourceUtils2;

/**
 * Lets the user pick members of one group, and acts as its own paged list source by loading the
 * group's users from the social service.
 */
public class SelectUserInGroupOldActivity extends ViewBaseActivity implements ListDataSource<SUser> {
    private String groupId;
    boolean enabled = false;

    public static void startForGroup(BaseActivity activity, String strGroupId, UserGroupList alreadySelectUserIds, SelectUserParameter selectUserParameter, ActivityLauncher.ActivityResultCallback callback) {
        startForResult(activity, null, strGroupId, alreadySelectUserIds, selectUserParameter, callback);
    }

    /**
     * The preselected list goes into the intent only when non-null, so the reader must handle it
     * being absent. The title may be null, and startForGroup always passes null.
     */
    public static void startForResult(BaseActivity activity, String title, String strGroupId, UserGroupList alreadySelectUserIds, SelectUserParameter selectUserParameter, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, SelectUserInGroupOldActivity.class);
        if (alreadySelectUserIds != null) {
            IntentUtils.putExtra(intent, alreadySelectUserIds);
        }
        IntentUtils.putExtra(intent, selectUserParameter);
        intent.putExtra("title", title);
        intent.putExtra("groupId", strGroupId);
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserGroupList alreadySelectedUsers = IntentUtils.getExtra(getIntent(), UserGroupList.class);

        SelectUserParameterQP selectUserParameterQP = IntentUtils.getExtra(getIntent(), SelectUserParameterQP.class);
        // The parameter extra is dereferenced without a null check, so every launch must supply
        // one.
        selectUserParameterQP.createListener(resultHelper);

        throw null;
    }

    @Override
    public void fetchData(int start, final int count, final DataCallback<SUser> callback) {
        // Start and count are forwarded unchanged as the page window for this group.
        ServiceApi.socialService.getGroupUsers(groupId, start, count, new ResponseCallback<UserListResponse>() {
            @Override
            public void onFinish(UserListResponse userListResponse, Exception e) {
                // The callback receives exactly one of a user list or an error, never both.
                if (ResponseChecker2.check(SelectUserInGroupOldActivity.this, userListResponse, e, ResourceUtils2.getString(R.string.message_tst_get_schoolmate))) {
                    callback.onLoaded(userListResponse.users, null);
                } else if (e != null) {
                    callback.onLoaded(null, new ResponseException(e));
                } else {
                    callback.onLoaded(null, new ResponseException(userListResponse));
                }
            }
        });
    }
}
