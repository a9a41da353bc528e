/*
 * User detail screen that fetches fresh data for the user passed in the intent while a loading
 * dialog is shown, then shows it in a BookUtils content view. Flow: onCreate, then loadUser, then
 * the service callback, then handleUserInfoResponse, then onUserLoaded, then showDetail.
 */
package com.quanevan.tyty.qpinst.ui.organizationSchema;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserInfoResponse;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.commonqp.ui.base.SubviewSplitActivityPort;
import com.quanevan.tyty.inst.R;

import userdata.UserCallback;

import util.ResourceUtils2;

public class UserInfoActivity_V extends SubviewSplitActivityPort {
    private BookUtils detailFragment;
    private SUser user;
    TextView titleView;

    public static void start(BaseActivity activity, SUser user) {
        Intent intent = new Intent(activity, UserInfoActivity_V.class);
        intent.putExtra("user_key", user);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = setSimpleTitle(ResourceUtils2.getString(R.string.title_user_detail));

        // The user extra must be set before loadUser, because loadUser reads user.userId.
        this.user = (SUser)getIntent().getSerializableExtra("user_key");
        // The lambda parameter shadows the field and receives the user returned by the service,
        // not the intent's copy.
        loadUser(user->onUserLoaded(user));
    }

    private void onUserLoaded(SUser user) {
        showDetail(user);
    }

    private void showDetail(SUser user) {
        detailFragment = new BookUtils(getActivity2(), user);
        setContent(detailFragment);
        // Leaves a 32-pixel left padding around the detail content.
        getSubviewManager().setPadding(32, 0, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }




    public void loadUser(UserCallback callback){
        // The dialog is passed into the response handler so that call can close it.
        final LoadingDialogView dialog = new LoadingDialogView(getActivity2());
        dialog.show();

        ServiceApi.userService.getUserInfo(user.userId,
        (response, ex) -> handleUserInfoResponse(dialog, callback, response, ex));
    }
    private void handleUserInfoResponse(LoadingDialogView dialog, UserCallback callback, UserInfoResponse response, Exception ex) {
        // Dismissed before any check, so the dialog closes whether the request succeeds or fails.
        dialog.dismiss();
        // When the checker rejects the response, the method returns before the callback, so the
        // detail view is never shown.
        if (!ResponseChecker2.checkResponse(getActivity2(), response, ex, ResourceUtils2.getString(R.string.message_tst_get_user_info))) {
            return;
        }
        if (response.isSucess() && ex == null) {
            // Replaces the intent's user with the server's copy before notifying the callback.
            user = response.user;
            callback.onUserLoaded(user);
        }



    }


}
