/*
 * Loads a page of students for the picker and hands either the list or an error to a DataCallback.
 */
package com.quanevan.tyty.inst.ui.select.user;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.eAccountType;
import com.quanevan.service.social.model.eQueryActiveType;
import com.quanevan.service.social.model.eQueryIntentionUserType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils;

public class SelectUsersPresenter extends BasePresenter<BaseView> {

    /**
     * start and count go straight to listStudents as the page window, with filterText as the
     * search text and the active, intention and account filters all set to all. When
     * ResponseChecker.check rejects the reply it reports the failure to the view with the
     * data-loading message, and the callback gets null data plus a ResponseException wrapping the
     * exception.
     */
    public void loadUsers(String filterText, int start, int count, final DataCallback<SUser> callback) {
        ServiceApi.userService.listStudents(start, count, filterText, eQueryActiveType.all, eQueryIntentionUserType.all,
                eAccountType.all, new ResponseCallback<UserListResponse>() {
                    @Override
                    public void onResponse(UserListResponse resp, Exception e) {
                        if (ResponseChecker.check(getView(), resp, e, ResourceUtils.getString(R.string.message_tst_get_data))) {
                            callback.onData(resp.users, null);
                        } else {
                            callback.onData(null, new ResponseException(e));
                        }
                    }
                });
    }

}
