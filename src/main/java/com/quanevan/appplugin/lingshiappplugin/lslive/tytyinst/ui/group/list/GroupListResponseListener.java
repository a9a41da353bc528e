/*
 * Turns a service callback into a call to one of two GroupListPresenter instance methods, chosen
 * by the integer type fixed at construction. onFinish casts the result to GroupsResponse and
 * passes the receiver, response and exception on. Type 0 goes to the all-groups handler and every
 * other value goes to the my-groups handler.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public final class GroupListResponseListener implements onServiceListener {

    public final int type;
    public final GroupListPresenter presenter;
    public final iArrayDataReceiver receiver;

    public GroupListResponseListener(GroupListPresenter presenter, iArrayDataReceiver receiver, int type) {
        this.type = type;
        this.presenter = presenter;
        this.receiver = receiver;
    }

    // Routes the response to the GroupListPresenter handler selected by type.
    @Override
    public final void onFinish(Object result, Exception exception) {
        int selected = this.type;
        // A null result casts to null and is still forwarded, so on failure the handler sees a
        // null response together with the exception.
        GroupsResponse response = (GroupsResponse) result;
        switch (selected) {
            case 0:
                presenter.onAllGroupsResponse(receiver, response, exception);
                return;
            default:
                presenter.onMyGroupsResponse(receiver, response, exception);
                return;
        }
    }
}
